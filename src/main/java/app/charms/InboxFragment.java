/*
 * Shows the user's inbox: a vertical list of conversations from the inbox service, with an
 * optional fan item as header and a reward item as footer, plus a horizontal strip of new-face
 * avatars fed by the feed manager's live data. createContentView inflates the binding, queues the
 * conversation and new-face wiring, and attaches the pull-to-refresh and who-online listeners.
 * Most state changes arrive as EventBus events handled on the main thread, and most handlers end
 * in refreshList. refreshList rebuilds the header and footer, toggles the empty-reward view and
 * may schedule the swipe-menu tutorial. The cached feedUserItem and rewardItem are reused by every
 * refresh until a handler sets them to null, which lets the next refresh choose again.
 */
package app.charms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendReadFlashMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateConversationStatusEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.inbox.RandomRewardActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.FeedUsersLikedEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.LeaveConversationEvent;
import com.mingle.twine.models.eventbus.MyFanUnlockedEvent;
import com.mingle.twine.models.eventbus.MyFansUnlockedEvent;
import com.mingle.twine.models.eventbus.MyFansUpdatedEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.views.recyclerview.TwineLinearLayoutManager;
import com.mingle.twine.views.tooltip.ToolTip;

import app.countdown.DialogUtils;
import app.countdown.EmailValidator;
import app.countdown.FeedManager;
import app.countdown.GlideUtils;
import app.countdown.GuardedClickListener;
import app.countdown.TooltipHelper;

import app.chat.EndlessScrollListener;
import app.chat.FeedUserAdapter;
import app.chat.InboxAdapter;

import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import app.binding.InboxBinding;

import app.clickable.Throttle;

import com.mingle.global.utils.PixelUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import home.AdFragment;

import analytics.Analytics;

