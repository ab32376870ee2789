/*
 * Shows one chat thread. The screen waits for the app's inbox service. It then works out which
 * conversation to show from the launch intent, either by conversation id or by the other person's
 * inbox user id. It fills the toolbar header and the menu, and hosts the message fragment. When
 * nothing is stored but both target ids were passed, it builds a FeedUser from the extras and
 * opens a direct chat. The static open helpers share one launch guard flag against repeated taps,
 * retry after a second while the service is missing, and are reached by the package's callback
 * classes through startChat, updateLaunchGuard and createOpenConversationIntent. EventBus handlers
 * keep the shown conversation current and close the screen when it is deleted or its user is
 * removed.
 */
package com.mingle.twine.activities.inbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ArrayUtil;
import com.mingle.global.utils.GlideUtil;
import app.prefs.SessionManager;
import com.mingle.inbox.interfaces.InboxGetConversationCallback;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateEncounterLikeEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.databinding.ActivityInboxConversationBinding;
import com.mingle.twine.fragments.dialog.FeedUserStatusDialogFragment;
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment;
import com.mingle.twine.fragments.inbox.InboxConversationFragment;
import com.mingle.twine.fragments.inbox.InboxProfileBottomSheetFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import app.user.ApiService;
import app.countdown.FeedManager;
import app.countdown.GuardedClickListener;
import com.mingle.twine.utils.TwineDialogHelper;
import com.mingle.twine.utils.TwineUtils;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;
import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements the profile bottom sheet's listener, so report, block and media choices come back
 * here. The other person is held either as inboxUser, which comes from a stored conversation, or
 * as feedUser, which is built from extras or fetched remotely. The id and name helpers always try
 * inboxUser first.
 */
public class InboxConversationActivity extends BaseTwineActivity implements InboxProfileBottomSheetFragment.InteractionListener {

    /**
     * A launch carries either the conversation id alone or the full set of target extras written
     * by createTargetIntent. Int extras that are missing read back as -1, which the code treats as
     * absent.
     */
    private static final String EXTRA_CONVERSATION_ID = "conversation_id";
    private static final String EXTRA_TARGET_USER_ID = "target_user_id";
    private static final String EXTRA_TARGET_INBOX_USER_ID = "target_inbox_user_id";
    private static final String EXTRA_TARGET_NAME = "target_name";
    private static final String EXTRA_TARGET_PHOTO = "target_photo";
    private static final String EXTRA_TARGET_GENDER = "target_gender";
    private static final String EXTRA_TARGET_VERIFIED = "target_verified";
    private static final String EXTRA_IS_DIRECT_CHAT_AD = "is_direct_chat_by_ad";

    /**
     * Shared by every instance and every launch. While it is true, both open helpers return at
     * once, so a second tap cannot start a second fetch or a second screen.
     */
    private static boolean launchGuard;
    /**
     * Created lazily on the main looper and used only to post the delayed release of launchGuard.
     */
    private static Handler guardHandler;
    /**
     * Holds at most one pending retry of an open helper. Each new retry clears the queued one
     * first, so only the latest request fires after the delay.
     */
    private static Handler retryHandler;

    private ActivityInboxConversationBinding binding;
    private InboxUser inboxUser;
    private InboxConversation conversation;
    private InboxConversationFragment conversationFragment;
    private FeedUser feedUser;
    private MenuItem flagMenuItem;
    private MenuItem guideMenuItem;
    /**
     * Set while the remote profile request runs, so fetchRemoteUser won't start a second one. It
     * is cleared on success and on failure.
     */
    private boolean userFetchPending;

    /* ─── Lifecycle ──────────────────────────────────────────────────────── */

