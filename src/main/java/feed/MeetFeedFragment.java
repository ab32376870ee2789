/*
 * Runs the swipeable meet deck: feed users come from the local store and from paged network loads,
 * and each becomes a card on a SwipePlaceHolderView, with ad and promo cards mixed in by position.
 * Card buttons and swipes arrive as EventBus events and become like, hi, message, rewind or skip
 * actions, most of them routed through the hosting activity. A lazily inflated bottom sheet shows
 * the top card's profile, tracked through selectedUser, which the card callback updates. On view
 * creation a chain of popups runs in order: login bonus, then sale event, then coin dialog. Other
 * bus events rebuild or prune the deck when account, like, match or filter state changes.
 */
package feed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import ads.AdManager;
import ads.NativeAdManager;
import analytics.Analytics;
import app.user.ApiService;
import app.binding.MeetCardsBinding;
import app.binding.ProfileDetailBindingBase;
import com.mingle.global.utils.ArrayUtil;
import network.request.ErrorLogger;
import datetime.DateUtils2;
import app.dialog.CountdownDialog;
import app.dialog.LoginBonusDialog;
import app.dialog.PulseDialogFragment;
import com.mingle.twine.fragments.dialog.SaleEventCampaignDialog;
import app.dialog.AdCallbacks;
import home.AdFragment;
import app.prefs.AppPrefs;
import app.prefs.PreferenceStore;
import app.prefs.SessionManager;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import app.twine.store.TwineStore;
import com.mingle.twine.fragments.mymedia.RequiredMediaBottomSheetFragment;
import app.countdown.DialogUtils;
import app.countdown.EmailValidator;
import app.countdown.FeedManager;
import app.countdown.GuardedClickListener;
import app.countdown.LocaleUtils;
import app.countdown.PendingEventQueue;
import app.feed.ProfileActionDialog;
import labelviews.LabelViewFactory;

