/*
 * Base grid feed screen that turns taps on feed cards (like, message, remind, say-hi) into actions
 * on the hosting BaseTwineActivity, after checking the signed-in user from SessionManager against
 * media, credit, block and preference rules. Main-thread EventBus handlers for user changes,
 * likes, unblocks, deleted or new conversations and matches find the affected cards in the adapter
 * returned by createAdapter and redraw them. Subclasses supply createAdapter, getSourceName and
 * recyclerView. onCreate builds the shimmer that the lazily created skeleton screen uses. The
 * request result callbacks are empty here.
 */
package app.feed2;

import app.dialog.AdCallbacks;
import app.dialog.OutOfCoinsDialog;
import app.dialog.RemindInfoDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.FeedAdapter;
import app.countdown.DialogUtils;
import app.feed.ui.BaseFeedViewHolder;
import app.feed.ui.ProfileViewHolder;
import app.feed.ui.VideoViewHolder;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;

import skeleton.SkeletonScreen;
import skeleton.SkeletonScreenBuilder;

import com.facebook.shimmer.Shimmer;
import com.innovate.HongKongSocial.R;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.FeedUsersLikedEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;

import com.mingle.global.utils.ArrayUtil;

import analytics.Analytics;

import transition.SharedElementCallback2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import home.RequestFragment;

public abstract class AbstractFeedFragment extends RequestFragment implements FeedAdapter.FeedActionListener {
    protected Shimmer shimmer;
    protected SkeletonScreen skeletonScreen;
    protected int spanCount = 2;
    protected RecyclerView recyclerView;
    protected GridLayoutManager gridLayoutManager;
    /**
     * Feed user id looked up through FeedAdapter.getItemPosition in prepareSharedElementTransition
     * to find the card whose image and container take part in the shared-element transition.
     */
    protected int targetPosition;

    /**
     * Builds a skeleton over recyclerView with eight meet_skeleton_view placeholders, using
     * createAdapter as the real adapter and the shimmer built in onCreate. It needs recyclerView
     * to be set first.
     */
    private SkeletonScreen createSkeletonScreen() {
        return SkeletonScreenBuilder.from(recyclerView, R.layout.meet_skeleton_view)
                .setAdapter(createAdapter())
                .setShimmer(shimmer)
                .setSkeletonItemCount(8)
                .build();
    }

    /**
     * The four request result callbacks do nothing in this class; subclasses can override them.
     */
    @Override
    protected void onStatusResult(boolean success, String response) {

    }

    @Override
    protected void onUserResult(boolean success, String response) {

    }

    @Override
    protected void onSettingsResult(boolean success, String response) {

    }

    @Override
    protected void onFeedResult(boolean success, String response) {

    }

    /**
     * Stored in Analytics.source after like and say-hi taps, and passed as the source when a
     * conversation is opened from a card.
     */
    protected abstract String getSourceName();

    // Subclasses supply the feed adapter.
    protected RecyclerView.Adapter createAdapter() {
        // With this null default, every instanceof FeedAdapter check below fails, so the event
        // handlers and refreshUserItem do nothing, and resetAdapter installs a null adapter.
        return null;
    }

    @Override
    public void onBlurredUserClick(FeedUser user) {
    }

    @Override
    public void onLikeClick(FeedUser user, RecyclerView.ViewHolder holder) {
        // Taps are ignored with no feedback when the user is null or the fragment is not attached
        // to a BaseTwineActivity.
        if (user == null ||
                getActivity() == null ||
                !(getActivity() instanceof BaseTwineActivity)) {
            return;
        }

        BaseTwineActivity activity = (BaseTwineActivity) getActivity();
        User loginUser = SessionManager.getInstance().getUser();
        // Returning here also skips setting Analytics.source.
        if (loginUser == null || user.isHidden()) return;
        // The missing-photo sheet appears only when the channel requires a photo. A user with no
        // primary media can still like on channels that don't require one.
        if (!loginUser.hasAnyPrimaryMedia() && loginUser.getChannelSettings().isPhotoRequired()) {
            activity.showRequiredMediaSheet();
        } else if (ArrayUtil.contains(loginUser.getBlockedUserIds(), user.getId())) {
            DialogUtils.showBlockDialog(activity, "", getString(R.string.tw_unblock_required), v -> openProfileOnUnblock(activity, user, v), null);
        } else {
            // The heart is filled right after likeUser is called. The code does not wait for a
            // result.
            activity.likeUser(user, new HashMap<>(), getClass().getName());
            if (holder instanceof BaseFeedViewHolder) {
                ((BaseFeedViewHolder) holder).showFilledHeart();
            }
        }

        // Reached after any of the three branches above, so the source is recorded even when only
        // the media sheet or the block dialog was shown.
        Analytics.source = getSourceName();
    }