    @Override
    protected void initContentView(@Nullable Bundle savedInstanceState) {
        // The binding must exist before setupToolbar reads binding.toolbar. The conversation
        // itself loads asynchronously once the inbox service is available.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inbox_conversation);
        setupToolbar();
        observeInboxService();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back first closes an open photo preview, then lets the sticker input bar consume it, and
        // finishes only when neither handled it. Without the fragment or its input bar, back
        // finishes at once.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                try {
                    if (conversationFragment != null && conversationFragment.getStickerInputBar() != null) {
                        if (!conversationFragment.closePhotoPreview()
                                && !conversationFragment.getStickerInputBar().handleBack()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Throwable t) {
                    // Any failure in this chain is logged and swallowed, so back then does nothing
                    // instead of crashing.
                    Timber.d(t);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_inbox_conversation_menu, menu);

        // Both items are kept in fields so updateMenuItems can toggle them later, for example once
        // the conversation has loaded. Clicks are wired on the action view only when one exists.
        flagMenuItem = menu.findItem(R.id.action_flag_user);
        View flagView = flagMenuItem.getActionView();
        if (flagView != null) {
            flagView.setOnClickListener(this::onFlagClicked);
        }

        guideMenuItem = menu.findItem(R.id.action_encounter_guide);
        View guideView = guideMenuItem.getActionView();
        if (guideView != null) {
            guideView.setOnClickListener(this::onEncounterGuideClicked);
        }

        // The menu may be created before or after the conversation loads, so visibility is applied
        // here as well as after loading.
        updateMenuItems();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance first closes any open sticker panel. It then swaps in the new intent,
        // so setupToolbar and observeInboxService read the new extras and load the new
        // conversation.
        super.onNewIntent(intent);
        if (conversationFragment != null && conversationFragment.getStickerInputBar() != null) {
            conversationFragment.getStickerInputBar().handleBack();
        }
        setIntent(intent);
        feedUser = null;
        setupToolbar();
        observeInboxService();
    }

    public InboxConversation getCurrentConversation() {
        return conversation;
    }

    /* ─── Service observation & conversation load ────────────────────────── */

    private void observeInboxService() {
        // The observer removes itself on the first non-null service, so each call runs one load.
        // Null emissions are ignored until the service exists.
        TwineApplication.instance.getInboxLiveData().observe(this, new Observer<InboxService>() {
            @Override
            public void onChanged(@Nullable InboxService inboxService) {
                if (inboxService == null) {
                    return;
                }
                TwineApplication.instance.getInboxLiveData().removeObserver(this);

                Intent intent = getIntent();
                int conversationId = -1;
                int targetUserId = -1;
                int inboxUserId = -1;

                if (intent != null) {
                    conversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1);
                    targetUserId = intent.getIntExtra(EXTRA_TARGET_USER_ID, -1);
                    inboxUserId = intent.getIntExtra(EXTRA_TARGET_INBOX_USER_ID, -1);
                }

                final int resolvedConversationId = conversationId;
                final int resolvedTargetUserId = targetUserId;
                final int resolvedInboxUserId = inboxUserId;

                // The lookup runs off the main thread. A conversation id takes precedence over an
                // inbox user id. An empty InboxConversation is returned in place of null, and the
                // check below treats id 0 as not found.
                Single.fromCallable(() -> {
                    InboxConversation result = null;
                    if (resolvedConversationId != -1) {
                        result = inboxService.getConversationById(resolvedConversationId);
                    } else if (resolvedInboxUserId != -1) {
                        result = inboxService.getConversationByInboxUserId(resolvedInboxUserId);
                    }
                    return result != null ? result : new InboxConversation();
                }).compose(SchedulerUtils.ioToMain())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                .from(InboxConversationActivity.this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(loadedConversation -> {
                            // Example: a launch with only target extras and no stored conversation
                            // gives an object with id 0. The field becomes null and the
                            // direct-chat branch further down runs.
                            if (loadedConversation != null && loadedConversation.id != 0) {
                                conversation = loadedConversation;
                            } else {
                                conversation = null;
                            }

                            if (conversation != null) {
                                // If there is no target user, no fragment is shown and the
                                // progress indicator stays visible.
                                inboxUser = inboxService.getTargetUser(conversation);
                                if (inboxUser != null) {
                                    refreshConversation();
                                    // Built before feedUser is known for a stored conversation.
                                    // fetchRemoteUser later passes the loaded profile in through
                                    // updateFriendFeedUser.
                                    conversationFragment = InboxConversationFragment.newInstance(
                                            conversation.id,
                                            feedUser
                                    );
                                    // A non-zero user id means a real target whose full profile is
                                    // fetched. Otherwise, if the launch carried both target ids,
                                    // the header and feedUser come from the extras and a
                                    // direct-chat fragment replaces the one built above.
                                    if (inboxUser.id != 0) {
                                        fetchRemoteUser();
                                    } else if (resolvedInboxUserId != -1 && resolvedTargetUserId != -1) {
                                        String name = intent.getStringExtra(EXTRA_TARGET_NAME);
                                        String photo = intent.getStringExtra(EXTRA_TARGET_PHOTO);
                                        String gender = intent.getStringExtra(EXTRA_TARGET_GENDER);
                                        boolean verified = intent.getBooleanExtra(EXTRA_TARGET_VERIFIED, false);
                                        boolean direct = intent.getBooleanExtra(EXTRA_IS_DIRECT_CHAT_AD, false);
                                        // The last argument is the conversation's hidden-profile
                                        // state, so a hidden profile gets a blurred photo and a
                                        // masked name.
                                        bindHeader(photo, name, verified, conversation.isProfileHidden());
                                        feedUser = new FeedUser();
                                        feedUser.id = resolvedTargetUserId;
                                        feedUser.inboxUserId = resolvedInboxUserId;
                                        feedUser.name = name != null ? name : "";
                                        UserPhoto userPhoto = new UserPhoto();
                                        userPhoto.smallProfileUrl = photo;
                                        feedUser.primaryPhoto = userPhoto;
                                        feedUser.gender = gender;
                                        feedUser.setVerified(verified);
                                        conversationFragment = InboxConversationFragment.newDirectChatInstance(
                                                resolvedInboxUserId,
                                                name,
                                                feedUser,
                                                direct
                                        );
                                    }
                                    showConversationFragment();
                                }
                            } else if (resolvedInboxUserId != -1 && resolvedTargetUserId != -1) {
                                String name = intent.getStringExtra(EXTRA_TARGET_NAME);
                                String photo = intent.getStringExtra(EXTRA_TARGET_PHOTO);
                                String gender = intent.getStringExtra(EXTRA_TARGET_GENDER);
                                boolean verified = intent.getBooleanExtra(EXTRA_TARGET_VERIFIED, false);
                                boolean direct = intent.getBooleanExtra(EXTRA_IS_DIRECT_CHAT_AD, false);
                                // Passes false because there is no conversation to report a hidden
                                // profile, so the photo and name show plainly.
                                bindHeader(photo, name, verified, false);
                                feedUser = new FeedUser();
                                feedUser.id = resolvedTargetUserId;
                                feedUser.inboxUserId = resolvedInboxUserId;
                                feedUser.name = name != null ? name : "";
                                UserPhoto userPhoto = new UserPhoto();
                                userPhoto.smallProfileUrl = photo;
                                feedUser.primaryPhoto = userPhoto;
                                feedUser.gender = gender;
                                feedUser.setVerified(verified);
                                // Called now because feedUser being set makes the flag item
                                // visible even though conversation is null.
                                updateMenuItems();
                                conversationFragment = InboxConversationFragment.newDirectChatInstance(
                                        resolvedInboxUserId,
                                        name,
                                        feedUser,
                                        direct
                                );
                                showConversationFragment();
                            }
                        });
            }
        });
    }

    /* ─── Block / flag flows ─────────────────────────────────────────────── */

    private void showBlockConfirm(@Nullable String name, int targetUserId, int inboxUserId) {
        // Both variants share one handler. The message without a name is used when the name is
        // null or empty.
        View.OnClickListener onClick = v -> onBlockConfirmed(targetUserId, inboxUserId, v);
        if (!TextUtils.isEmpty(name)) {
            TwineDialogHelper.showConfirmDialog(
                    this,
                    "",
                    getString(R.string.tw_inbox_confirm_block_user, name),
                    onClick,
                    null
            );
        } else {
            TwineDialogHelper.showConfirmDialog(
                    this,
                    "",
                    getString(R.string.tw_inbox_confirm_block_user),
                    onClick,
                    null
            );
        }
    }

    private void onBlockConfirmed(int targetUserId, int inboxUserId, View v) {
        performBlockUser(targetUserId, inboxUserId, true);
    }

    private void onFlagClicked(View v) {
        // The target lookup runs off the main thread before the options sheet opens. Errors from
        // it are only printed.
        Single.fromCallable(this::findTargetFeedUser)
                .compose(SchedulerUtils.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showUserOptions, Throwable::printStackTrace);
    }

    @Nullable
    private FeedUser findTargetFeedUser() {
        int targetUserId = getTargetUserId();
        // Only a target that SessionManager knows as a feed user gets the sheet. The returned
        // FeedUser carries the id and nothing else.
        if (targetUserId == -1 || !SessionManager.getInstance().hasFeedUser(targetUserId)) {
            return null;
        }
        FeedUser source = new FeedUser();
        source.id = targetUserId;
        return source;
    }

    private void showUserOptions(@Nullable FeedUser source) {
        if (source == null) {
            return;
        }
        // Passing this as the listener routes the sheet's report, block and media choices to the
        // InteractionListener methods below.
        TwineDialogHelper.showInboxProfileSheet(this, conversation, source, this);
    }

    private void onEncounterGuideClicked(View v) {
        // Reached only for encounter conversations, because updateMenuItems hides the item
        // otherwise.
        TwineDialogHelper.showSimpleDialog(
                this,
                "",
                getString(R.string.encounter_guide_2),
                null
        );
    }

    /* ─── Static launch helpers ──────────────────────────────────────────── */

    public static void openConversationById(BaseTwineActivity activity, int conversationId) {
        // Ignored while another launch holds the guard.
        if (launchGuard) {
            return;
        }

        // Service not ready: this same call is retried after one second. Any queued retry is
        // dropped first, so repeated calls collapse into one.
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (inboxService == null) {
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
            }
            retryHandler = new Handler(Looper.getMainLooper());
            retryHandler.postDelayed(() -> openConversationById(activity, conversationId), 1000);
            return;
        }

        // The guard is held during the fetch. It is released with the one second delay on both
        // success and error, so taps just after the result are still ignored.
        setLaunchGuard(true, false);
        inboxService.fetchConversation(conversationId, new InboxGetConversationCallback() {
            @Override
            public void onSuccess(InboxConversation inboxConversation) {
                activity.runInterstitial(new AppodealInterstitialCallbacks() {
                    @Override
                    public void onAdFinished() {
                        setLaunchGuard(false, false);
                        // Releases the guard and starts the screen using the fetched
                        // conversation's id, which the new screen reads back from its intent.
                        activity.startActivity(createConversationIntent(activity, inboxConversation.id));
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                Timber.d(e);
                setLaunchGuard(false, false);
                TwineDialogHelper.showSimpleDialog(
                        activity,
                        activity.getString(R.string.tw_error),
                        "Conversation not found: " + conversationId,
                        null
                );
            }
        });
    }

    public static void openConversationForTarget(
            BaseTwineActivity activity,
            int targetUserId,
            int inboxUserId,
            String targetName,
            String targetPhoto,
            String gender,
            boolean verified,
            boolean isDirectChat,
            String trackingSource
    ) {
        // Ignored while another launch holds the guard, the same as openConversationById.
        if (launchGuard) {
            return;
        }

        // Same retry rule as openConversationById, re-sending every argument after one second.
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (inboxService == null) {
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
            }
            retryHandler = new Handler(Looper.getMainLooper());
            retryHandler.postDelayed(
                    () -> openConversationForTarget(activity, targetUserId, inboxUserId, targetName,
                            targetPhoto, gender, verified, isDirectChat, trackingSource),
                    1000
            );
            return;
        }

        setLaunchGuard(true, false);
        User user = SessionManager.getInstance().getUser();
        if (user == null) {
            setLaunchGuard(false, false);
            return;
        }

        // A blocked target cannot be chatted with. The guard is released and the dialog offers
        // unblocking instead of opening the chat.
        if (ArrayUtil.contains(user.getBlockedUserIds(), targetUserId)) {
            setLaunchGuard(false, false);
            TwineDialogHelper.showUnblockRequiredDialog(
                    activity,
                    "",
                    activity.getString(R.string.tw_unblock_required),
                    v -> activity.unblockUser(targetUserId, inboxUserId),
                    null
            );
            return;
        }

        // A conversation already stored for this person is opened by id. The guard is cleared at
        // once here, because openConversationById returns early while it is set.
        InboxConversation conversation = inboxService.getConversationByInboxUserId(inboxUserId);
        if (conversation != null) {
            setLaunchGuard(false, true);
            openConversationById(activity, conversation.id);
            return;
        }

        // Otherwise the server is asked for one. TargetConversationCallback handles both the found
        // case and the not-found case, including the free chat offer.
        inboxService.fetchConversationWithUser(inboxUserId, new TargetConversationCallback(user, targetUserId,
                inboxUserId, targetName, targetPhoto, verified, activity, isDirectChat, gender, trackingSource));
    }

    private static void launchChatWithAd(@NonNull BaseTwineActivity activity,
                                         int targetUserId,
                                         int inboxUserId,
                                         String targetName,
                                         String targetPhoto,
                                         String targetGender,
                                         boolean verified,
                                         boolean isDirectChatAd) {
        // Only the ad callbacks pass true, after their ad has closed, so the chat starts at once.
        // With false, an interstitial runs first and the screen opens in onContinue.
        if (isDirectChatAd) {
            activity.startActivity(
                    createTargetIntent(activity, targetUserId, inboxUserId,
                            targetName, targetPhoto, targetGender, verified, true)
            );
        } else {
            activity.runInterstitial(new AppodealInterstitialCallbacks() {
                @Override
                public void onAdFinished() {
                    activity.startActivity(
                            createTargetIntent(activity, targetUserId, inboxUserId,
                                    targetName, targetPhoto, targetGender, verified, false)
                    );
                }
            });
        }
    }

    /* Entry point for the callback classes of this package. */
    static void startChat(BaseTwineActivity activity,
                          int targetUserId,
                          int inboxUserId,
                          String targetName,
                          String targetPhoto,
                          String targetGender,
                          boolean verified,
                          boolean isDirectChatAd) {
        launchChatWithAd(activity, targetUserId, inboxUserId, targetName, targetPhoto, targetGender, verified,
                isDirectChatAd);
    }

    /**
     * Carries only the conversation id, so observeInboxService looks the conversation up by id.
     */
    private static Intent createConversationIntent(Context context, int conversationId) {
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }

    static Intent createOpenConversationIntent(Context context, int conversationId) {
        return createConversationIntent(context, conversationId);
    }

    private static Intent createTargetIntent(Context context,
                                             int targetUserId,
                                             int inboxUserId,
                                             String targetName,
                                             String targetPhoto,
                                             String targetGender,
                                             boolean targetVerified,
                                             boolean isDirectChatAd) {
        // Carries no conversation id, so the opened screen resolves by inbox user id and falls
        // back to a direct chat when nothing is stored.
        Intent intent = new Intent(context, InboxConversationActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.putExtra(EXTRA_TARGET_INBOX_USER_ID, inboxUserId);
        intent.putExtra(EXTRA_TARGET_NAME, targetName);
        intent.putExtra(EXTRA_TARGET_PHOTO, targetPhoto);
        intent.putExtra(EXTRA_TARGET_GENDER, targetGender);
        intent.putExtra(EXTRA_TARGET_VERIFIED, targetVerified);
        intent.putExtra(EXTRA_IS_DIRECT_CHAT_AD, isDirectChatAd);
        return intent;
    }

    /* Blocks repeated launches; released at once or after a one second delay. */
    private static void setLaunchGuard(boolean guard, boolean immediate) {
        // Example: calling (true, false) and then (false, false) at time 0 keeps the guard set
        // until one second later. Calling (false, true) clears it at once. The immediate flag is
        // ignored when the guard is being set.
        if (guard) {
            launchGuard = true;
        } else if (immediate) {
            launchGuard = false;
        } else {
            if (guardHandler == null) {
                guardHandler = new Handler(Looper.getMainLooper());
            }
            guardHandler.postDelayed(() -> launchGuard = false, 1000);
        }
    }

    /* Entry point for the callback classes of this package. */
    static void updateLaunchGuard(boolean guard, boolean immediate) {
        setLaunchGuard(guard, immediate);
    }

    /* ─── Fragment helper ────────────────────────────────────────────────── */

    private void showConversationFragment() {
        // The progress indicator is hidden even when no fragment was built.
        binding.progressLoading.setVisibility(View.GONE);
        if (conversationFragment != null) {
            // The fragment goes into layoutContent, tagged with its class name.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, conversationFragment, InboxConversationFragment.class.getName())
                    .commitAllowingStateLoss();
        }
    }

    /* ─── InteractionListener ────────────────────────────────────────────── */

    @Override
    public void onReport() {
        // A known target is required. A user who was already flagged gets an alert instead of a
        // second report form.
        int targetUserId = getTargetUserId();
        if (targetUserId == -1) {
            return;
        }
        if (SessionManager.getInstance().isFlaggedUser(targetUserId)) {
            TwineDialogHelper.showCommonErrorDialog(
                    this,
                    getString(R.string.tw_already_flagged_user),
                    null
            );
        } else {
            String targetName = getDisplayName();
            ReportDialogFragment.showDialog(
                    this,
                    targetUserId,
                    getInboxUserId(),
                    targetName
            );
        }
    }

    @Override
    public void onBlockToggle() {
        // inboxUser with a non-zero id takes precedence. The ids passed to the confirmation come
        // from whichever source qualifies, and if neither does nothing happens.
        String displayName;
        if (inboxUser != null && inboxUser.id != 0) {
            displayName = getDisplayName();
            showBlockConfirm(displayName, inboxUser.id, inboxUser.inboxUserId);
        } else if (feedUser != null) {
            displayName = getDisplayName();
            showBlockConfirm(displayName, feedUser.id, feedUser.inboxUserId);
        }
    }

    @Override
    public void onMediaEnabledChanged(boolean allow) {
        // Returns early when the requested state already holds for the current user's inbox id, so
        // no redundant enable or disable request goes out.
        User user = SessionManager.getInstance().getUser();
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (user == null || inboxService == null || conversation == null
                || conversation.isMediaEnabled(user.getInboxUserId()) == allow) {
            return;
        }
        if (allow) {
            inboxService.enableMedia(conversation);
        } else {
            inboxService.disableMedia(conversation);
        }
    }

    /* ─── Helpers ────────────────────────────────────────────────────────── */

    private void refreshConversation() {
        // Recomputes the target from the current conversation and redraws the header and the menu.
        // It runs after every conversation swap, whether from the initial load or from events.
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (inboxService == null || conversation == null) {
            return;
        }
        inboxUser = inboxService.getTargetUser(conversation);
        if (inboxUser != null) {
            // A hidden profile makes bindHeader blur the photo and mask the name.
            boolean hideName = conversation.isProfileHidden();
            String displayName = getDisplayName();
            bindHeader(inboxUser.profilePhotoUrl, displayName, inboxUser.isVerified(), hideName);
        }
        updateMenuItems();
    }

    private void fetchRemoteUser() {
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        // Once feedUser is set, the fetch never runs again on this screen. It is also skipped
        // while a request is pending or while the service is missing.
        if (feedUser != null || userFetchPending || inboxService == null) {
            return;
        }
        inboxUser = inboxService.getTargetUser(conversation);
        if (inboxUser == null) {
            return;
        }
        userFetchPending = true;
        // Requests the target by user id, not inbox id, as a one-item list. The result is dropped
        // if the screen is destroyed first.
        ApiService.getInstance()
                .getFeedUsers(Collections.singletonList(String.valueOf(inboxUser.id)), true)
                .compose(SchedulerUtils.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(users -> onRemoteUserLoaded(inboxService, users), this::onRemoteFetchFailed);
    }

    private void onRemoteFetchFailed(Throwable e) {
        // Clearing the flag lets a later profile-update event retry the fetch.
        userFetchPending = false;
    }

    private void onRemoteUserLoaded(InboxService inboxService, ArrayList<FeedUser> users) {
        // An empty response leaves feedUser null, so a later call can try again.
        if (!users.isEmpty()) {
            FeedUser user = users.get(0);
            // Message priority is: null or invalid first, then suspended or locked, then banned.
            // Example: a user who is both locked and banned gets the suspended message.
            if (user == null || user.isInvalid() || user.isSuspended() || user.isLocked() || user.isBanned()) {
                String message;
                if (user == null || user.isInvalid()) {
                    message = getString(R.string.tw_profile_invalid);
                } else if (user.isSuspended() || user.isLocked()) {
                    message = getString(R.string.banned_profile_suspended);
                } else {
                    message = getString(R.string.banned_profile);
                }
                FeedUserStatusDialogFragment dialog =
                        FeedUserStatusDialogFragment.newInstance(
                                message,
                                getString(R.string.tw_back),
                                true
                        );
                // The dialog cannot be cancelled, so its button is the only way out, and that
                // button always finishes the screen.
                dialog.setCancelable(false);
                dialog.setOnButtonClickListener(v -> onBannedDismissed(user, inboxService, v));
                dialog.show(getSupportFragmentManager(), FeedUserStatusDialogFragment.class.getName());
            }
            // Stored even when the user is invalid or banned. That also stops further fetches,
            // because fetchRemoteUser returns once feedUser is set. The app keeps the profile, so
            // that the Report menu (findTargetFeedUser) knows the target.
            feedUser = user;
            FeedManager.getInstance().saveFeedUserStatus(user, false);
            if (conversationFragment != null) {
                conversationFragment.updateFriendFeedUser(user);
            }
        }
        userFetchPending = false;
    }

    private void onBannedDismissed(final FeedUser user, InboxService service, View v) {
        if (user != null) {
            // Pushes the remote status into the conversation before leaving. A null user only
            // finishes.
            service.updateUserStatus(
                    conversation,
                    user.userStatus
            );
        }
        finish();
    }

    private void updateMenuItems() {
        if (flagMenuItem != null) {
            // The flag item shows once either a conversation or a target FeedUser exists. The
            // guide item shows only for encounter conversations.
            flagMenuItem.setVisible(conversation != null || feedUser != null);
        }
        if (guideMenuItem != null) {
            guideMenuItem.setVisible(conversation != null && conversation.isEncounter());
        }
    }

    private void setupToolbar() {
        // Needs binding, so it must run after setContentView in initContentView. onNewIntent calls it
        // again with the same toolbar.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * directChat here means the profile is hidden: the photo is blurred and the name masked. With
     * an empty photo URL, no image request is made and the avatar keeps whatever it already
     * showed.
     */
    private void bindHeader(String photoUrl, String userName, boolean isVerified, boolean directChat) {
        if (!TextUtils.isEmpty(photoUrl)) {
            GlideUtil.with(this, glideRequests ->
                    glideRequests.load(photoUrl)
                            .placeholder(R.drawable.tw_ic_placeholder_profile)
                            .error(R.drawable.tw_ic_placeholder_profile)
                            .dontAnimate()
                            .transform(directChat ? new BlurTransformation(30, 4) : new CenterCrop())
                            .into(binding.ivAvatar));
        }
        binding.tvName.setText(directChat ? TwineUtils.maskName(userName) : userName);
        binding.ivVerified.setVisibility(isVerified ? View.VISIBLE : View.GONE);
        // Each bind replaces the earlier listener. The handler reads the target and the hidden
        // state at click time rather than using the arguments, so it sees later updates.
        binding.layoutHeader.setOnClickListener(new GuardedClickListener(300L) {
            @Override
            public void onValidClick(View v) {
                int targetUserId = getTargetUserId();
                boolean directChat = conversation != null && conversation.isProfileHidden();
                // Hidden profiles and unknown targets never open the profile screen.
                if (targetUserId == -1 || directChat) {
                    return;
                }
                runInterstitial(new AppodealInterstitialCallbacks() {
                    @Override
                    public void onAdFinished() {
                        FeedProfileActivity.start(
                                InboxConversationActivity.this,
                                targetUserId,
                                "conversation_profile"
                        );
                    }
                });
            }
        });
    }

    private int getInboxUserId() {
        // Uses the same precedence as getTargetUserId and keys on the user id being non-zero, not
        // the inbox id. It returns -1 when neither source qualifies.
        if (inboxUser != null && inboxUser.id != 0) {
            return inboxUser.inboxUserId;
        }
        if (feedUser != null && feedUser.id != 0) {
            return feedUser.inboxUserId;
        }
        return -1;
    }

    private int getTargetUserId() {
        // Example: an inboxUser with id 0 and a feedUser with id 42 gives 42. With neither, the
        // result is -1, which callers treat as no target.
        if (inboxUser != null && inboxUser.id != 0) {
            return inboxUser.id;
        }
        if (feedUser != null && feedUser.id != 0) {
            return feedUser.id;
        }
        return -1;
    }

    private String getDisplayName() {
        String name;
        boolean isDirectChat = conversation != null && conversation.isProfileHidden();
        if (inboxUser != null && inboxUser.id != 0) {
            name = inboxUser.name;
        } else if (feedUser != null && feedUser.id != 0) {
            name = feedUser.name;
        } else {
            name = "";
        }
        // For a hidden profile, a non-empty name goes through TwineUtils.maskName. An empty name
        // comes back unmasked as an empty string.
        return isDirectChat && !TextUtils.isEmpty(name) ? TwineUtils.maskName(name) : name;
    }

    /* ─── EventBus ───────────────────────────────────────────────────────── */

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        // Closes only when the deleted id matches the shown conversation. The status compare
        // ignores case.
        if (event.getStatus().equalsIgnoreCase("success") && conversation != null
                && conversation.id == event.getConversationId()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveFeedUserEvent event) {
        // Compares against the feed user's id. Without a feedUser, the event is ignored.
        if (feedUser != null && event.getUserId() == feedUser.id) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetConversationEvent event) {
        Intent intent = getIntent();
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        // The status compare is case-sensitive here, unlike in the delete and profile-update
        // handlers.
        if (intent != null && inboxService != null && "success".equals(event.getStatus())) {
            InboxConversation result = event.getConversation();
            if (result != null) {
                int conversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1);
                int inboxUserId = intent.getIntExtra(EXTRA_TARGET_INBOX_USER_ID, -1);
                // Matches either the launch's conversation id or, for target launches, the inbox
                // user id the fetch was made for.
                boolean isMatch = result.id == conversationId || event.getInboxUserId() == inboxUserId;
                if (isMatch) {
                    conversation = result;
                    refreshConversation();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateProfileForConversationEvent event) {
        Intent intent = getIntent();
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (intent != null && inboxService != null && "success".equalsIgnoreCase(event.getStatus())) {
            InboxConversation result = event.getConversation();
            if (result != null) {
                int conversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1);
                // Only launches made by conversation id match here. After the swap, the remote
                // profile fetch is tried again.
                if (result.id == conversationId) {
                    conversation = result;
                    refreshConversation();
                    fetchRemoteUser();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewConversationEvent event) {
        // The lookup runs off the main thread. An empty conversation is returned in place of null,
        // and onConversationReceived filters it out by its id of 0.
        Single.fromCallable(() -> {
            InboxService service = TwineApplication.instance.getInboxServiceOrInit();
            InboxConversation found = null;
            if (service != null) {
                found = service.getConversationById(event.getConversationId());
            }
            return found != null ? found : new InboxConversation();
        }).compose(SchedulerUtils.ioToMain())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::onConversationReceived);
    }

    private void onConversationReceived(@Nullable InboxConversation shot) {
        Intent intent = getIntent();
        InboxService inboxService = TwineApplication.instance.getInboxServiceOrInit();
        if (shot == null || shot.id == 0 || intent == null || inboxService == null) {
            return;
        }
        int conversationId = intent.getIntExtra(EXTRA_CONVERSATION_ID, -1);
        int inboxUserId = intent.getIntExtra(EXTRA_TARGET_INBOX_USER_ID, -1);
        InboxUser shotInboxUser = inboxService.getTargetUser(shot);
        // Matches by conversation id, or by the target's inbox id. The second lets a screen opened
        // for a target pick up a conversation created after it opened.
        boolean isMatch = shot.id == conversationId
                || (shotInboxUser != null && shotInboxUser.inboxUserId == inboxUserId);
        if (isMatch) {
            conversation = shot;
            refreshConversation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUpdateEncounterLikeEvent event) {
        // Skipped for other conversations and for hidden profiles. Otherwise only the header is
        // redrawn from the current inboxUser.
        if (conversation == null || conversation.id != event.getConversationId() || conversation.isProfileHidden()) {
            return;
        }
        if (inboxUser != null) {
            bindHeader(inboxUser.profilePhotoUrl, getDisplayName(), inboxUser.isVerified(),
                    conversation.isProfileHidden());
        }
    }
}