import com.appodeal.ads.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.BaseResolver;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.MeetCardPlayableEvent;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.FeedUserFilterChanged;
import com.mingle.twine.models.eventbus.FeedUserRemindedEvent;
import com.mingle.twine.models.eventbus.FeedUsersLikedEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.room.TwineRoomDatabase;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardCallback;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardFeedUser;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardNative;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardRewardVideo;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardSaleEventCampaign;
import com.mingle.twine.views.adapters.viewholder.meetcard.MeetCardUpgradeAccount;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class MeetFeedFragment extends AdFragment implements ProfileActionDialog.ActionListener {

    /**
     * True while a network page request is in flight; loadNextPage will not start a second one
     * until onPageLoaded, onFeedError or reloadCards clears it.
     */
    private boolean loadingFeed;
    private Disposable feedSubscription;
    /**
     * Next page to request from the API; it advances only after a page loads and goes back to 1 in
     * resetFeed.
     */
    private int pageNumber = 1;
    /**
     * Count of feed-user cards added since the last reset or reload; duplicates skipped by
     * isOnDeck do not advance it. It is the position used to place ad and promo cards.
     */
    private int cardIndex = 0;
    /**
     * Card index at which the last ad or promo card was placed; 0 means none has been placed yet
     * since the last reset.
     */
    private int lastNativeAdIndex = 0;
    /**
     * Number of feed cards between ad or promo slots, read once per fragment instance from the
     * native ad placement settings.
     */
    private final int nativeAdInterval = NativeAdManager.getPlacementCount(NativeAdManager.NativePlacement.MEET);
    /**
     * Top-card changes counted since the countdown dialog last finished; compared against the
     * channel's swipes-before-dialog setting.
     */
    private int swipeCountSinceDialog = 0;
    /**
     * How many countdown dialogs have finished in this fragment, capped by the channel's max
     * dialog shows unless that setting is 0.
     */
    private int dialogShownCount = 0;
    /**
     * These three flags each let one promo card of their kind into the deck per reset; resetFeed
     * clears all three, and UserReloadedEvent clears the upgrade and sale ones.
     */
    private boolean rewardVideoShown;
    private boolean upgradeCardShown;
    private boolean saleEventCardShown;
    /**
     * Binding for the deck layout, set in createContentView and used by nearly every method, so
     * those methods run only after the view exists.
     */
    private MeetCardsBinding binding;
    /**
     * Bound on the first NAME_AND_AGE event when the sheet's ViewStub inflates; null until then,
     * so every sheet access checks it first.
     */
    private ProfileDetailBindingBase sheetBinding;
    /**
     * Built once on the first showProfileSheet call and reused for later profiles.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    /**
     * The user on the current top card, kept in step by meetCardCallback; the sheet, report, block
     * and interaction handlers all act on it.
     */
    private FeedUser selectedUser;
    private boolean popupChecking;
    /**
     * Set from outside through setResumePending and consumed on the next onResume, which re-runs
     * configureSwipeView.
     */
    private boolean sheetOpenPending;

    /**
     * Main-thread handler for the delayed hi follow-up and the delayed rewind after a like or hi
     * that was not allowed.
     */
    private final Handler handler = new Handler();
    /**
     * Posted 400 ms after a hi is sent; it shows the multi-hi dialog when that preference asks for
     * it.
     */
    private final Runnable hideSheetRunnable = () -> runWithActivity(MeetFeedFragment::resetSwipeCounter);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        // Inflated without attaching; the base class receives the root view returned below.
        binding = MeetCardsBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    public void stopSwipeAnimation() {
        // Guarded because the host can call this before the view is created or after it is gone.
        if (binding != null) binding.placeholder.cancelSwipeAnimation();
    }

    /**
     * Receives the top-card change from each card. A non-null user also counts as one swipe toward
     * the reward countdown dialog.
     */
    private final MeetCardCallback meetCardCallback = new MeetCardCallback() {
        @Override
        public void onFeedUserChanged(@Nullable FeedUser feedUser) {
            selectedUser = feedUser;
            if (feedUser != null) maybeShowRewardDialog();
        }
    };

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetCardFeedUser.MeetCardInteractEvent event) {
        // Events without a feed user are dropped, so every action below can rely on getFeedUser
        // being non-null.
        if (event == null || event.getFeedUser() == null) return;

        // The first NAME_AND_AGE tap inflates the sheet stub; the inflate listener binds and opens
        // it. Later taps reuse the bound sheet. If the stub has already been inflated elsewhere,
        // getViewStub can return null and nothing opens.
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.NAME_AND_AGE) {
            if (sheetBinding == null) {
                ViewStub sheetStub = binding.owner.getViewStub();
                if (sheetStub != null) {
                    sheetStub.setOnInflateListener((stub, inflated) -> setupProfileSheet(event, stub, inflated));
                    sheetStub.inflate();
                }
            } else {
                showProfileSheet(event.getFeedUser());
            }
        }

        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.REWIND)
            rewindUser(event.getFeedUser());

        // Skip clears the waiting flag on the user before the sheet closes and the top card is
        // swiped with false.
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.SKIP) {
            markUserSeen(event.getFeedUser());
            closeProfileSheet(false);
        }

        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.MESSAGE)
            messageUser(event.getFeedUser());

        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.LIKE)
            likeUser(event.getFeedUser(), event.getHeartImageView(), true);

        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.HI)
            sayHiToUser(event.getFeedUser(), event.getHeartImageView(), event.ivSwipeIn);

        // A swipe out only records the user as passed; the card has already left the deck.
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.SWIPED_OUT)
            markUserSeen(event.getFeedUser());

        // A swipe in goes through the same like path as the button, but with isButton false, so
        // the card is not swiped again.
        if (event.action == MeetCardFeedUser.MeetCardInteractEvent.ACTION.SWIPED_IN)
            likeUser(event.getFeedUser(), event.getHeartImageView(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reconfigure so it runs once per request.
        if (sheetOpenPending) {
            sheetOpenPending = false;
            configureSwipeView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cards are told they may play while the fragment is started; onStop sends false.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MeetCardPlayableEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().post(new MeetCardPlayableEvent(false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        // SwipeDecor takes the placeholder's width and height, so configuration waits until the
        // view has a real size instead of 0.
        EmailValidator.runWhenLaidOut(binding.placeholder, this::configureSwipeView);

        // The deck reports how many cards remain after each removal; onCardsRemaining uses that to
        // fetch more pages and to show the empty state.
        binding.placeholder.addItemRemoveListener(this::onCardsRemaining);

        // Store load, then the popup chain that starts with the login bonus, then the daily like
        // set check, which runs off the main thread.
        loadFeed();
        checkDailyReward();
        observeFeedState();

        // Opens the feed filter screen. A filter change comes back as FeedUserFilterChanged and
        // rebuilds the deck from page 1.
        binding.button.setOnClickListener(new GuardedClickListener(300L) {
            @Override
            public void onValidClick(@Nullable View view) {
                runWithActivity(this::openFilter);
            }

            private void openFilter(FragmentActivity activity) {
                startActivity(new Intent(activity, FeedFilterActivity.class));
            }
        });
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserFilterChanged event) {
        reloadAfterFilter();
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent event) {
        // Account status decides which ad and promo cards appear, so the deck is rebuilt only if
        // it holds at least one of them. The first match is enough.
        for (Object resolver : binding.placeholder.getAllResolvers()) {
            if (resolver instanceof MeetCardNative || resolver instanceof MeetCardRewardVideo ||
                    resolver instanceof MeetCardSaleEventCampaign || resolver instanceof MeetCardUpgradeAccount) {
                reloadCards();
                break;
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUsersLikedEvent event) {
        // If any card on the deck belongs to a user in the liked set, the deck is rebuilt from the
        // store, where liked users no longer have the waiting flag.
        for (Object resolver : binding.placeholder.getAllResolvers()) {
            if (resolver instanceof MeetCardFeedUser) {
                FeedUser feedUser = ((MeetCardFeedUser) resolver).getFeedUser();
                if (event.getUserIds().contains(feedUser.getId())) {
                    reloadCards();
                    break;
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        // The sale and upgrade cards depend on whether a sale is active. A rebuild is needed only
        // when the shown card no longer fits: an upgrade card while a sale runs, or a sale card
        // once it ends.
        boolean re_enable = FeedManager.getInstance().isSaleEventActive();
        if ((re_enable && upgradeCardShown) || (!re_enable && saleEventCardShown)) {
            // Both flags are cleared so the rebuilt deck can offer whichever card now fits.
            upgradeCardShown = false;
            saleEventCardShown = false;
            for (Object resolver : binding.placeholder.getAllResolvers()) {
                if (resolver instanceof MeetCardSaleEventCampaign || resolver instanceof MeetCardUpgradeAccount) {
                    reloadCards();
                    break;
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        // When the user becomes searchable again, the coin dialog check gets another chance;
        // checkCoinDialog itself still requires search not to be hidden.
        if (!event.isSearchHidden()) checkCoinDialogAfterSwipe();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InteractedUserEvent event) {
        // Only interactions with the profile shown on top matter. A like or hi made elsewhere
        // closes the sheet and swipes that card in.
        if (selectedUser == null || selectedUser.getId() != event.getUserId()) return;
        if (event.getInteraction().isLiked() || event.getInteraction().isSaidHi())
            closeProfileSheet(true);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveFeedUserEvent event) {
        // Handled only when the removed user is the current top card.
        if (selectedUser == null || selectedUser.getId() != event.getUserId()) return;

        for (Object resolver : binding.placeholder.getAllResolvers()) {
            if (resolver instanceof MeetCardFeedUser) {
                MeetCardFeedUser meetCard = (MeetCardFeedUser) resolver;
                FeedUser meetFeedUser = meetCard.getFeedUser();
                if (meetFeedUser != null && meetFeedUser.getId() == event.getUserId()) {
                    // The removed user's card may not be brought back by undo. Only the first
                    // matching card is changed.
                    meetCard.setEnabledForUndo(false);
                    break;
                }
            }
        }
        // Swipes with false, the same way as a skip.
        closeProfileSheet(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserRemindedEvent event) {
        // If a reminder was sent to the user whose card undo would restore, that undo is dropped.
        BaseResolver resolver = binding.placeholder.getRestoreResolverOnUndo();
        if (resolver instanceof MeetCardFeedUser) {
            FeedUser feedUser = ((MeetCardFeedUser) resolver).getFeedUser();
            if (feedUser != null && feedUser.getId() == event.getUserId())
                binding.placeholder.clearUndo();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchedNotificationEvent event) {
        // Undo is dropped when the card it would restore belongs to either side of the new match.
        BaseResolver resolver = binding.placeholder.getRestoreResolverOnUndo();
        if (resolver instanceof MeetCardFeedUser) {
            FeedUser feedUser = ((MeetCardFeedUser) resolver).getFeedUser();
            if (feedUser != null && (feedUser.getId() == event.getUserId() || feedUser.getId() == event.getMatchedUserId()))
                binding.placeholder.clearUndo();
        }

        // A deck still holding either matched user is rebuilt from the store. The first hit is
        // enough.
        for (Object item : binding.placeholder.getAllResolvers()) {
            if (item instanceof MeetCardFeedUser) {
                FeedUser feedUser = ((MeetCardFeedUser) item).getFeedUser();
                if (feedUser != null && (feedUser.getId() == event.getUserId() || feedUser.getId() == event.getMatchedUserId())) {
                    reloadCards();
                    break;
                }
            }
        }
    }

    @Override
    public void onReport() {
        // Called back from the profile action dialog that openFullProfile opens; it asks the base
        // class to block the top-card user.
        if (selectedUser != null) requestUserBlock(selectedUser);
    }

    @Override
    public void onBlock() {
        // Called back from the same dialog; it opens the report dialog for the top-card user.
        runWithActivity(this::openReportDialog);
    }

    private void openReportDialog(FragmentActivity activity) {
        // Reads selectedUser without a null check, so it relies on onBlock coming from a dialog
        // opened while a user was selected.
        ReportDialogFragment.showDialog(activity, selectedUser.getId(), selectedUser.getInboxUserId(), selectedUser.getName());
    }

    private void likeUser(FeedUser feedUser, ImageView heartView, boolean isButton) {
        // isButton is true for the like button and false for a swipe in, where the card has
        // already left the deck.
        runWithActivity(activity -> handleLike(feedUser, isButton, heartView, activity));
    }

    private void handleLike(FeedUser feedUser, boolean isButton, ImageView heartView, FragmentActivity activity) {
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser != null && feedUser != null) {
            // An already liked user gets no second like; the button only moves the deck on.
            if (feedUser.isLiked()) {
                if (isButton) binding.placeholder.doSwipe(true);
            } else if (currentUser.hasAnyPrimaryMedia()) {
                // Liking a blocked user first asks to unblock. After a swipe in the card is
                // already gone, so scheduleTutorial brings it back after 600 ms.
                if (ArrayUtil.contains(currentUser.getBlockedUserIds(), feedUser.getId())) {
                    DialogUtils.showBlockDialog(activity, "", getString(R.string.tw_unblock_required), v -> openUnblockProfile(activity, feedUser, v), null);
                    if (!isButton) scheduleTutorial();
                } else {
                    // Order matters: the card leaves the deck and the user's waiting flag is
                    // cleared before the activity sends the like.
                    if (isButton) binding.placeholder.doSwipe(true);
                    markUserSeen(feedUser);
                    // The shared analytics source is set right before the like call so the like
                    // carries the meet screen as its source.
                    Analytics.source = "meet";
                    ((BaseTwineActivity) activity).likeUser(feedUser, new HashMap<>(), "ALL_SCREEN");
                    // The heart of the card that was passed in turns filled at once, before any
                    // reply to the like.
                    heartView.setImageResource(R.drawable.ic_heart_filled);
                }
            } else {
                // Users without a primary photo cannot like. A swiped card is restored after 600
                // ms, and the required-media sheet opens right away.
                if (!isButton) scheduleTutorial();
                showTutorial();
            }
        }
    }

    private static void openUnblockProfile(FragmentActivity activity, FeedUser feedUser, View view) {
        BaseTwineActivity baseActivity = (BaseTwineActivity) activity;
        // Runs when the unblock dialog's action is chosen; the user is unblocked, and the like is
        // not retried here.
        baseActivity.unblockUser(feedUser.getId(), feedUser.getInboxUserId());
    }

    private void rewindUser(FeedUser feedUser) {
        runWithActivity(this::rewindCard);
    }

    private void rewindCard(FragmentActivity activity) {
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser == null) return;

        // Rewind is a paid feature: with an expired power account the upgrade screen opens and no
        // card comes back.
        if (currentUser.isPowerAccountExpired()) {
            startActivity(PowerAccountActivity.createIntent(activity, "meet_card_rewind"));
        } else {
            // The card undo would restore has its like and hi flags cleared before it comes back,
            // so it shows as untouched, and the activity reports the rewind.
            BaseResolver resolver = binding.placeholder.getRestoreResolverOnUndo();
            if (resolver instanceof MeetCardFeedUser) {
                FeedUser feedUser = ((MeetCardFeedUser) resolver).getFeedUser();
                feedUser.setLiked(false);
                feedUser.setSayHiSent(false);
                ((BaseTwineActivity) activity).onRewindUser(feedUser, "ALL_SCREEN");
            }
            // The undo runs even when the restorable card is an ad or promo card, or when no
            // feed-user card is pending.
            binding.placeholder.undoLastSwipe();
        }
    }

    private void sayHiToUser(FeedUser feedUser, ImageView heartView, ImageView hiView) {
        runWithActivity(activity -> handleHi(feedUser, heartView, hiView, activity));
    }

    private void handleHi(FeedUser feedUser, ImageView heartView, ImageView hiView, FragmentActivity activity) {
        User currentUser = SessionManager.getInstance().getUser();
        // A hi needs a signed-in user and a target; otherwise nothing happens.
        if (currentUser == null || feedUser == null) return;

        if (currentUser.hasAnyPrimaryMedia()) {
            // With enough credits the hi costs coins. Otherwise the offline dialog offers the
            // "ads" path, where its callback sends the hi with type "ads".
            if (currentUser.getCredits() >= currentUser.getChannelSettings().getCreditRule().getMinCredits()) {
                if (ArrayUtil.contains(currentUser.getBlockedUserIds(), feedUser.getId())) {
                    DialogUtils.showBlockDialog(activity, "", getString(R.string.tw_unblock_required), v -> openUnblockProfileFromHi(activity, feedUser, v), null);
                } else if (AppPrefs.getInstance().getSayHiConfirmDialogTime(activity) < 1) {
                    AppPrefs.getInstance().setSayHiConfirmDialogTime(activity, AppPrefs.getInstance().getSayHiConfirmDialogTime(activity) + 1);
                    DialogUtils.showUserDialog(activity, feedUser, new AdCallbacks.RewardDialogListener() {
                        @Override public void onRewardGranted() {}
                        @Override public void onRewardDismissed() { sendHiWithType(feedUser, "coin", heartView, hiView); }
                    });
                } else {
                    sendHiWithType(feedUser, "coin", heartView, hiView);
                }
            } else {
                DialogUtils.showOfflineDialog(activity, "say_hi", () -> sayHiWithAds(feedUser, heartView, hiView));
            }
        } else {
            // Without a primary photo the required-media sheet opens instead of a hi.
            showTutorial();
        }
    }

    private void sayHiWithAds(FeedUser feedUser, ImageView heartView, ImageView hiView) {
        sendHiWithType(feedUser, "ads", heartView, hiView);
    }

    /**
     * Both payment types meet here; type is passed on unchanged as "coin" or "ads".
     */
    private void sendHiWithType(FeedUser feedUser, String type, ImageView heartView, ImageView hiView) {
        runWithActivity(activity -> sendHi(hiView, feedUser, type, heartView, activity));
    }

    private void sendHi(ImageView hiView, FeedUser feedUser, String type, ImageView heartView, FragmentActivity activity) {
        // Nothing happens unless the host is a BaseTwineActivity, which sends the charm.
        if (activity instanceof BaseTwineActivity) {
            // The multi-hi dialog follow-up runs 400 ms later, after the swipe animation has
            // started.
            handler.postDelayed(hideSheetRunnable, 400L);

            if (hiView != null) hiView.setImageResource(R.drawable.tw_ic_hi_green);

            // As with a like, the card is swiped in and the user's waiting flag cleared before the
            // hi is sent.
            binding.placeholder.doSwipe(true);
            markUserSeen(feedUser);
            Analytics.source = "meet";
            ((BaseTwineActivity) activity).sendCharm(feedUser, type, "ALL_SCREEN");

            // If the session already records a like for this user, the heart on the card is filled
            // too.
            if (SessionManager.getInstance().isLiked(feedUser.getId()))
                heartView.setImageResource(R.drawable.ic_heart_filled);
        }
    }

    /**
     * Shows the multi-hi dialog at most once per setting of the preference, because the flag is
     * cleared right after.
     */
    private static void resetSwipeCounter(FragmentActivity activity) {
        if (AppPrefs.getInstance().isShowMultiSayHiDialog(activity)) {
            DialogUtils.showDefaultDialog();
            AppPrefs.getInstance().setShowMultiSayHiDialog(activity, false);
        }
    }

    private static void openUnblockProfileFromHi(FragmentActivity activity, FeedUser feedUser, View view) {
        BaseTwineActivity baseActivity = (BaseTwineActivity) activity;
        baseActivity.unblockUser(feedUser.getId(), feedUser.getInboxUserId());
    }

    private void messageUser(FeedUser feedUser) {
        runWithActivity(activity -> openMessage(feedUser, activity));
    }

    /**
     * Opens a conversation with the card's user, passing the identity and photo fields the
     * conversation screen needs; the screen is tagged "meet".
     */
    private static void openMessage(FeedUser feedUser, FragmentActivity activity) {
        if (SessionManager.getInstance().getUser() != null && feedUser != null) {
            InboxConversationActivity.openConversationForTarget(
                    (BaseTwineActivity) activity,
                    feedUser.getId(),
                    feedUser.getInboxUserId(),
                    feedUser.getName(),
                    feedUser.getPhotoUrl(),
                    feedUser.getGender(),
                    feedUser.isVerified(),
                    true,
                    "meet"
            );
        }
    }

    private void observeFeedState() {
        // checkDailyLikeSet reads and writes preferences on the io scheduler; the result opens the
        // daily like set screen on the main thread, and the subscription ends at ON_DESTROY.
        Flowable.fromCallable(this::checkDailyLikeSet)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showDailySetOfLike);
    }

    /**
     * Full restart after a filter change: paging, ad placement and the promo flags all start over
     * before page 1 is requested.
     */
    private void resetFeed() {
        pageNumber = 1;
        cardIndex = 0;
        lastNativeAdIndex = 0;
        rewardVideoShown = false;
        upgradeCardShown = false;
        saleEventCardShown = false;
        binding.placeholder.removeAllViews();
        // loadNextPage is skipped if a request is still in flight, since loadingFeed is not
        // cleared here.
        loadNextPage();

        // An open profile sheet belongs to the old deck, so the sheet and its frame are hidden.
        if (sheetBinding != null) {
            binding.frame.setVisibility(View.GONE);

            BottomSheetBehavior sheetBehavior = findBottomSheetBehavior(sheetBinding.sheet);
            if (sheetBehavior != null) sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Called from the ViewStub's inflate listener, so sheetBinding exists before the first
     * showProfileSheet.
     */
    private void setupProfileSheet(MeetCardFeedUser.MeetCardInteractEvent event, ViewStub stub, View inflated) {
        sheetBinding = ProfileDetailBindingBase.bind(inflated);

        BottomSheetBehavior sheetBehavior = findBottomSheetBehavior(sheetBinding.sheet);
        if (sheetBehavior != null) {
            // The sheet must be hideable to rest in STATE_HIDDEN, which is both its start state
            // and its closed state.
            sheetBehavior.setHideable(true);
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        sheetBinding.sheet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Layout passes can report 0 before measuring. The first pass with a real size
                // sets the peek height to the sheet's full height and removes the listener, so
                // later layouts leave it alone.
                if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                    sheetBinding.sheet.removeOnLayoutChangeListener(this);

                    BottomSheetBehavior sheetBehavior = findBottomSheetBehavior(sheetBinding.sheet);
                    if (sheetBehavior != null) sheetBehavior.setPeekHeight(view.getMeasuredHeight());
                }
            }
        });

        showProfileSheet(event.getFeedUser());
    }

    /**
     * Returns null when the view is not a direct child of a CoordinatorLayout or its behavior is
     * not a BottomSheetBehavior; callers skip their sheet work in that case.
     */
    private BottomSheetBehavior findBottomSheetBehavior(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior) behavior;
            }
        }
        return null;
    }

    private void showProfileSheet(FeedUser feedUser) {
        FragmentActivity activity = getActivity();
        if (feedUser == null || activity == null) return;

        // The frame behind the sheet shows while it is open; the hidden state hides it again.
        binding.frame.setVisibility(View.VISIBLE);

        BottomSheetBehavior sheetBehavior = findBottomSheetBehavior(sheetBinding.sheet);
        if (sheetBehavior != null) {
            if (sheetCallback == null) {
                sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View sheetView, int newState) {
                        // When the sheet hides, its scroll is reset for the next profile, and
                        // cards hear that the profile info for the selected user has closed.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            sheetBinding.sheet.scrollTo(0, 0);
                            binding.frame.setVisibility(View.GONE);
                            if (selectedUser != null)
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MeetCardFeedUser.MeetCardProfileInfoEvent(selectedUser.getId(), false));
                        }
                    }

                    @Override
                    public void onSlide(View view, float v) {
                    }
                };
            }
            sheetBehavior.addBottomSheetCallback(sheetCallback);

            // The sheet expands once its content has laid out with the new profile, and cards are
            // told the profile info is open.
            EmailValidator.runWhenLaidOut(sheetBinding.contentView, () -> expandProfileSheet(sheetBehavior));

            sheetBinding.closeButton.setOnClickListener(v -> collapseProfileSheet(sheetBehavior, v));
        }

        sheetBinding.fullProfileButton.setOnClickListener(v -> openFullProfile(activity, v));

        // Verified users show name and age, formatted with Locale.US so the digits stay Western;
        // for example a trimmed name with age 25 shows as "name, 25". Others show the name alone.
        if (feedUser.getVerification() != null && feedUser.getVerification().isVerified())
            sheetBinding.nameText.setText(String.format(Locale.US, "%s, %d", feedUser.getName().trim(), feedUser.getAge()));
        else
            sheetBinding.nameText.setText(feedUser.getName());

        // The localized unknown-location string is passed as the fallback text.
        sheetBinding.locationText.setText(feedUser.getLocation(activity.getString(R.string.tw_setting_unknown_location)));

        // The sheet is reused for every profile: each section starts shown, and those this user
        // lacks are hidden below.
        for (int i = 0; i < sheetBinding.contentView.getChildCount(); i++)
            sheetBinding.contentView.getChildAt(i).setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(feedUser.getDetails()))
            sheetBinding.detailsText.setText(feedUser.getDetails());
        else {
            sheetBinding.detailsHeader.setVisibility(View.GONE);
            sheetBinding.detailsDivider.setVisibility(View.GONE);
            sheetBinding.detailsText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getSubtitle()))
            sheetBinding.subtitleText.setText(feedUser.getSubtitle());
        else {
            sheetBinding.subtitleHeader.setVisibility(View.GONE);
            sheetBinding.subtitleDivider.setVisibility(View.GONE);
            sheetBinding.subtitleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(feedUser.getHeadline()))
            sheetBinding.headlineText.setText(feedUser.getHeadline());
        else {
            sheetBinding.headlineHeader.setVisibility(View.GONE);
            sheetBinding.headlineDivider.setVisibility(View.GONE);
            sheetBinding.headlineText.setVisibility(View.GONE);
        }

        User currentUser = SessionManager.getInstance().getUser();
        // The education section needs the user's education key and at least one of the channel's
        // education or occupation lists; the labels come from matching keys without regard to
        // case.
        if (!TextUtils.isEmpty(feedUser.getEducationKey()) && currentUser != null && currentUser.getChannelSettings() != null &&
                (!EmailValidator.isEmpty(currentUser.getChannelSettings().getEducationOptions()) ||
                        !EmailValidator.isEmpty(currentUser.getChannelSettings().getOccupationOptions()))) {
            // For example, an education match labelled "Bachelor" and an occupation match labelled
            // "Engineer" give "Bachelor Engineer". Without an occupation match the text is
            // "Bachelor " with a trailing space.
            StringBuilder builder = new StringBuilder();
            if (!EmailValidator.isEmpty(currentUser.getChannelSettings().getEducationOptions())) {
                for (AvailableItem item : currentUser.getChannelSettings().getEducationOptions()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getEducationKey())) {
                        builder.append(item.getLabel()).append(" ");
                        break;
                    }
                }
            }
            if (!EmailValidator.isEmpty(currentUser.getChannelSettings().getOccupationOptions())) {
                for (AvailableItem item : currentUser.getChannelSettings().getOccupationOptions()) {
                    if (item.getKey().equalsIgnoreCase(feedUser.getOccupationKey())) {
                        builder.append(item.getLabel());
                        break;
                    }
                }
            }
            sheetBinding.educationText.setText(builder.toString());
        } else {
            sheetBinding.educationHeader.setVisibility(View.GONE);
            sheetBinding.educationDivider.setVisibility(View.GONE);
            sheetBinding.educationText.setVisibility(View.GONE);
        }

        if (!EmailValidator.isEmpty(feedUser.getLanguages())) {
            // Each language code becomes its display name, and codes are joined with ", ".
            List<String> namedLanguages = new ArrayList<>(feedUser.getLanguages().size());
            for (String code : feedUser.getLanguages()) {
                // Fall back to the raw code when no display name is known
                String displayName = LocaleUtils.getDisplayName(code);
                namedLanguages.add(!TextUtils.isEmpty(displayName) ? displayName : code);
            }
            sheetBinding.languagesText.setText(TextUtils.join(", ", namedLanguages));
        } else {
            sheetBinding.languagesHeader.setVisibility(View.GONE);
            sheetBinding.languagesDivider.setVisibility(View.GONE);
            sheetBinding.languagesText.setVisibility(View.GONE);
        }

        // A list of interest ids takes priority over the single interestId. Each id is matched
        // against the channel's interest options, and ids with no match are left out.
        if (!EmailValidator.isEmpty(feedUser.getInterestIds())) {
            if (currentUser != null && currentUser.getChannelSettings() != null &&
                    !EmailValidator.isEmpty(currentUser.getChannelSettings().getInterestOptions())) {
                List<String> interestLabels = new ArrayList<>();
                for (String interestId : feedUser.getInterestIds()) {
                    for (AvailableItem item : currentUser.getChannelSettings().getInterestOptions()) {
                        if (item.getKey().equalsIgnoreCase(interestId)) {
                            interestLabels.add(item.getLabel());
                            break;
                        }
                    }
                }
                // If no id matched, the text view's content is left unchanged.
                if (!interestLabels.isEmpty())
                    sheetBinding.interestsText.setText(TextUtils.join(", ", interestLabels));
            }
        } else if (!TextUtils.isEmpty(feedUser.getInterestId()) && currentUser != null && currentUser.getChannelSettings() != null &&
                !EmailValidator.isEmpty(currentUser.getChannelSettings().getInterestOptions())) {
            for (AvailableItem item : currentUser.getChannelSettings().getInterestOptions()) {
                if (item.getKey().equalsIgnoreCase(feedUser.getInterestId())) {
                    sheetBinding.interestsText.setText(item.getLabel());
                    break;
                }
            }
        } else {
            sheetBinding.interestsHeader.setVisibility(View.GONE);
            sheetBinding.interestsDivider.setVisibility(View.GONE);
            sheetBinding.interestsText.setVisibility(View.GONE);
        }

        if (!EmailValidator.isEmpty(feedUser.getLabels())) {
            // Label views from the previous profile are removed before this user's labels are
            // added.
            sheetBinding.labelsContainer.removeAllViews();

            for (Label label : feedUser.getLabels()) {
                View view = LabelViewFactory.createLabelView(activity, label, 0, R.color.tw_whitePrimary);
                sheetBinding.labelsContainer.addView(view);
            }
        } else {
            sheetBinding.labelsHeader.setVisibility(View.GONE);
            sheetBinding.labelsDivider.setVisibility(View.GONE);
            sheetBinding.labelsContainer.setVisibility(View.GONE);
            sheetBinding.labelsContainer.removeAllViews();
        }
    }

    /**
     * Hides the sheet if it exists, then swipes the top card with the given flag: true after a
     * like or hi, false after a skip or removal.
     */
    private void closeProfileSheet(boolean enableSwipe) {
        if (sheetBinding != null) {
            BottomSheetBehavior sheetBehavior = findBottomSheetBehavior(sheetBinding.sheet);
            if (sheetBehavior != null)
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        binding.placeholder.doSwipe(enableSwipe);
    }

    /**
     * Close button handler; it hides the sheet instead of collapsing it to the peek height.
     */
    private static void collapseProfileSheet(BottomSheetBehavior bottomSheetBehavior, View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void expandProfileSheet(BottomSheetBehavior bottomSheetBehavior) {
        // Expands only while a top card user is known.
        if (selectedUser != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MeetCardFeedUser.MeetCardProfileInfoEvent(selectedUser.getId(), true));
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void openFullProfile(FragmentActivity activity, View view) {
        FeedUser user = selectedUser;
        // Opens the profile action dialog with this fragment as listener, so its report and block
        // choices come back to onReport and onBlock.
        if (user != null) DialogUtils.showReportDialog(activity, user, this);
    }

    private void checkDailyReward() {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            // The day of year is compared per user. For example, a stored day of 45 and today 46
            // shows the bonus and stores 46; a second open on day 46 skips straight to the sale
            // event check.
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (user.getDailyCoinsLoginBonus() > 0 && PreferenceStore.getInstance().getLoginBonusDay(requireActivity(), user.getId()) != currentDay) {
                PreferenceStore.getInstance().setLoginBonusDay(requireActivity(), user.getId(), currentDay);
                LoginBonusDialog dialog = LoginBonusDialog.newInstance(user.getDailyCoinsLoginBonus());
                // The dialog waits in the shared pending queue. When it finishes, the chain moves
                // on to the sale event popup, so the two never show together.
                dialog.setLoginBonusListener(this::checkSaleEventAfterReward);
                PendingEventQueue.getInstance().enqueue(dialog);
            } else {
                checkSaleEventAfterReward();
            }
        }
    }

    private void checkSaleEventAfterReward() {
        runWithActivity(activity -> checkSaleEventPopup(activity));
    }

    /**
     * The decision is computed on SchedulerUtils.ioToMain() and dropped on ON_DESTROY. When nothing is
     * shown, the chain goes straight on to the coin dialog.
     */
    private void checkSaleEventPopup(FragmentActivity activity) {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            SaleEventCampaign campaign = FeedManager.getInstance().getSaleEventCampaign();
            Single.fromCallable(() -> shouldShowSaleEvent(campaign, activity, user))
                    .compose(SchedulerUtils.ioToMain())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(shouldShow -> showSaleEventPopup(campaign, activity, user, shouldShow), Throwable::printStackTrace);
        }
    }

    private static Boolean shouldShowSaleEvent(SaleEventCampaign campaign, FragmentActivity activity, User user) throws Exception {
        // All four must hold: a campaign exists and is active, auto refresh is on, and no reminder
        // is pending for this user.
        return campaign != null && campaign.isActive() && FeedManager.getInstance().isAutoRefresh() && !FeedManager.getInstance().isReminderPending(activity, user.getId());
    }

    private void showSaleEventPopup(SaleEventCampaign campaign, FragmentActivity activity, User user, Boolean shouldShow) throws Exception {
        if (shouldShow) {
            // The dialog goes into the pending queue; its dismissal continues the chain to the
            // coin dialog.
            SaleEventCampaignDialog dialog = SaleEventCampaignDialog.newInstance(campaign.getColor(), campaign.getBannerUrl(), campaign.getEndDate());
            dialog.setButtonClickListener(v -> openPowerAccountFromSale(activity, dialog, v));
            dialog.setTextClickListener(v -> openPurchaseFromSale(activity, user, dialog, v));
            dialog.setDismissListener(this::checkCoinDialogAfterSwipe);
            PendingEventQueue.getInstance().enqueue(dialog);
        } else {
            checkCoinDialogAfterSwipe();
        }
    }

    private static void openPurchaseFromSale(FragmentActivity activity, User user, SaleEventCampaignDialog dialog, View view) {
        // The text action schedules the next sale reminder alarm for the user and closes the
        // dialog.
        FeedManager.getInstance().scheduleNextAlarm(activity, user.getId());
        dialog.dismissAllowingStateLoss();
    }

    private void openPowerAccountFromSale(FragmentActivity activity, SaleEventCampaignDialog dialog, View view) {
        // The button action opens the upgrade screen tagged "sale_event_popup" and closes the
        // dialog.
        startActivity(PowerAccountActivity.createIntent(activity, "sale_event_popup"));
        dialog.dismissAllowingStateLoss();
    }

    private void checkCoinDialogAfterSwipe() {
        runWithActivity(activity -> checkCoinDialog(activity));
    }

    private void checkCoinDialog(FragmentActivity activity) {
        User user = SessionManager.getInstance().getUser();
        // popupChecking stops a second check from starting while set; users hidden from search do
        // not get the dialog.
        if (!popupChecking && user != null && !user.isFeedSearchHidden()) {
            popupChecking = true;
            Single.fromCallable(() -> consumeCoinDialogFlag(activity))
                    .compose(SchedulerUtils.ioToMain())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(shouldShow -> showCoinDialog(activity, shouldShow), Throwable::printStackTrace);
        }
    }

    private static Boolean consumeCoinDialogFlag(FragmentActivity activity) throws Exception {
        // Reading the flag also clears it, so the dialog appears at most once for each time the
        // flag is set.
        boolean shouldShow = AppPrefs.getInstance().isNeedMeetTutorial(activity);
        if (shouldShow) AppPrefs.getInstance().setNeedMeetTutorial(activity, false);
        return shouldShow;
    }

    private static void showCoinDialog(FragmentActivity activity, Boolean shouldShow) throws Exception {
        // Shown with a null tag through the activity's fragment manager.
        if (shouldShow) new PulseDialogFragment().show(activity.getSupportFragmentManager(), null);
    }

    private void loadFeed() {
        // A rebuild of the deck replaces the store subscription instead of adding one.
        if (feedSubscription != null) feedSubscription.dispose();
        feedSubscription = TwineStore.observeFeedUsers()
                .compose(SchedulerUtils.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onFeedLoaded);
    }

    /**
     * A store with 8 or fewer users also triggers a network page. This is the same threshold
     * onCardsRemaining uses to keep the deck topped up. Only the stored users still waiting on the
     * deck count: saveFeedUsers sets the seen flag, markUserSeen clears it once a user is liked or
     * passed.
     */
    private void onFeedLoaded(List<FeedUser> feedUsers) throws Exception {
        // Only users still waiting for a decision stay. removeIf changes the list that the store
        // emitted.
        feedUsers.removeIf(feedUser -> !feedUser.isSeen());
        if (EmailValidator.isEmpty(feedUsers)) {
            loadNextPage();
        } else {
            addFeedCards(feedUsers);
            if (feedUsers.size() <= 8) loadNextPage();
        }
    }

    private void loadNextPage() {
        User user = SessionManager.getInstance().getUser();
        if (!loadingFeed && user != null) {
            loadingFeed = true;
            // The shimmer placeholder appears only for a first-page load into an empty deck; later
            // pages load behind the cards still shown.
            if (pageNumber == 1 && binding.placeholder.getChildCount() <= 0) binding.shimmer.setVisibility(View.VISIBLE);

            // The stored seen ids for this user go with the request.
            List<Integer> seenIds = PreferenceStore.getInstance().getSeenUserIds(getContext(), user.getId());

            // Order of steps: fetch on io, drop hidden users, save the page to the database on io,
            // then add cards on the main thread. A failure at any step goes to onFeedError.
            ApiService.getInstance()
                    .getFeedUsers(pageNumber, seenIds)
                    .compose(SchedulerUtils.ioToMain())
                    .map(MeetFeedFragment::filterBlockedUsers)
                    .flatMap(MeetFeedFragment::saveFeedUsersAsync)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::onPageLoaded, this::onFeedError);
        }
    }

    private static List<FeedUser> filterBlockedUsers(ArrayList<FeedUser> list) throws Exception {
        List<FeedUser> result = new ArrayList<>();
        for (FeedUser user : list) {
            // Keeps users with no settings or whose settings are not hidden.
            if (user.getSettings() == null || !user.getSettings().isHidden()) result.add(user);
        }
        return result;
    }

    private static SingleSource<List<FeedUser>> saveFeedUsersAsync(List<FeedUser> feedUsers) throws Exception {
        return Single.fromCallable(() -> saveFeedUsers(feedUsers)).compose(SchedulerUtils.ioToMain());
    }

    private static List<FeedUser> saveFeedUsers(List<FeedUser> feedUsers) throws Exception {
        // Each user in the page gets a distinct timestamp one millisecond apart in page order; for
        // three users loaded at time T the stamps are T, T+1 and T+2. Setting seen true marks them
        // as still waiting.
        int index = 0;
        for (FeedUser feedUser : feedUsers) {
            feedUser.setSeen(true);
            long loadedAt = System.currentTimeMillis() + index;
            feedUser.setSeenAt(loadedAt);
            feedUser.setLoadedAt(loadedAt);
            index++;
        }

        // Writes the page to the Room database before the cards are added, on the io thread from
        // the caller's chain.
        TwineRoomDatabase.getInstance(TwineApplication.getInstance()).getTwineDao().insertFeedUsers(feedUsers);
        return feedUsers;
    }

    private void onPageLoaded(List<FeedUser> pageUsers) throws Exception {
        // The page counter moves on only after a successful load.
        pageNumber += 1;
        binding.shimmer.setVisibility(View.GONE);

        addFeedCards(pageUsers);

        // An empty page into an empty deck shows the empty container instead of the deck.
        setEmptyState(binding.placeholder.getChildCount() <= 0);

        loadingFeed = false;
    }

    /**
     * pageNumber is not advanced on error, so the next call asks for the same page again. The
     * shimmer goes as after a loaded page, so an empty deck shows its empty state.
     */
    private void onFeedError(Throwable throwable) throws Exception {
        binding.shimmer.setVisibility(View.GONE);
        setEmptyState(binding.placeholder.getChildCount() <= 0);
        loadingFeed = false;
    }

    /**
     * Null input adds nothing. Each new card is followed by an ad slot check at its index.
     */
    private void addFeedCards(List<FeedUser> cards) {
        if (cards == null) return;

        for (FeedUser feedUser : cards) {
            // A user restored from the store comes again in the first page: one card is enough.
            if (isOnDeck(feedUser)) continue;
            SwipePlaceHolderView placeholder = binding.placeholder;
            placeholder.addView(new MeetCardFeedUser(placeholder, feedUser, meetCardCallback));
            // The ad or promo card, if any, is added right after the feed card at this index.
            maybeAddNativeAd(cardIndex);
            cardIndex++;
        }

        // With an undo pending, the first feed-user card on the deck refreshes its rewind button;
        // only that one card is updated.
        if (binding.placeholder.getRestoreResolverOnUndo() != null) {
            for (Object resolver : binding.placeholder.getAllResolvers()) {
                if (resolver instanceof MeetCardFeedUser) {
                    ((MeetCardFeedUser) resolver).updateRewindStatus();
                    return;
                }
            }
        }
    }

    private boolean isOnDeck(FeedUser feedUser) {
        for (Object resolver : binding.placeholder.getAllResolvers()) {
            // A linear scan of the deck, so adding n users to a deck of m cards costs about n
            // times m checks.
            if (resolver instanceof MeetCardFeedUser && ((MeetCardFeedUser) resolver).getFeedUser().getId() == feedUser.getId())
                return true;
        }
        return false;
    }

    private void maybeAddNativeAd(int index) {
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser == null) return;

        // Before the first slot, an ad goes at index nativeAdInterval - 1. For example, with an
        // interval of 5 the first slot is index 4, the fifth card. If that slot is filled, the
        // next is index 9 or later.
        if (lastNativeAdIndex == 0) {
            if (index >= nativeAdInterval - 1) {
                // Promo cards take the slot before native ads. If neither fills it,
                // lastNativeAdIndex stays as it was and the next index tries again.
                if (maybeAddPromoCard()) {
                    lastNativeAdIndex = index;
                    return;
                }
                if (NativeAdManager.isNativeEnabled()) {
                    NativeAd nativeAd = NativeAdManager.getNativeAd();
                    if (nativeAd != null) {
                        lastNativeAdIndex = index;
                        binding.placeholder.addView(new MeetCardNative(nativeAd, meetCardCallback));
                    }
                }
            }
        } else if (index >= lastNativeAdIndex + nativeAdInterval) {
            if (maybeAddPromoCard()) {
                lastNativeAdIndex = index;
                return;
            }
            if (NativeAdManager.isNativeEnabled()) {
                NativeAd nativeAd = NativeAdManager.getNativeAd();
                if (nativeAd != null) {
                    lastNativeAdIndex = index;
                    binding.placeholder.addView(new MeetCardNative(nativeAd, meetCardCallback));
                }
            }
        }
    }

    private boolean maybeAddPromoCard() {
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser == null || currentUser.getChannelSettings() == null) return false;

        // Account age in whole hours since createdAt is compared with the channel's reward video
        // hours; an unparseable date counts as time 0. For example, an account created 30 hours
        // ago meets a 24-hour setting.
        long currentTime = Calendar.getInstance().getTime().getTime();
        if (TextUtils.isEmpty(currentUser.getCreatedAt())) return false;

        Date createdDate = DateUtils2.parseDate(currentUser.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        boolean isOldEnough = (currentTime - (createdDate != null ? createdDate.getTime() : 0L)) / 3600000L >= currentUser.getChannelSettings().getRewardVideoHours();

        // The reward video card comes first: account old enough, not yet shown, power account
        // expired, a positive credit rule limit, not in session step two, video rewardable, and
        // not enough credits.
        if (isOldEnough && !rewardVideoShown && currentUser.isPowerAccountExpired() &&
                FeedManager.getInstance().getCreditRuleLimit() > 0 && !FeedManager.getInstance().isSessionStepTwo() &&
                currentUser.isVideoRewardable() && !FeedManager.getInstance().hasEnoughCredits()) {
            binding.placeholder.addView(new MeetCardRewardVideo(binding.placeholder, FeedManager.getInstance().getCreditRuleLimit(), meetCardCallback));
            rewardVideoShown = true;
        } else if (!saleEventCardShown && currentUser.isPowerAccountExpired() && FeedManager.getInstance().isSaleEventActive() && !FeedManager.getInstance().isSessionStepThree()) {
            SaleEventCampaign campaign = FeedManager.getInstance().getSaleEventCampaign();
            binding.placeholder.addView(new MeetCardSaleEventCampaign(binding.placeholder, campaign, meetCardCallback));
            saleEventCardShown = true;
        } else if (isOldEnough && !upgradeCardShown && currentUser.isPowerAccountExpired() && !FeedManager.getInstance().isSaleEventActive() && !FeedManager.getInstance().isSessionStepOne()) {
            binding.placeholder.addView(new MeetCardUpgradeAccount(binding.placeholder, meetCardCallback));
            upgradeCardShown = true;
        } else return false;

        return true;
    }

    private void maybeShowRewardDialog() {
        User currentUser = SessionManager.getInstance().getUser();
        boolean isPastWarmup = isProfileStale(currentUser);
        if (isPastWarmup) {
            // Past the stale-profile hours, interstitial auto caching is switched on at each
            // top-card change.
            AdManager.enableInterstitialAutoCache();
        }

        if (currentUser != null && currentUser.isPowerAccountExpired() && currentUser.getChannelSettings() != null && isPastWarmup) {
            int swipesBeforeDialog = currentUser.getChannelSettings().getSwipesBeforeDialog();
            int maxDialogShows = currentUser.getChannelSettings().getMaxDialogShows();

            // A swipesBeforeDialog of 0 turns the dialog off; a maxDialogShows of 0 means no cap.
            // Counting only happens while a dialog may still show.
            if (swipesBeforeDialog > 0 && (maxDialogShows == 0 || dialogShownCount < maxDialogShows)) {
                swipeCountSinceDialog++;
                // The dialog shows when the count goes past the setting. For example, with a
                // setting of 5 it first shows on the sixth top-card change. The count resets only
                // when the countdown finishes.
                if (getContext() != null && swipeCountSinceDialog > swipesBeforeDialog) {
                    // The dialog is created with 2000 and cannot be cancelled; its finish listener
                    // counts the show.
                    CountdownDialog dialog = CountdownDialog.newInstance(2000L);
                    dialog.setCancelable(false);
                    dialog.setOnCountdownFinishedListener(this::incrementRewardCount);
                    dialog.show(getChildFragmentManager(), CountdownDialog.class.getName());
                }
            }
        }
    }

    /**
     * False when there is no user, no channel settings or no createdAt. An unparseable date counts
     * as time 0, so it yields true.
     */
    private boolean isProfileStale(User currentUser) {
        boolean isPastWarmup = false;
        if (currentUser != null && currentUser.getChannelSettings() != null) {
            long now = Calendar.getInstance().getTime().getTime();
            long createdTime = 0;
            if (!TextUtils.isEmpty(currentUser.getCreatedAt())) {
                Date d = DateUtils2.parseDate(currentUser.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                createdTime = d != null ? d.getTime() : 0;
                long hoursSinceCreation = (now - createdTime) / 3600000L;
                isPastWarmup = hoursSinceCreation >= currentUser.getChannelSettings().getStaleProfileHours();
            }
        }
        return isPastWarmup;
    }

    private void incrementRewardCount() {
        // Counts a completed dialog toward the max and restarts the swipe count.
        dialogShownCount++;
        swipeCountSinceDialog = 0;
    }

    private void markUserSeen(FeedUser feedUser) {
        if (feedUser != null) {
            // Clearing the flag takes the user out of the waiting set, so onFeedLoaded drops them
            // from later store emissions; the status is saved through FeedManager.
            feedUser.setSeen(false);
            FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        }
    }

    private void onCardsRemaining(int count) {
        // With 8 or fewer cards left a new page is requested; loadNextPage ignores the call while
        // one is in flight. For example, a count of 8 asks for more, and 9 does not.
        if (count <= 8) loadNextPage();

        // When the deck runs out, the shimmer shows while a page is loading; otherwise the empty
        // state shows.
        if (count <= 0) {
            if (loadingFeed) {
                binding.shimmer.setVisibility(View.VISIBLE);
            } else {
                setEmptyState(true);
            }
        }
    }

    private void reloadCards() {
        if (binding != null) {
            // The card that undo would restore is taken out before the deck is cleared and put
            // back afterwards, so a rewind still works after a rebuild.
            BaseResolver restoreResolverOnUndo = binding.placeholder.getRestoreResolverOnUndo();
            binding.placeholder.removeAllViews();
            binding.placeholder.setRestoreResolverOnUndo(restoreResolverOnUndo);

            // loadingFeed is cleared so page requests can start again. pageNumber and the promo
            // flags are kept, so promo cards already shown are not offered again until resetFeed.
            loadingFeed = false;
            cardIndex = 0;
            lastNativeAdIndex = 0;
            loadFeed();
        }
    }

    private void reloadAfterFilter() {
        // Stored charms are cleared off the main thread before the deck restarts; a failure is
        // only logged, and the deck is not reset then.
        Completable.fromAction(TwineStore::clearCharms)
                .compose(SchedulerUtils.forCompletable())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::resetFeed, ErrorLogger::logError);
    }

    private void setEmptyState(boolean empty) {
        // The deck and the empty container are shown one at a time.
        binding.placeholder.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.container.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private Boolean checkDailyLikeSet() throws Exception {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            int userId = user.getId();
            // Runs on the io scheduler. When the feature is on and today's day of year differs
            // from the stored one, the day is stored, so it returns true at most once per day for
            // this user.
            if (PreferenceStore.getInstance().isDailySetEnabled(requireActivity(), userId)) {
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (PreferenceStore.getInstance().getDailySetDay(requireActivity(), userId) != currentDay) {
                    PreferenceStore.getInstance().setDailySetDay(requireActivity(), userId, currentDay);
                    return true;
                }
            }
        }
        return false;
    }

    private void showDailySetOfLike(Boolean show) throws Exception {
        // Opens the daily like set screen only on a true result.
        if (show) DailySetOfLikeActivity.start(requireActivity());
    }

    private void configureSwipeView() {
        // Resets the top card before new builder settings take effect, so a reconfigure on resume
        // lays out the cards again.
        binding.placeholder.resetTopCard();
        // Three cards are visible at once and undo is on; the swipe distance factors are 15 for
        // both axes.
        binding.placeholder.getBuilder().setDisplayViewCount(3).setIsUndoEnabled(true).setWidthSwipeDistFactor(15.0F).setHeightSwipeDistFactor(15.0F)
                .setSwipeDecor(new SwipeDecor()
                        .setViewWidth(binding.placeholder.getWidth())
                        .setViewHeight(binding.placeholder.getHeight())
                        .setViewGravity(48)
                        .setSwipeAnimTime(350)
                        .setSwipeMaxChangeAngle(1.0F)
                        .setSwipeRotationAngle(15)
                        .setSwipeAnimFactor(0.0F)
                        .setSwipeOutMsgLayoutId(R.layout.meet_card_swipe_out)
                        .setSwipeInMsgLayoutId(R.layout.meet_card_swipe_in));
    }

    private static void openDailySet(FragmentActivity activity, View view) {
        // The upload action of the required-media sheet calls checkUploadAndEdit, and only on a
        // BaseTwineActivity host.
        if (activity instanceof BaseTwineActivity)
            ((BaseTwineActivity) activity).checkUploadAndEdit();
    }

    private void showUnblockTutorial() {
        runWithActivity(this::rewindFromActivity);
    }

    private void rewindFromActivity(FragmentActivity activity) {
        // Undoes the last swipe, bringing back a card swiped in by a like that was not allowed.
        binding.placeholder.undoLastSwipe();
    }

    private void showTutorial() {
        runWithActivity(MeetFeedFragment::showSwipeTutorial);
    }

    private static void showSwipeTutorial(FragmentActivity activity) {
        RequiredMediaBottomSheetFragment dialogFragment = new RequiredMediaBottomSheetFragment();
        dialogFragment.setOnUploadClickListener(v -> openDailySet(activity, v));

        // The sheet is added with commitAllowingStateLoss, so a call after state is saved does not
        // throw, though the sheet may then be lost.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialogFragment, RequiredMediaBottomSheetFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    private void scheduleTutorial() {
        // The 600 ms delay lets the swipe-in animation end before the card is brought back.
        handler.postDelayed(this::showUnblockTutorial, 600L);
    }

    public void setResumePending(boolean pending) {
        // Read and cleared by onResume, which then reconfigures the swipe view.
        this.sheetOpenPending = pending;
    }
}