    @Override
    public void onMessageClick(FeedUser user) {
        if (user == null ||
                getActivity() == null ||
                !(getActivity() instanceof BaseTwineActivity)) {
            return;
        }
        BaseTwineActivity activity = (BaseTwineActivity) getActivity();

        InboxConversationActivity.openConversationForTarget(activity,
                user.getId(),
                user.getInboxUserId(),
                user.getName(),
                user.getAvatarUrl(),
                user.getGender(),
                user.isVerified(),
                true, getSourceName());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserChangeEvent event) {
        // Events aimed at another fragment are dropped here.
        if (!event.appliesTo(this)) {
            return;
        }
        if (createAdapter() instanceof FeedAdapter && createAdapter().getItemCount() > 0) {
            refreshUserItem(event.getUserId());
        }
    }

    /**
     * Redraws the first card showing userId, searching only the visible range. The layout manager
     * must be a GridLayoutManager, or the cast throws.
     */
    private void refreshUserItem(int userId) {
        if (!(createAdapter() instanceof FeedAdapter)) return;
        FeedAdapter adapter = (FeedAdapter) createAdapter();
        GridLayoutManager mgr = (GridLayoutManager) recyclerView.getLayoutManager();
        if (mgr != null) {
            int lastPosition = mgr.findLastVisibleItemPosition();
            int firstPosition = Math.max(mgr.findFirstVisibleItemPosition(), 0);
            // Example: with nothing laid out, first is -1 and is clamped to 0, last is -1 and is
            // below first, so the whole list 0..count-1 is scanned. With count 10 and last
            // reported as 12, last becomes 9.
            if (lastPosition > adapter.getItemCount() - 1 || lastPosition < firstPosition)
                lastPosition = adapter.getItemCount() - 1;
            for (int i = firstPosition; i <= lastPosition; i++) {
                NativeAdWrapper<FeedUser> item = adapter.getItem(i);
                // Ad slots carry no FeedUser and are skipped.
                if (item.isItem()) {
                    int userID = item.getItem().getId();
                    if (userID == userId) {
                        adapter.notifyItemChanged(i);
                        // Only the first matching card is redrawn; a second card for the same user
                        // stays stale.
                        break;
                    }
                }
            }
        }
    }