import com.mingle.global.utils.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class InboxFragment extends AdFragment {

    //region UI
    private InboxBinding binding;
    //endregion

    //region Dependencies
    private MainActivity activity;
    /**
     * Built once the inbox service first arrives and null until then, which is why refreshList and
     * several handlers check it before use.
     */
    private InboxAdapter adapter;
    /**
     * Drives the horizontal new-faces strip; created in setupNewFaces.
     */
    private FeedUserAdapter feedAdapter;
    /**
     * Custom manager whose scrolling is switched off while the swipe-menu tutorial is pending and
     * switched back on when the delayed runnable finishes.
     */
    private TwineLinearLayoutManager layoutManager;
    //endregion

    //region Data
    private ArrayList<InboxConversation> conversations;
    /**
     * The fan offered as list header. It is kept across refreshes until an event clears it, and is
     * null when no fan qualifies.
     */
    private FeedUserItem feedUserItem;
    /**
     * Wraps the feed manager's reward status as list footer. Once set it is reused, so a newer
     * status object reaches the list only after this field is null.
     */
    private RandomRewardItem rewardItem;
    //endregion

    //region Tooltip
    private ToolTip tooltip;
    /**
     * Holds the handler carrying the pending tutorial runnable, so the run can be cancelled on a
     * reschedule or when the view is destroyed.
     */
    private Handler handler6;
    //endregion

    //region Scroll Listener
    private EndlessScrollListener scrollListener;
    //endregion


    //region init
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first because every setup step below reads views from it.
        binding = InboxBinding.inflate(inflater, container, false);
        queueConversationsSetup();
        queueNewFacesSetup();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (MainActivity) context;
    }

    @Override
    public void onDestroyView() {
        if (handler6 != null) {
            // Drops a pending tutorial run so it cannot touch the binding or tooltip after the
            // view is gone.
            handler6.removeCallbacks(this.refreshRunnable);
        }

        super.onDestroyView();
    }

    private void queueNewFacesSetup() {
        runWithActivity(this::setupNewFaces);
    }

    private void setupNewFaces(@NonNull FragmentActivity activity) {
        int spacing = PixelUtil.dpToPx(activity, 10);
        int size = getResources().getDimensionPixelSize(R.dimen.new_faces_avatar_size);
        int newSize = computeAvatarSize(activity, size, spacing);

        // The list height is the avatar size plus the decoration's top and bottom spacing; for
        // example, 159 px avatars with 30 px spacing give 219 px.
        EmailValidator.adjustLayoutParams(binding.newFacesList, params -> setAvatarHeight(spacing, newSize, params));

        binding.newFacesList.setHasFixedSize(true);
        // Horizontal, so the avatars run across the screen width that computeAvatarSize divides
        // up.
        binding.newFacesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.newFacesList.addItemDecoration(new AvatarSpacingDecoration(spacing));

        // The layout animation plays on the first layout and again each time updateFeedUsers
        // schedules it.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.new_member_layout_anim);
        binding.newFacesList.setLayoutAnimation(controller);

        feedAdapter = new FeedUserAdapter(GlideUtils.getRequestManager(this));
        // The throttle interval of 300 ms is handed to the listener's Throttle base.
        feedAdapter.setClickListener(new NewFaceClickListener(300L));

        binding.newFacesList.setAdapter(feedAdapter);

        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        FeedManager.getInstance().getFeedLiveData()
                .observe(getViewLifecycleOwner(), this::onFeedUsersChanged);
    }

    private static void setAvatarHeight(int spacing, int newSize, ViewGroup.LayoutParams params) {
        params.height = newSize + spacing * 2;
    }

    // Grows the avatar size until the partly visible last item shows between 30% and 70% of itself.
    private int computeAvatarSize(@NonNull FragmentActivity activity, int size, int spacing) {
        int remainingWidth;
        double threshold;
        int screenWidth = PixelUtil.getScreenWidth(activity);
        int increment = PixelUtil.dpToPx(activity, 1);
        boolean fits;
        int candidate = size;

        do {
            int step = spacing + candidate;
            // remainingWidth is what is left after as many whole spacing-plus-avatar steps as fit,
            // minus one more spacing. With a 1080 px screen, 30 px spacing and 3 px per dp
            // starting from 150: 1080 % 180 leaves -30, too small; 153 leaves 135, above 107.1;
            // 156 leaves 120, above 109.2; 159 leaves 105, inside 47.7 to 111.3, so 159 is
            // returned.
            remainingWidth = screenWidth % step - spacing;
            threshold = 0.3 * candidate;
            fits = !(remainingWidth < threshold || remainingWidth > candidate * 0.7);

            if (!fits) {
                // Each miss grows the candidate by one dp converted to pixels.
                candidate += increment;
            }
        } while (!fits);

        return candidate;
    }

    /**
     * The raw List from the live data is passed on unchanged; a null value means nothing is loaded
     * yet, so a load is requested instead of an update.
     */
    private void onFeedUsersChanged(List feedUsers) {
        if (feedUsers != null) {
            updateFeedUsers(feedUsers);
        } else {
            FeedManager.getInstance().loadFeedUsers(false);
        }
    }

    private void updateFeedUsers(@Nullable List<FeedUser> users) {
        // An empty or null list hides the whole new-faces section, not just the list.
        if (EmailValidator.isEmpty(users)) {
            binding.newFacesContainer.setVisibility(View.GONE);
        } else {
            binding.newFacesContainer.setVisibility(View.VISIBLE);
            if (feedAdapter != null) {
                feedAdapter.setItems(users);
                // Replays the entrance animation each time the items are replaced.
                binding.newFacesList.scheduleLayoutAnimation();
            }
        }
    }

    private void queueConversationsSetup() {
        runWithActivity(this::setupConversations);
    }
    //endregion

    //region conversations
    private void setupConversations(@NonNull FragmentActivity activity) {
        if (TwineApplication.getInstance().isSessionActive()) {
            return;
        }

        // The session user is read once here and handed to the adapter.
        User user = SessionManager.getInstance().getUser();

        // Get inbox conversation from InboxService
        TwineApplication.getInstance().getInboxServiceLiveData().observe(getViewLifecycleOwner(), new Observer<InboxService>() {
            @Override
            public void onChanged(@Nullable InboxService inboxService) {
                if (inboxService == null) {
                    return;
                }

                // The observer removes itself on the first non-null service, so the list is wired
                // only once per view.
                TwineApplication.getInstance().getInboxServiceLiveData().removeObserver(this);

                layoutManager = new TwineLinearLayoutManager(activity);

                // The adapter receives the service's own list object, and this fragment keeps the
                // same reference for its emptiness checks.
                conversations = inboxService.getConversations();
                adapter = new InboxAdapter(user, conversations, conversationListener);
                // Near the end of the list, older conversations are requested from whichever
                // service is current at that moment; a missing service skips the request.
                scrollListener = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        InboxService inboxService = TwineApplication.getInstance().getInboxService();

                        if (inboxService != null) {
                            inboxService.loadOlderConversations();
                        }
                    }
                };

                binding.conversationsList.setLayoutManager(layoutManager);
                binding.conversationsList.setAdapter(adapter);
                binding.conversationsList.addOnScrollListener(scrollListener);

                // Header and footer are computed after the adapter exists so setHeaderAndFooter
                // has a target.
                feedUserItem = createFeedUserItem();
                rewardItem = createRewardItem();
                adapter.setHeaderAndFooter(feedUserItem, rewardItem);

                // The empty-state view is hidden at once when conversations already exist;
                // otherwise it stays until refreshList hides it.
                if (!EmailValidator.isEmpty(conversations)) {
                    binding.emptyState.setVisibility(View.GONE);
                }
            }
        });

        // Every emission, true or false, triggers a full refresh because onRefreshSignal ignores
        // the value.
        TwineApplication.getInstance().getInboxLoadedLiveData()
                .observe(getViewLifecycleOwner(), this::onRefreshSignal);
    }

    private void onRefreshSignal(Boolean loaded) {
        refreshList();
    }

    private void openConversation(InboxConversation conversation) {
        runWithActivity(activity -> openProfile(conversation, activity));
    }


    private void openProfile(@NonNull InboxConversation conversation, @NonNull FragmentActivity activity) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();

        if (inboxService != null) {
            // Nothing opens when the service or the conversation's inbox user is missing;
            // otherwise the profile opens by user id with a source tag.
            InboxUser targetUser = inboxService.getInboxUser(conversation);

            if (targetUser != null) {
                FeedProfileActivity.start(this.activity, targetUser.getUserId(), "inbox_profile");
            }
        }
    }

    public void refreshList() {
        // Jumps to the top only when the list is already there, so conversations inserted above
        // stay in view without moving a user who has scrolled down.
        if (!binding.conversationsList.canScrollVertically(-1)) {
            binding.conversationsList.scrollToPosition(0);
        }

        feedUserItem = createFeedUserItem();
        rewardItem = createRewardItem();

        // Skipped during a layout pass because RecyclerView rejects adapter changes while
        // computing layout; the items are still recomputed and used for the empty check below.
        if (adapter != null && !binding.conversationsList.isComputingLayout()) {
            adapter.setHeaderAndFooter(feedUserItem, rewardItem);
        }

        // A missing reward item counts as a missing status.
        RandomRewardStatus status = rewardItem != null ? rewardItem.getRewardStatus() : null;

        // The empty-reward view shows only with no conversations, no fan header, and a reward
        // status that is missing or available; an empty inbox with no status therefore shows it.
        if (EmailValidator.isEmpty(conversations) && feedUserItem == null && (status == null || status.isAvailable())) {
            binding.emptyRewardContainer.setVisibility(View.VISIBLE);
        } else {
            binding.emptyRewardContainer.setVisibility(View.GONE);
        }

        // The plain empty state is hidden on every refresh, leaving the empty-reward view to cover
        // the empty case.
        binding.emptyState.setVisibility(View.GONE);

        scheduleTooltip();
    }

    private FeedUserItem createFeedUserItem() {
        User user = SessionManager.getInstance().getUser();

        // A fan already chosen is returned as is; a new one is chosen only after a handler clears
        // the field.
        if (feedUserItem == null) {
            // Fans are offered only when there is a session user whose power account has expired
            // and whose fans are not unlocked.
            if (user == null || !user.isPowerAccountExpired() || user.isUnlockedFansActive()) {
                return null;
            }

            // No fans from the feed manager means no header.
            ArrayList<FeedUser> fans = FeedManager.getInstance().getMyFans();

            if (CollectionUtils.isEmpty(fans)) {
                return null;
            }

            ArrayList<FeedUser> filteredFans = new ArrayList<>();

            for (FeedUser feedUser : fans) {
                // Fans already matched, or that have any of the four flags below, are never
                // offered.
                if (user.hasMatch(feedUser.getId())) {
                    continue;
                }

                if (feedUser.isSuspended() ||
                        feedUser.isBanned() ||
                        feedUser.isHidden() ||
                        feedUser.isInvalid()) {
                    continue;
                }

                filteredFans.add(feedUser);
            }

            if (CollectionUtils.isEmpty(filteredFans)) {
                return null;
            }

            // With one candidate the index stays 0; with three, nextInt returns 0, 1 or 2 with
            // equal chance.
            int index = 0;

            if (filteredFans.size() > 1) {
                Random random = new Random();
                index = random.nextInt(filteredFans.size());
            }

            FeedUser feedUser = filteredFans.get(index);

            return new FeedUserItem(feedUser);
        }

        return feedUserItem;
    }

    private RandomRewardItem createRewardItem() {
        if (rewardItem == null) {
            // No status yields no footer; the status is read twice, once to test and once to wrap.
            if (FeedManager.getInstance().getRandomRewardStatus() != null) {
                return new RandomRewardItem(FeedManager.getInstance().getRandomRewardStatus());
            }

            return null;
        }

        return rewardItem;
    }

    public void scheduleTooltip() {
        // The tutorial needs at least one conversation row to point at, and runs only while the
        // preference still asks for it.
        if (this.conversations != null && this.conversations.size() > 0) {
            if (AppPrefs.getInstance().isNeedInboxSwipeMenuTutorial(TwineApplication.getInstance())) {
                // Scrolling is frozen so the rows stay put until the delayed run anchors the
                // tooltip.
                this.layoutManager.setScrollEnabled(false);

                // Any tooltip already up is hidden before a new run is queued.
                if (this.tooltip != null) {
                    this.tooltip.hide();
                }

                // Cancelling before reposting means repeated refreshes restart the 900 ms wait, so
                // the tutorial runs once after the last of them.
                if (this.handler6 != null) {
                    this.handler6.removeCallbacks(this.refreshRunnable);
                }

                // A no-argument Handler posts to the looper of the thread that calls this.
                this.handler6 = new Handler();
                this.handler6.postDelayed(this.refreshRunnable, 900L);
            }
        }
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The run acts only when the inbox tab is selected and the inbox container's
                // current page is this fragment type.
                if (activity != null && activity.getBottomNavigation() != null) {
                    if (activity.getBottomNavigation().getSelectedItemId() == R.id.tab_action_inbox) {
                        if (activity.getInboxFragment() != null) {
                            if (activity.getInboxFragment().getCurrentFragment() instanceof InboxFragment) {
                                // Bottom navigation is disabled while the menu opens so a tab
                                // switch cannot interrupt it.
                                activity.getBottomNavigation().setEnabled(false);
                                // Visible children are scanned in order; the first one with a
                                // swipe layout gets its end menu opened and the tooltip, and the
                                // preference is cleared so the tutorial does not repeat.
                                for (int i = 0; i < conversations.size(); i++) {
                                    View view = binding.conversationsList.getChildAt(i);
                                    if (view != null) {
                                        SwipeHorizontalLayout swipeLayout = view.findViewById(R.id.swipe_layout);
                                        if (swipeLayout != null) {
                                            swipeLayout.smoothOpenEndMenu();
                                            tooltip = TooltipHelper.createBlockDeleteTooltip(activity, view, null);
                                            tooltip.show();

                                            AppPrefs.getInstance().setNeedInboxSwipeMenuTutorial(TwineApplication.getInstance(), false);
                                            break;
                                        }
                                    }
                                }
                                // Scroll and navigation are restored whether or not a row was
                                // found.
                                layoutManager.setScrollEnabled(true);
                                activity.getBottomNavigation().setEnabled(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // On a failure, scroll and navigation are restored as well, so a thrown exception
                // does not leave the list frozen.
                e.printStackTrace();
                layoutManager.setScrollEnabled(true);
                activity.getBottomNavigation().setEnabled(true);
            }
        }
    };

    /**
     * Hides the tooltip if it is being displayed.
     *
     * @return true if the tooltip was hidden; false otherwise
     */
    public boolean hideTooltipIfShown() {
        if (tooltip != null && tooltip.isShowing()) {
            tooltip.dismiss();

            return true;
        }

        return false;
    }


    private void setupListeners() {
        // Pull-to-refresh goes to onRefresh; the who-online button only posts an event, through a
        // click guard with a 300 ms interval.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.whoOnlineButton.setOnClickListener(new GuardedClickListener(300L) {
            @Override
            public void onValidClick(@Nullable View v) {
                EventBus.getDefault().post(new OpenWhoOnlineEvent());
            }
        });
    }

    private void onRefresh() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();

        if (inboxService != null) {
            // An empty list restarts paging from the start with an older-page load; otherwise only
            // newer conversations are fetched.
            if (CollectionUtils.isEmpty(conversations)) {
                scrollListener.reset();
                inboxService.loadOlderConversations();
            } else {
                inboxService.loadNewConversations();
            }
        } else {
            // Without a service nothing is requested, so the spinner is stopped here; otherwise
            // the new- and older-conversations handlers stop it.
            binding.refreshLayout.setRefreshing(false);
        }
    }

    private void deleteConversation(int conversationId) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();

        if (inboxService != null) {
            // The progress dialog is hidden again in the InboxDeleteConversationEvent handler.
            activity.showProgressDialog(false);
            inboxService.deleteConversation(conversationId);
        }
    }
    //endregion

    //region Events
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent e) {
        User user = SessionManager.getInstance().getUser();

        // The picked fan is dropped once the power account is active. createFeedUserItem then returns null
        // for the same condition.
        if (user != null) {
            if (!user.isPowerAccountExpired()) {
                feedUserItem = null;
            }
        }

        runWithActivity(this::refreshAfterPowerChange);
    }

    private void refreshAfterPowerChange(@NonNull FragmentActivity activity) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFansUnlockedEvent e) {
        User user = SessionManager.getInstance().getUser();

        if (user != null) {
            // The picked fan is dropped only when the fans are unlocked. That is also the condition under which
            // createFeedUserItem offers none.
            if (user.isUnlockedFansActive()) {
                feedUserItem = null;
                runWithActivity(this::refreshAfterFansUnlocked);
            }
        }
    }

    private void refreshAfterFansUnlocked(@NonNull FragmentActivity activity) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFanUnlockedEvent e) {
        if (feedUserItem != null) {
            // Only the fan currently offered is cleared; unlocking any other fan leaves the header
            // alone.
            if (feedUserItem.getFeedUser().getId() == e.getUserId()) {
                feedUserItem = null;
                runWithActivity(this::refreshAfterFanUnlocked);
            }
        }
    }

    private void refreshAfterFanUnlocked(@NonNull FragmentActivity activity) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationEvent e) {
        if (e == null) {
            return;
        }

        // Refreshes the list, then rebinds only the updated conversation's row when the adapter
        // finds it within range.
        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
            if (adapter != null) {
                int pos = adapter.findPositionOfConversation(e.getConversation());
                if (pos >= 0 && pos < adapter.getItemCount()) {
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationsEvent e) {
        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent e) {
        // Any progress dialog is hidden first, before the rows are checked.
        activity.hideProgress();
        int conversationId = e.getConversationId();

        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // The cast expects every wrapped item to be an InboxConversation; the fan and
                // reward items qualify as subclasses.
                InboxConversation conversation = (InboxConversation) adapter.getWrapper(i).getItem();

                // Every row with the matching conversation id is rebound, not just the first.
                if (conversation != null && conversation.getConversationId() == conversationId) {
                    adapter.notifyItemChanged(i);
                }
            }
        }

        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageDeletedEvent e) {
        activity.hideProgress();

        if (e == null) {
            return;
        }

        // A zero conversation id is treated as absent and ignored.
        if (e.getConversationId() == 0) {
            return;
        }

        refreshItemByUserId(e.getConversationId());
    }

    /**
     * The argument is a conversation id passed to findPositionOfId; a result out of range leaves
     * the list untouched.
     */
    private void refreshItemByUserId(int conversationId) {
        if (adapter != null) {
            int pos = adapter.findPositionOfId(conversationId);

            if (pos >= 0 && pos < adapter.getItemCount()) {
                adapter.notifyItemChanged(pos);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateConversationStatusEvent e) {
        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxSendReadFlashMessageEvent e) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetLatestMessageEvent e) {
        if (e == null) {
            return;
        }

        if (e.getConversationId() == 0) {
            return;
        }

        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshItemByUserId(e.getConversationId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetNewConversationsEvent e) {
        // The spinner stops whatever the status, and only success refreshes.
        binding.refreshLayout.setRefreshing(false);

        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetOlderConversationsEvent e) {
        binding.refreshLayout.setRefreshing(false);

        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent e) {
        activity.hideProgress();

        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent e) {
        if (e.getStatus().equalsIgnoreCase("success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveFeedUserEvent e) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeaveConversationEvent e) {
        // This event's status is matched against its own success string, case-insensitively.
        if ("leave_conversation_success".equalsIgnoreCase(e.getStatus())) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent e) {
        if (e.getStatus().equalsIgnoreCase("unblock_user_success")) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFansUpdatedEvent e) {
        // With a fan already offered a refresh would keep it, so an update only matters when none
        // was chosen.
        if (feedUserItem == null) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InteractedUserEvent e) {
        if (feedUserItem != null) {
            if (feedUserItem.getFeedUser().getId() == e.getUserId()) {
                // Liking or matching the offered fan removes it; the next refresh may choose
                // another fan, with matched ones excluded by the filter.
                if (e.getInteraction().isLiked() || e.getInteraction().isMatched()) {
                    feedUserItem = null;
                    refreshList();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUsersLikedEvent e) {
        List<Integer> ids = e.getUserIds();

        if (feedAdapter.getItemCount() > 0) {
            for (int i = 0; i < feedAdapter.getItemCount(); i++) {
                // Rows whose user id appears in the liked list are rebound; other rows are
                // untouched.
                if (ids.contains(feedAdapter.getItem(i).getId())) {
                    feedAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPackageUpdateEvent event) {
        // Since createRewardItem reuses an existing footer, this update refreshes only when none
        // exists yet.
        if (rewardItem == null) {
            refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRandomRewardUpdateEvent event) {
        // Refreshes regardless; an existing reward item is kept, so the empty-reward view is
        // recomputed from it.
        refreshList();
    }
    //endregion

    //region FragmentListener
    private final InboxAdapter.ConversationListener conversationListener = new InboxAdapter.ConversationListener() {
        @Override
        public void onItemClick(final View view, final int position, final InboxConversation conversation) {
            // Positions outside the adapter's range are ignored.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            openConversation(conversation);
        }

        @Override
        public void onItemLongClick(final View view, final int position, final InboxConversation conversation) {
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            // Fan and reward items are recognised by type, since they travel through the adapter
            // as conversations.
            if (conversation instanceof FeedUserItem) {
                runWithActivity(this::openPowerAccount);
            } else if (conversation instanceof RandomRewardItem) {
                runWithActivity(this::openRandomReward);
            } else {
                InboxConversationActivity.openConversationById(activity, conversation.getConversationId());
            }
        }

        @Override
        public void onAvatarClick(View view, int position, InboxConversation conversation) {
            InboxService inboxService = TwineApplication.getInstance().getInboxService();

            if (inboxService == null || conversation == null) {
                return;
            }

            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            InboxUser inboxUser = inboxService.getInboxUser(conversation);

            if (inboxUser == null) {
                return;
            }

            User currentUser = SessionManager.getInstance().getUser();
            // Throws NullPointerException when there is no session user.
            Objects.requireNonNull(currentUser);

            // A user already in the blocked list is offered unblock; anyone else is offered block.
            if (ArrayUtil.contains(currentUser.getBlockedUserIds(), inboxUser.getUserId())) {
                View.OnClickListener cancelListener = v -> onUnblockConfirmed(inboxUser, v);

                DialogUtils.showConfirmDialog(activity, null, getString(R.string.tw_confirm_unblock_user),
                        cancelListener, null);
            } else {
                View.OnClickListener cancelListener = v -> onBlockConfirmed(inboxService, inboxUser, v);

                DialogUtils.showConfirmDialog(activity, null, getString(R.string.inbox_message_conversation_block_confirm),
                        cancelListener, null);
            }
        }

        @Override
        public void onItemSwipe(View view, int position, InboxConversation conversation) {
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }

            // Swiping the reward footer marks the discount as shown instead of offering delete.
            if (conversation instanceof RandomRewardItem) {
                runWithActivity(this::onDiscountClicked);
            } else {
                View.OnClickListener cancelListener = v -> onDeleteConfirmed(conversation, v);

                DialogUtils.showConfirmDialog(activity, null, getString(R.string.inbox_message_conversation_delete_confirm),
                        cancelListener, null);
            }
        }

        private void openPowerAccount(FragmentActivity activity) {
            if (feedUserItem != null) {
                Intent intent = PowerAccountActivity.createIntent(activity, "inbox_msg");
                startActivity(intent);
            }
        }

        private void openRandomReward(FragmentActivity activity) {
            if (rewardItem != null) {
                Intent intent = new Intent(activity, RandomRewardActivity.class);
                startActivity(intent);
                // The reward is marked claimed right after its screen is started.
                FeedManager.getInstance().markRandomRewardClaimed();
            }
        }

        private void onDiscountClicked(FragmentActivity activity) {
            if (rewardItem != null) {
                FeedManager.getInstance().markDiscountRewardShown();
            }
        }

        private void onDeleteConfirmed(InboxConversation conversation, View view) {
            if (conversation != null) {
                deleteConversation(conversation.getConversationId());
            }
        }

        private void onBlockConfirmed(InboxService inboxService, InboxUser inboxUser, View view) {
            if (inboxService.getConversationByUserId(inboxUser.getInboxUserId()) != null) {
                activity.blockUser(inboxUser.getUserId(), inboxUser.getInboxUserId());
            } else {
                activity.blockUser(inboxUser.getUserId(), inboxUser.getInboxUserId());
            }
        }

        private void onUnblockConfirmed(InboxUser inboxUser, View view) {
            activity.unblockUser(inboxUser.getUserId(), inboxUser.getInboxUserId());
        }
    };
    //endregion

    //region Adapter
    private class NewFaceClickListener extends Throttle implements FeedUserAdapter.FeedUserClickListener {
        NewFaceClickListener(long throttleInterval) {
            super(throttleInterval);
        }

        @Override
        public void onItemClick(@NotNull View v, @NotNull FeedUser item) {
            // Clicks for which isThrottled reports true are dropped; others are logged and open
            // the profile with a new-faces source tag.
            if (!isThrottled()) {
                Analytics.logNewFaceClick();
                runWithActivity(activity -> openFeedProfile(item, activity));
            }
        }

        private static void openFeedProfile(FeedUser item, FragmentActivity activity) {
            FeedProfileActivity.start(activity, item.getId(), "new_faces");
        }
    }
    //endregion

    //region Util
    public static InboxFragment newInstance() {
        return new InboxFragment();
    }

    /**
     * Spaces the avatars so the outer edges get a full spacing and neighbours share one spacing
     * half and half.
     */
    private static class AvatarSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int avatarSpacing;

        AvatarSpacingDecoration(int avatarSpacing) {
            this.avatarSpacing = avatarSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();

            // Only linear layouts get offsets; with another manager or no adapter the rect stays
            // unchanged.
            if (!(manager instanceof LinearLayoutManager)) {
                return;
            }

            RecyclerView.Adapter probe = parent.getAdapter();

            if (probe == null) {
                return;
            }

            int index = parent.getChildAdapterPosition(view);

            // For spacing 30 the first item's left, top, right and bottom offsets are 30, 30, 15
            // and 30, so two neighbouring halves make a 30 px gap.
            if (index == 0) {
                outRect.set(avatarSpacing, avatarSpacing, avatarSpacing / 2, avatarSpacing);
            } else {
                // A single item is position 0 and takes the first branch, so its right edge gets
                // only half the spacing.
                int last = parent.getAdapter().getItemCount() - 1;

                if (index == last) {
                    outRect.set(avatarSpacing / 2, avatarSpacing, avatarSpacing, avatarSpacing);
                } else {
                    outRect.set(avatarSpacing / 2, avatarSpacing, avatarSpacing / 2, avatarSpacing);
                }
            }
        }
    }
    //endregion

    //region Model

    public static class FeedUserItem extends InboxConversation {
        /**
         * The fan behind the header; its type lets the listener send long presses on this item to
         * the power account screen.
         */
        private final FeedUser user;

        public FeedUserItem(@NonNull FeedUser user) {
            this.user = user;
        }

        public FeedUser getFeedUser() {
            return user;
        }
    }

    public static class RandomRewardItem extends InboxConversation {
        /**
         * Reward status behind the footer; refreshList reads it to decide whether the empty-reward
         * view shows.
         */
        private final RandomRewardStatus status;

        RandomRewardItem(@NonNull RandomRewardStatus status) {
            this.status = status;
        }

        public RandomRewardStatus getRewardStatus() {
            return status;
        }
    }
    //endregion

}