    /**
     * When a skeleton exists, only hide is called and setAdapter is not. Otherwise the adapter
     * from createAdapter is installed directly.
     */
    protected void resetAdapter() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        } else if (recyclerView != null) {
            recyclerView.setAdapter(createAdapter());
        }
    }

    /**
     * Passed to showBlockDialog as the click handler. It unblocks by both the feed id and the
     * inbox user id and ignores the clicked view.
     */
    private static void openProfileOnUnblock(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUser(user.getId(), user.getInboxUserId());
    }

    /**
     * Holds the activity's enter transition until recyclerView's next pre-draw. It then points the
     * exit shared-element callback at the card for targetPosition.
     */
    public void prepareSharedElementTransition() {
        if (getActivity() == null || !(createAdapter() instanceof FeedAdapter)) {
            return;
        }
        Activity activity = getActivity();
        // Postponing comes before the listener is added, so the transition waits until the list is
        // about to draw.
        activity.postponeEnterTransition();
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        try {
                            if (getActivity() != null) {
                                // Remove listener to prevent infinite loop
                                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                // Start postponed enter transitions
                                getActivity().startPostponedEnterTransition();
                            }
                        } catch (OutOfMemoryError e) {
                            // An OutOfMemoryError while starting the transition is reported on the
                            // EventBus instead of being thrown.
                            EventBus.getDefault().post(new OutOfMemoryEvent());
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });

        // Check for the sharedElement to be non-null
        // in case the item has been removed, or it
        // isn't on screen (non-visible).
        //
        // If its non-visible, then it will be measured
        // and laid out when our listener is called,
        // and can then be shared.
        int position = ((FeedAdapter) createAdapter())
                .getItemPosition(targetPosition);
        RecyclerView.ViewHolder sharedElement = recyclerView.findViewHolderForAdapterPosition(position);
        // The pre-draw listener is already registered at this point, so an early return still lets
        // the postponed transition start.
        if (sharedElement == null) {
            return;
        } else {
            View imageView = null;
            View container = null;

            if (sharedElement instanceof ProfileViewHolder) {
                imageView = ((ProfileViewHolder) sharedElement).getImageView();
                container = ((ProfileViewHolder) sharedElement).getContainer();
            } else if (sharedElement instanceof VideoViewHolder) {
                imageView = ((VideoViewHolder) sharedElement).getThumbnailView();
                container = ((VideoViewHolder) sharedElement).getContainerView();
            }

            // For holders that are neither ProfileViewHolder nor VideoViewHolder, both views
            // passed here are null.
            activity.setExitSharedElementCallback(
                    new SharedElementCallback2(imageView, container));
        }
    }

    /**
     * Makes the list visible, then reuses one skeleton across calls, creating it on first use.
     */
    protected void showSkeletonScreen() {
        recyclerView.setVisibility(View.VISIBLE);
        if (skeletonScreen == null) {
            skeletonScreen = createSkeletonScreen();
        }
        skeletonScreen.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shimmer's highlight sweep lasts 1500 ms. It must exist before the skeleton is first
        // created.
        shimmer = new Shimmer.AlphaHighlightBuilder()
                .setDuration(1500)
                .setRepeatMode(-1)
                .build();
    }

    /**
     * Unlike refreshUserItem, this scans every adapter position, not just visible ones, and
     * redraws every card whose user is in the liked list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUsersLikedEvent event) {
        List<Integer> ids = event.getUserIds();
        if (!(createAdapter() instanceof FeedAdapter)) return;
        FeedAdapter adapter = (FeedAdapter) createAdapter();
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NativeAdWrapper<FeedUser> wrapper = adapter.getItem(i);
                if (wrapper.isItem() && ids.contains(wrapper.getItem().getId())) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Checks run in order: already reminded, then holder type, missing media, too few credits,
     * blocked, and finally the "don't ask" preference. The first one that applies decides the
     * action, and Analytics.source is not set on any path.
     */
    @Override
    public void onRemindClick(FeedUser user, RecyclerView.ViewHolder holder) {
        User loginUser = SessionManager.getInstance().getUser();
        if (loginUser == null || user == null ||
                getActivity() == null ||
                !(getActivity() instanceof BaseTwineActivity)) {
            return;
        }

        BaseTwineActivity activity = (BaseTwineActivity) getActivity();
        // A user already in the reminded list is ignored silently.
        if ((ArrayUtil.contains(loginUser.getRemindedUserIds(), user.getId()))) {
            return;
        }

        // When the holder is not a BaseFeedViewHolder, nothing happens.
        if (holder instanceof BaseFeedViewHolder) {
            // Unlike the like and say-hi taps, this requires primary media whatever the channel's
            // photo setting.
            if (!loginUser.hasAnyPrimaryMedia()) {
                activity.showRequiredMediaSheet();
            } else if (loginUser.getCredits() < loginUser.getChannelSettings().getCreditRules().getLikeCost()) {
                DialogUtils.showOfflineDialog(activity, "remind", null);
            } else if (ArrayUtil.contains(loginUser.getBlockedUserIds(), user.getId())) {
                DialogUtils.showBlockDialog(activity, "", getString(R.string.tw_unblock_required), v -> openProfileOnUnblockSecond(activity, user, v), null);
            } else if (!AppPrefs.getInstance().isRemindDontAsk(activity)) {
                // Liking happens only when the dialog's listener fires, through
                // startChatAfterConfirm.
                RemindInfoDialog dialog = RemindInfoDialog.newInstance(user.getGender());
                dialog.setClickListener(v -> startChatAfterConfirm(activity, user, holder, v));
                dialog.show(activity.getSupportFragmentManager(), RemindInfoDialog.class.getSimpleName());
            } else {
                activity.likeUser(user, new HashMap<>(), getClass().getName());
                ((BaseFeedViewHolder) holder).applyDisabledStyle();
            }
        }
    }

    @Override
    public void onSayHiTap(FeedUser user, RecyclerView.ViewHolder holder) {
        User loginUser = SessionManager.getInstance().getUser();
        // The same guard as onLikeClick, plus a signed-in user, since credits and preferences are
        // read next.
        if (loginUser == null || user == null || getActivity() == null || !(getActivity() instanceof BaseTwineActivity)) return;
        BaseTwineActivity activity = (BaseTwineActivity) getActivity();
        if (!loginUser.hasAnyPrimaryMedia() && loginUser.getChannelSettings().isPhotoRequired()) {
            activity.showRequiredMediaSheet();
        } else if (loginUser.getCredits() >= loginUser.getChannelSettings().getCreditRules().getSayHiCost()) {
            if (ArrayUtil.contains(loginUser.getBlockedUserIds(), user.getId())) {
                DialogUtils.showBlockDialog(activity, "", getString(R.string.tw_unblock_required), v -> openProfileOnUnblockThird(activity, user, v), null);
            } else if (AppPrefs.getInstance().getSayHiConfirmDialogTime(activity) < 1) {
                AppPrefs.getInstance().setSayHiConfirmDialogTime(activity, AppPrefs.getInstance().getSayHiConfirmDialogTime(activity) + 1);
                DialogUtils.showUserDialog(activity, user, new AdCallbacks.RewardDialogListener() {
                    @Override
                    public void onRewardGranted() {
                        // Sends with the "coin" tag, the same as the no-dialog path below.
                        activity.sendCharm(user, "coin", AbstractFeedFragment.this.getClass().getName());
                        scheduleUnlockFlow(holder, user);
                    }

                    @Override
                    public void onRewardCancelled() {
                    }
                });
            } else {
                activity.sendCharm(user, "coin", getClass().getName());
                scheduleUnlockFlow(holder, user);
            }

        } else {
            // With too few credits, a granted ad reward sends the charm tagged "ads". This path
            // never runs scheduleUnlockFlow, so the card gets no heart or animation.
            DialogUtils.showOfflineDialog(activity, "say_hi", new OutOfCoinsDialog.RewardCallback() {
                @Override
                public void onRewardGranted() {
                    activity.sendCharm(user, "ads", AbstractFeedFragment.this.getClass().getName());
                }
            });
        }

        // Set after every branch past the guard, including the media sheet and the dialogs.
        Analytics.source = getSourceName();
    }

    /**
     * The heart is filled first in every case. The animations run only when SessionManager already
     * records the say-hi as sent for this user.
     */
    private void scheduleUnlockFlow(RecyclerView.ViewHolder holder, FeedUser user) {
        runWithActivity(activity -> {
            stopHolderLoading(holder);
            if (!(holder instanceof BaseFeedViewHolder) || SessionManager.getInstance().isSayHiSent(user.getId()) == false)
                return ;

            // While the multi-say-hi preference is set, a listener is added that shows the default
            // dialog at the end of the animation and then clears the preference, so that dialog
            // appears once. playLottie is called only in the other branch.
            if (AppPrefs.getInstance().isShowMultiSayHiDialog(activity)) {
                ((BaseFeedViewHolder) holder).addLottieListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (getActivity() != null) {
                            DialogUtils.showDefaultDialog();
                            AppPrefs.getInstance().setShowMultiSayHiDialog(getActivity(), false);
                        }
                    }
                });
            } else {
                ((BaseFeedViewHolder) holder).playLottie();
            }
            ((BaseFeedViewHolder) holder).animateLike();
        });

    }

    /**
     * The cast holds because this listener is only set inside onRemindClick's BaseFeedViewHolder
     * branch. It does the same like and disabled styling as the "don't ask" path.
     */
    private void startChatAfterConfirm(BaseTwineActivity activity, FeedUser user, RecyclerView.ViewHolder holder, View v) {
        activity.likeUser(user, new HashMap<>(), getClass().getName());
        ((BaseFeedViewHolder) holder).applyDisabledStyle();
    }


    /**
     * Same unblock as openProfileOnUnblock, used by onRemindClick's block dialog.
     */
    private static void openProfileOnUnblockSecond(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUser(user.getId(), user.getInboxUserId());
    }

    /**
     * Same unblock, used by onSayHiTap's block dialog.
     */
    private static void openProfileOnUnblockThird(BaseTwineActivity activity, FeedUser user, View v) {
        activity.unblockUser(user.getId(), user.getInboxUserId());
    }

    /**
     * A BaseFeedViewHolder shows the filled heart; any other holder is left as it is.
     */
    private void stopHolderLoading(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseFeedViewHolder) {
            ((BaseFeedViewHolder) holder).showFilledHeart();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnblockUserEvent event) {
        // Only a card in the visible range is redrawn, through refreshUserItem.
        refreshUserItem(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        // Redraws the card of the first non-null participant who is not the signed-in user.
        // Nothing happens without a session or a participant list.
        InboxConversation conversation = event.getConversation();
        User user = SessionManager.getInstance().getUser();
        if (user == null || conversation == null || conversation.getUsers() == null)
            return;

        for (InboxUser u : conversation.getUsers()) {
            if (u == null || u.getUserId() == user.getId())
                continue;
            refreshUserItem(u.getUserId());
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewConversationEvent event) {
        // The status is compared without regard to case. Any other status, or a non-FeedAdapter
        // adapter, leaves the list as it is.
        if ("success".equalsIgnoreCase(event.getStatus()) && createAdapter() instanceof FeedAdapter) {
            int conversationId = event.getConversationId();
            FeedAdapter adapter = (FeedAdapter) createAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                for (int position = 0; position < itemCount; position++) {
                    NativeAdWrapper<FeedUser> wrapper = adapter.getItem(position);
                    // Ad slots, empty wrappers and a missing inbox service skip the position
                    // rather than ending the scan.
                    if (wrapper == null || wrapper.getItem() == null || TwineApplication.getInstance().getInboxService() == null)
                        continue;

                    // The conversation is looked up by the item's inbox user. Only the first
                    // matching card is redrawn.
                    InboxConversation c = TwineApplication.getInstance().getInboxService().getConversationByUser(wrapper.getItem().getInboxUserId());
                    if (c != null && c.getId() == conversationId) {
                        createAdapter().notifyItemChanged(position);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchEvent event) {
        // A card matches when its id equals either event id that isn't the signed-in user. Without
        // a session, loginUserId stays 0, so both ids are considered.
        int firstUserId = event.getSecondUserId();
        int userId = event.getFirstUserId();

        if (createAdapter() instanceof FeedAdapter) {
            FeedAdapter feedListAdapter = (FeedAdapter) createAdapter();
            if (feedListAdapter != null) {
                int itemCount = feedListAdapter.getItemCount();
                int loginUserId = 0;
                User loginUser = SessionManager.getInstance().getUser();
                if (loginUser != null) loginUserId = loginUser.getId();

                for (int position = 0; position < itemCount; position++) {
                    NativeAdWrapper<FeedUser> wrapper = feedListAdapter.getItem(position);
                    if (wrapper == null || wrapper.getItem() == null) continue;
                    if ((loginUserId != firstUserId && wrapper.getItem().getId() == firstUserId) ||
                            (loginUserId != userId && wrapper.getItem().getId() == userId)) {
                        // The matched flag is set on the model before the redraw, so the rebound
                        // card shows it.
                        wrapper.getItem().setMatched(true);
                        createAdapter().notifyItemChanged(position);

                        int adapterPosition = position;
                        // This returns null for a card that isn't laid out, so the remind
                        // animation plays only when the card is on screen and its holder is still
                        // bound to the same user.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                        if (holder instanceof BaseFeedViewHolder) {
                            BaseFeedViewHolder feedViewHolder = (BaseFeedViewHolder) holder;
                            if (feedViewHolder.getUserId() == wrapper.getItem().getId()) {
                                feedViewHolder.animateRemind();
                            }
                        }
                        // Only the first matching card is marked and animated.
                        break;
                    }
                }
            }
        }
    }
}
