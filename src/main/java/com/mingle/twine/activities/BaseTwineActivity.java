/*
 * Provides the shared base for the app's screens. Each instance applies the saved language,
 * registers itself on the EventBus and for two local broadcasts, and handles pushed events
 * (messages, prompts, matches, fans, bans, rewinds) only while it is the application's current
 * base activity. User actions (like, say hi, charm, remind, rewind, block, unblock) update local
 * state first and call AppRepository, and their failure handlers undo the local changes. Ads
 * depend on user settings, registration age and page-view counters kept in AppPrefs.
 * Location runs from permission checks to a bound ForegroundOnlyLocationService, with
 * pendingLocationStart carrying a start request across the asynchronous bind.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.ArrayUtil;
import network.request.ErrorLogger;
import com.mingle.global.utils.Optional;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxConversationPrompt;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationPromptCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.inbox.InboxConversationsRequestActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.activities.myprofile.EditProfileActivity;
import com.mingle.twine.activities.myprofile.MediasGuidelinesActivity;
import com.mingle.twine.activities.onboarding.BannedActivity;
import com.mingle.twine.activities.onboarding.SplashScreenActivity;
import com.mingle.twine.fragments.BaseFragment;
import com.mingle.twine.fragments.dialog.CommonErrorDialog;
import com.mingle.twine.fragments.dialog.CsFeedbackDialog;
import com.mingle.twine.fragments.mylocation.LocationEnableBottomSheetFragment;
import com.mingle.twine.fragments.mymedia.RequiredMediaBottomSheetFragment;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.LocalReceiverLifecycleAware;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.mingle.twine.models.eventbus.FeedUserRemindedEvent;
import com.mingle.twine.models.eventbus.InteractedUserEvent;
import com.mingle.twine.models.eventbus.MyFanMatchedEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.ReceivedRewindEvent;
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.RewindResponse;
import com.mingle.twine.models.response.charm.CharmSendResponse;
import app.user.ApiService;
import app.twine.store.TwineStore;
import com.mingle.twine.services.ForegroundOnlyLocationService;
import com.mingle.twine.utils.AppPermissionUtils;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.TwineDialogHelper;
import com.mingle.twine.utils.TwineUtils;
import app.countdown.MediaUtils;
import ads.NativeAdManager;
import com.mingle.twine.utils.ads.callbacks.AppodealBannerCallbacks;
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;
import com.mingle.twine.utils.glide.PreloadHiResource;
import com.mingle.twine.utils.scheduler.SchedulerUtils;
import com.mingle.twine.utils.tracking.TrackingScreenNames;
import analytics.Analytics;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import ads.AdManager;
import app.dialog.ConfettiDialogFragment;
import app.dialog.TopSheetDialogFragment;
import app.countdown.FeedManager;
import app.countdown.LocaleUtils;
import app.countdown.PendingEventQueue;
import app.prefs.AppPrefs;
import app.prefs.PreferenceStore;
import app.prefs.SessionManager;
import datetime.DateUtils2;

/**
 * The lint suppression covers the activity not being declared in the manifest. An abstract class
 * cannot be launched, so only concrete subclasses need manifest entries. Subclasses must implement
 * initContentView, which onCreate calls. They may override isAdEnabled, isBannerAllowed and
 * shouldBindLocationService to opt in or out of ads and location.
 */
@SuppressLint("Registered")
public abstract class BaseTwineActivity extends AppCompatActivity
        implements ConnectivityUtil.OnConnectivityStateChangedListener {
    /**
     * Action for a pushed system message. onCreate adds it to the receiver's IntentFilter, and
     * onReceive compares it without regard to case.
     */
    private static final String NOTIFY_NEW_SYSTEM_MESSAGE = "NOTIFY_NEW_SYSTEM_MESSAGE";
    /**
     * Action for a rejected-media broadcast. onCreate registers it alongside the system-message
     * action, and onReceive shows its message text when the text is non-empty.
     */
    private static final String NOTIFY_MEDIA_REJECTED = "NOTIFY_MEDIA_REJECTED";
    /**
     * Only this request code is handled in onRequestPermissionsResult. Results for the location
     * and storage codes go to the superclass unchanged.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 1;
    /**
     * Used only when checkLocationPermissions asks for fine or coarse location. Its results are
     * not handled here and go to the superclass.
     */
    private static final int FINE_LOCATION_REQUEST_CODE = 2;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Passed to the Google Play Services error dialog in requestLocation. onActivityResult starts
     * location updates when a result comes back with this code and RESULT_OK.
     */
    private static final int REQUEST_ENABLE_LOCATION = 3002;
    /**
     * Found lazily by findAdViews and then cached. While either view is null, canShowBanner,
     * shouldLoadBanner and hideBanner all treat the screen as having no banner.
     */
    protected BannerView bannerView;
    protected ViewGroup adViewLayout;
    protected LocationEnableBottomSheetFragment locationSheet;
    /**
     * Set by requestCameraPermissions. launchCamera does nothing while this is null, so a grant
     * that arrives before any fragment was stored never opens the camera.
     */
    public BaseFragment cameraFragment = null;
    /**
     * Camera settings remembered across the asynchronous permission request so that
     * onRequestPermissionsResult can call launchCamera with the same values after a grant.
     */
    private int cameraType = 2;
    private boolean cameraPreviewEnabled = false;
    private boolean cameraAutoDelete = false;
    protected boolean forceLocationPrompt = false;
    /**
     * One dialog is created lazily and reused by showProgress, showProgressDialog, dismissProgress
     * and hideProgress. The cancelable flag is applied only when it is first built, and both
     * dismiss paths set it back to true.
     */
    private ProgressDialog progressDialog;
    /**
     * The last match event this instance processed. onEvent for NewMatchedNotificationEvent
     * compares it with each new event and drops one whose four user ids are identical.
     */
    private NewMatchedNotificationEvent lastMatchedEvent;
    /**
     * Set when a feedback dialog is posted and cleared once it has run, so repeated calls within
     * the 1500 ms delay post only one dialog.
     */
    private boolean feedbackDialogShown;
    /**
     * Records that location updates should start as soon as the service binds. It is set by
     * requestLocation and onActivityResult and read in onServiceConnected.
     */
    private boolean pendingLocationStart;
    /**
     * Once set, it is never cleared in this class. A given activity instance therefore enqueues
     * the power-account dialog at most once, however many broadcasts arrive.
     */
    private boolean purchaseDialogShown = false;
    /**
     * Atomic guard so that the say-hi limit dialog appears once per burst of attempts. It is set
     * by compareAndSet in sendSayHi and cleared by resetSayHiLimit three seconds later.
     */
    private final AtomicBoolean sayHiLimitNotified = new AtomicBoolean(false);
    /**
     * Non-null only while bound. Callers test it to choose between calling startLocationUpdates
     * directly and binding first with pendingLocationStart set.
     */
    private ForegroundOnlyLocationService locationService = null;
    private volatile boolean locationBound = false;
    /**
     * Connection used for bindService in bindLocationService and for unbindService in onStop. It
     * caches the service instance when the bind completes.
     */
    private final ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns ForegroundOnlyLocationService.LocalBinder from
            // onBind. A different binder type would throw ClassCastException here.
            ForegroundOnlyLocationService.LocalBinder binder = (ForegroundOnlyLocationService.LocalBinder) service;
            locationService = binder.getService();
            // Replays the deferred request. checkLocationSettings runs again with locationService
            // now set, so requestLocation reaches the startLocationUpdates branch instead of
            // binding again. The flag is cleared only after that call.
            if (pendingLocationStart) {
                checkLocationSettings();
                pendingLocationStart = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this when the service's process is lost, not after unbindService.
            // onStop therefore nulls the field itself after unbinding.
            locationService = null;
        }
    };
    private final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent is tested for null on each branch before its action is compared. Extras
            // without a non-empty "message" are ignored on both branches, even for the
            // power-account type.
            if (intent != null && NOTIFY_NEW_SYSTEM_MESSAGE.equalsIgnoreCase(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String message = bundle.getString("message");
                    String notificationType = bundle.getString("n_type");
                    if (!TextUtils.isEmpty(message)) {
                        // An n_type of "power_account" replaces the generic message popup with the
                        // purchase-success dialog, and the message text is then not shown at all.
                        if ("power_account".equalsIgnoreCase(notificationType)) {
                            showPowerAccountDialog();
                        } else {
                            TopSheetDialogFragment.showWithDescription(message, 2131232325, null);
                        }
                    }
                }
            } else if (intent != null && NOTIFY_MEDIA_REJECTED.equalsIgnoreCase(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String message = bundle.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        TopSheetDialogFragment.showWithDescription(message, 2131231791, null);
                    }
                }
            }
        }
    };

    /**
     * On API 25 and below the language is applied to the override configuration before super
     * stores it. Newer versions rely only on the wrapped base context set in attachBaseContext.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LocaleUtils.updateConfiguration(this, overrideConfiguration);
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every screen's resources resolve through the context returned by LocaleUtils.wrapContext, so
        // the chosen language applies before any view is inflated.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    /**
     * Shows the customer-feedback dialog 1500 ms later when PreferenceStore says it is due for the
     * current user's id. feedbackDialogShown keeps a second call during that delay from posting
     * another dialog, and showFeedbackDialog clears it again.
     */
    public void scheduleFeedbackDialog() {
        if (PreferenceStore.getInstance().shouldShowCsFeedback(getCurrentActivity(), SessionManager.getInstance().getCurrentUser().getId())) {
            if (!feedbackDialogShown) {
                feedbackDialogShown = true;
                // A Handler built without arguments uses the calling thread's Looper, so this
                // method must be called from a thread that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(this::showFeedbackDialog, 1500);
            }
        }
    }

    /**
     * Asks for confirmation and then calls unblockUser when the feed user's id is already in the
     * current user's blockedUserIds, or blockUser otherwise. It does nothing when either user is
     * null.
     */
    public void toggleBlock(FeedUser feedUser) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && feedUser != null) {
            if (ArrayUtil.contains(user.getBlockedUserIds(), feedUser.id)) {
                TwineDialogHelper.showConfirmDialog(this, "",
                        getString(R.string.tw_confirm_unblock_user), view -> unblockUser(feedUser.id, feedUser.inboxUserId), null);
            } else {
                TwineDialogHelper.showConfirmDialog(this, "",
                        getString(R.string.tw_confirm_block_user), view -> blockUser(feedUser.id, feedUser.inboxUserId), null);
            }
        }
    }

    /**
     * Dismisses the shared progress dialog unless the activity is finishing or destroyed, since
     * touching a window then can throw. Any Throwable is caught and logged rather than rethrown.
     */
    public void dismissProgress() {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.dismiss();
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * Opens EditProfileActivity only from the onAdFinished callback. runInterstitial invokes that
     * callback directly whenever no interstitial is shown, so the screen always opens, either at
     * once or after the ad.
     */
    public void openEditProfile() {
        runInterstitial(new AppodealInterstitialCallbacks() {
            @Override
            public void onAdFinished() {
                Intent intent = new Intent(BaseTwineActivity.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the shared dialog on first use and shows it if it is not already showing, so
     * repeated calls never stack dialogs. A cancelable value passed after the first creation has
     * no effect.
     */
    public void showProgress(boolean cancelable) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseTwineActivity.this, R.style.ProgressDialogTheme);
                    progressDialog.setCancelable(cancelable);
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * On reconnect, it dismisses the fragment tagged with CommonErrorDialog's class name, allowing
     * state loss because this can run after onSaveInstanceState. On disconnect, it shows the
     * no-network dialog only while no fragment with that tag exists.
     */
    @Override
    public void onConnectivityChanged(boolean connected) {
        if (connected) {
            Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(CommonErrorDialog.class.getName());
            if (currentFragment instanceof CommonErrorDialog) {
                ((CommonErrorDialog) currentFragment).dismissAllowingStateLoss();
            }
        } else {
            if (getSupportFragmentManager().findFragmentByTag(CommonErrorDialog.class.getName()) == null) {
                TwineDialogHelper.showNoNetworkDialog(this, getString(R.string.tw_no_network));
            }
        }
    }

    /**
     * Called from onCreate after window setup and before EventBus registration. An
     * OutOfMemoryError or InflateException thrown here is caught by onCreate and restarts the app.
     */
    protected abstract void initContentView(Bundle savedInstanceState);

    /** Runs the block only while a user is signed in. */
    public void runWithUserCheck(Runnable block) {
        if (SessionManager.getInstance().getCurrentUser() != null) {
            block.run();
        }
    }

    public Activity getCurrentActivity() {
        return BaseTwineActivity.this;
    }

    /**
     * Optimistically marks the feed user as reminded and deducts spendCreditRules.remindUser
     * credits before the request. For example, with 50 credits and a cost of 5 the user holds 45
     * at once, and onRemindFailed adds the 5 back if the call fails.
     */
    public void onRemindUser(FeedUser feedUser, String source) {
        User user = SessionManager.getInstance().getCurrentUser();
        // All three of these must be non-null because the cost is read from spendCreditRules both
        // here and in onRemindFailed. Without them nothing happens at all.
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().spendCreditRules != null) {
            if (!feedUser.isReminded()) {
                feedUser.setReminded(true);
                FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
            }
            user.setCredits(user.getCredits() - user.getChannelSetting().spendCreditRules.remindUser);
            // The request is scoped to the process-wide lifecycle rather than to this activity, so
            // leaving the screen does not dispose it and its callbacks still update the shared
            // user.
            ApiService.getInstance().remindUser(feedUser.id)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(() -> {
                        // Success path: the feed user's id is added to remindedUserIds and the
                        // user is saved. Three bus events then tell feed screens, reminder views
                        // and credit displays to refresh.
                        Analytics.trackRemindUser();

                        int length = user.getRemindedUserIds() != null ? user.getRemindedUserIds().length : 0;
                        int[] remindedUserIds = new int[length];
                        if (user.getRemindedUserIds() != null) {
                            remindedUserIds = user.getRemindedUserIds();
                        }
                        user.setRemindedUserIds(ArrayUtil.append(remindedUserIds, feedUser.id));
                        SessionManager.getInstance().saveUser(user);
                        EventBus bus = EventBus.getDefault();
                        bus.post(new FeedUserChangeEvent(feedUser.id, source));
                        bus.post(new FeedUserRemindedEvent(feedUser.id));
                        bus.post(new UserCreditsUpdatedEvent());
                    }, throwable -> onRemindFailed(user, feedUser, source, throwable));
        }
    }

    /**
     * Hides the banner container and asks Appodeal to hide the banner view. It returns early when
     * ads are disabled for this screen, Appodeal's banner is not initialised, or either ad view
     * was not found.
     */
    public void hideBanner() {
        if (!isAdEnabled() || !Appodeal.isInitialized(Appodeal.BANNER)) {
            return;
        }
        if (adViewLayout == null || bannerView == null) {
            return;
        }
        adViewLayout.setVisibility(View.GONE);
        Appodeal.hide(this, Appodeal.BANNER_VIEW);
    }

    /**
     * Returns true when a media permission is missing and this call has either asked for it or
     * shown the settings rationale. It returns false only when all needed permissions are already
     * granted. API 33 and up checks READ_MEDIA_IMAGES first and READ_MEDIA_VIDEO only once images
     * are granted, so each call asks for at most one permission.
     */
    public boolean checkMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                // A false shouldShowRequestPermissionRationale is ambiguous: it holds both before
                // the first request and after a permanent denial. The stored first-time flag
                // separates the two, so only an already-asked, permanently denied permission sends
                // the user to the settings rationale.
                if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                } else {
                    // The first-time flag is cleared just before the first system prompt, so a
                    // later false rationale result is read as a permanent denial.
                    if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                        AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES, false);
                    }
                    ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSIONS_REQUEST_CODE);
                }
                return true;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{Manifest.permission.READ_MEDIA_VIDEO};
                if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    showPermissionRationale();
                } else {
                    if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                        AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO, false);
                    }
                    ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSIONS_REQUEST_CODE);
                }
                return true;
            }
        } else {
            // Below API 33 a single storage permission is used: READ_EXTERNAL_STORAGE from API 29
            // up and WRITE_EXTERNAL_STORAGE before that. Its request shares
            // STORAGE_PERMISSIONS_REQUEST_CODE with the media branch.
            String permissionType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission(this, permissionType) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{permissionType};
                if (!AppPermissionUtils.isFirstTimeAsking(this, permissionType) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionType)) {
                    showPermissionRationale();
                } else {
                    if (AppPermissionUtils.isFirstTimeAsking(this, permissionType)) {
                        AppPermissionUtils.setFirstTimeAsking(this, permissionType, false);
                    }
                    ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSIONS_REQUEST_CODE);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Has the same body as dismissProgress, including the finishing check, the reset to cancelable
     * and the logged Throwable. The block, unblock and progress callbacks call this one.
     */
    public void hideProgress() {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (progressDialog != null) {
                    progressDialog.setCancelable(true);
                    progressDialog.dismiss();
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * Callers can be on any thread. The eligibility check and the onAdFinished continuation always
     * run on the UI thread through runOnUiThread.
     */
    public synchronized void runInterstitial(AppodealInterstitialCallbacks interstitialAdListener) {
        runOnUiThread(() -> showInterstitialIfEligible(interstitialAdListener));
    }

    /**
     * Asks the server to undo the last interaction with this feed user. onRewindSuccess adopts the
     * credit balance from the response and clears the liked and said-hi flags. Failures are shown
     * through TwineUtils.showError.
     */
    public void onRewindUser(FeedUser feedUser, String source) {
        ApiService.getInstance().rewindUser(feedUser.id)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> onRewindSuccess(feedUser, source, response), throwable -> handleRewindError(throwable));
    }

    /**
     * The charmOption argument is stored under "charm_option", and source is passed on as
     * sendSayHi's source. sendSayHi's "coin" credit deduction therefore depends on the value given
     * here as charmOption.
     */
    public void sendCharm(FeedUser feedUser, String charmOption, String source) {
        Map<String, String> params = new HashMap<>();
        params.put("charm_option", charmOption);
        sendSayHi(feedUser, params, source);
    }

    /**
     * Preloads native ads only when NativeAdManager reports them enabled. It is called from initAds
     * once Appodeal has been initialised.
     */
    protected void initNativeAds() {
        if (NativeAdManager.isNativeEnabled()) {
            NativeAdManager.preload();
        }
    }

    /**
     * Runs initAds eight seconds after the call, keeping ad SDK start-up out of screen launch. The
     * chain is scoped to this activity's ON_DESTROY, so a screen closed within eight seconds never
     * starts ads.
     */
    protected void scheduleAdInit() {
        if (!isAdEnabled()) {
            return;
        }
        Completable.timer(8, TimeUnit.SECONDS)
                .andThen(Completable.fromAction(() -> initAds()))
                .compose(SchedulerUtils.forCompletable())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    /**
     * Marks the feed user as said-hi locally before any check, then sends the charm only while
     * getSayHiCount for that user is at most 10. For example, a count of 10 still sends, while 11
     * falls through to the limit dialog.
     */
    public void sendSayHi(FeedUser feedUser, Map<String, String> params, String source) {
        if (!feedUser.isSaidHi()) {
            feedUser.setSaidHi(true);
            FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
            FeedManager.getInstance().saveFeedUserInBackground(feedUser);
        }
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getSayHiCount(feedUser.id) <= 10) {
            String charmOption = params.get("charm_option");
            // A "coin" option deducts spendCreditRules.sendCharm at once. onCharmFailed adds the
            // same amount back when the request fails.
            if (charmOption != null && "coin".equalsIgnoreCase(charmOption)) {
                user.setCredits(user.getCredits() - user.getChannelSetting().spendCreditRules.sendCharm);
            }
            ApiService.getInstance().sendCharm(feedUser.id, params)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> onCharmSent(user, feedUser, source, response), throwable -> onCharmFailed(charmOption, user, feedUser, throwable));
            return;
        }
        // compareAndSet lets only the first attempt in a burst show the limit error.
        // scheduleLimitReset clears the flag three seconds later, and until then further attempts
        // are silent.
        if (sayHiLimitNotified.compareAndSet(false, true)) {
            TwineDialogHelper.showCommonErrorDialog(this, getString(R.string.tw_say_hi_user_limit_error), null);
            scheduleLimitReset();
        }
    }

    /**
     * Does nothing for a null feed user, when no one is signed in, or when the feed user is
     * already liked, so a double tap sends one like request.
     */
    public void likeUser(FeedUser feedUser, Map<String, String> params, String source) {
        if (feedUser != null && SessionManager.getInstance().getCurrentUser() != null) {
            if (!feedUser.isLiked()) {
                sendFeedUserRequest(feedUser, params, source);
            }
        }
    }

    /**
     * Default is true. A subclass can return false to suppress banners, interstitials and delayed
     * ad initialisation on its screen.
     */
    protected boolean isAdEnabled() {
        return true;
    }

    /**
     * Read when initViewsLocation builds the location-enable sheet, so it must be set before
     * requestLocation decides to show that sheet.
     */
    public void setForceLocationPrompt(boolean forceLocationPrompt) {
        this.forceLocationPrompt = forceLocationPrompt;
    }

    /**
     * Builds a new LocationEnableBottomSheetFragment each time. It is added under its simple class
     * name and given checkLocationSettings as its callback, so the location check runs again after
     * the user acts on the sheet.
     */
    protected void initViewsLocation() {
        locationSheet = LocationEnableBottomSheetFragment.newInstance(false, false, forceLocationPrompt, this::checkLocationSettings);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(locationSheet, LocationEnableBottomSheetFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Handles the result of the Play Services error dialog started in requestLocation. On
     * RESULT_OK it starts updates on an already bound service, or sets pendingLocationStart and
     * binds so onServiceConnected can finish the start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (REQUEST_ENABLE_LOCATION == requestCode && Activity.RESULT_OK == resultCode) {
            if (locationService != null) {
                locationService.subscribeToLocationUpdates2();
            } else {
                pendingLocationStart = true;
                startLocationService();
            }
        }
        if (REQUEST_PHOTO_GUIDELINES == requestCode && photoGuidelinesCallback != null) {
            photoGuidelinesCallback.run();
            photoGuidelinesCallback = null;
        }
    }

    /**
     * The order matters: window setup, then initContentView, then EventBus registration, connectivity
     * listening and the lifecycle-bound receiver. An OutOfMemoryError or InflateException anywhere
     * in these steps is recorded to Crashlytics, and the app is reset and restarted instead of
     * crashing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Window setup has its own catch, so a failure in edge-to-edge or status-bar
            // configuration is logged without stopping initContentView and the registrations after it.
            try {
                WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
                // FLAG_KEEP_SCREEN_ON applies to every screen that extends this class, not just
                // media screens.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                View decorView = getWindow().getDecorView();
                WindowInsetsControllerCompat wic = new WindowInsetsControllerCompat(getWindow(), decorView);
                wic.setAppearanceLightStatusBars(true);
                wic.setAppearanceLightNavigationBars(true);
            } catch (Throwable throwable) {
                Timber.d(throwable);
            }
            initContentView(savedInstanceState);
            // The isRegistered check avoids EventBus's exception for registering the same
            // subscriber twice. onDestroy removes the registration with the same check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            ConnectivityUtil.addListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(NOTIFY_NEW_SYSTEM_MESSAGE);
            filter.addAction(NOTIFY_MEDIA_REJECTED);
            // The receiver and its two-action filter are handed to LocalReceiverLifecycleAware,
            // which is added as an observer of this activity's lifecycle rather than registered
            // directly here.
            LocalReceiverLifecycleAware.ReceiverWrapper wrapper =
                    new LocalReceiverLifecycleAware.ReceiverWrapper(notificationReceiver, filter);
            LocalReceiverLifecycleAware receiverObserver = new LocalReceiverLifecycleAware(this, wrapper);
            getLifecycle().addObserver(receiverObserver);
            scheduleAdInit();
        } catch (OutOfMemoryError | InflateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            TwineUtils.resetAndRestart();
        }
    }

    /**
     * Unregisters from the EventBus and the connectivity listeners before super.onDestroy, so no
     * event handler runs on a destroyed activity. The check also covers an onCreate that failed
     * before registering.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ConnectivityUtil.removeListener(this);
        super.onDestroy();
    }

    /**
     * Every live BaseTwineActivity receives this event, so the current-activity check makes only
     * the foreground screen react. Both images are preloaded first, and the Hi popup is shown only
     * when PreloadHiResource reports them ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedHiEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        try {
            PreloadHiResource resource = new PreloadHiResource();
            resource.setOnReadyListener(() -> showHiDialog(event, resource));
            resource.preloadImages(BaseTwineActivity.this, event.getSenderPhotoUrl(), event.getHiIconUrl());
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Tints each menu icon with the navigation icon colour using SRC_IN, which keeps the icon's
     * shape and replaces its colour. Items without an icon are skipped.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        int color = ContextCompat.getColor(getCurrentActivity(), R.color.tw_navigationIconColor);
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        return result;
    }

    /**
     * An empty grantResults array, which happens when the request is interrupted, is treated like
     * a denial and shows the rationale. Any single denied permission also stops the camera. Only
     * when all are granted does launchCamera run with the settings saved before the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        showPermissionRationale();
                        return;
                    }
                }
                launchCamera(cameraType, cameraPreviewEnabled, cameraAutoDelete);
            } else {
                showPermissionRationale();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Ad views are looked up and the banner re-evaluated on every resume, so a change in ad
     * eligibility, such as a power-account purchase, is picked up when the user returns.
     * Exceptions are logged rather than thrown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            findAdViews();
            loadBanner();
        } catch (Exception ex) {
            Timber.d(ex);
        }
    }

    /**
     * Starts the asynchronous bind attempt every time the screen becomes visible.
     * bindLocationService does nothing unless the subclass opts in and permissions are granted.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startLocationService();
    }

    /**
     * Stops updates and unbinds before super.onStop, so location runs only while the screen is
     * visible. The field is nulled because unbinding does not trigger onServiceDisconnected.
     * Errors such as unbinding an unbound service are logged.
     */
    @Override
    protected void onStop() {
        try {
            if (locationService != null) {
                locationService.unsubscribeFromLocationUpdates();
            }
            if (locationBound) {
                locationBound = false;
                unbindService(locationConnection);
            }
            locationService = null;
        } catch (Throwable throwable) {
            Timber.d(throwable);
        }
        super.onStop();
    }

    /**
     * The toolbar Up arrow is mapped to back navigation, and returning true marks it as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Does the same as showProgress but builds the dialog with this as context. The block and
     * unblock flows use it to show a non-cancelable spinner.
     */
    public void showProgressDialog(boolean cancelable) {
        if (!isFinishing() && !isDestroyed()) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
                    progressDialog.setCancelable(cancelable);
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * The dialog goes through PendingEventQueue rather than being shown directly, so it waits its
     * turn behind other queued dialogs. purchaseDialogShown limits this instance to one enqueue.
     */
    public void showPowerAccountDialog() {
        if (!purchaseDialogShown) {
            purchaseDialogShown = true;
            ConfettiDialogFragment padDialog = new ConfettiDialogFragment();
            PendingEventQueue.getInstance().enqueue(padDialog);
        }
    }

    /**
     * Shows an in-app popup for a new conversation prompt unless the user is already viewing that
     * conversation. The popup is also saved to the notifications table. It returns silently if the
     * user, inbox service, conversation or prompt is missing, and it logs any exception.
     */
    public void showPromptNotification(InboxConversation conversation, InboxConversationPrompt prompt) {
        try {
            User user = SessionManager.getInstance().getCurrentUser();
            InboxService inboxService = TwineApplication.getInstance().getInboxServiceOrInit();
            if (user != null && inboxService != null && conversation != null && prompt != null) {
                // Screens without a view with id layoutContent never show these popups.
                if (findViewById(R.id.layoutContent) != null) {
                    // Skipped only when the current screen is InboxConversationActivity showing a
                    // conversation with the same id. Any other screen, or a conversation screen
                    // with no conversation loaded, shows the popup.
                    if ((!(getCurrentActivity() instanceof InboxConversationActivity))
                            || ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation() == null
                            || ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation().id != conversation.id) {
                        InboxUser otherUser = inboxService.getOtherUser(conversation);
                        int messageUserId = -1;
                        int inboxUserId = -1;
                        String name = "";
                        String photoUrl = "";
                        if (otherUser != null) {
                            messageUserId = otherUser.id;
                            inboxUserId = otherUser.inboxUserId;
                            if (!TextUtils.isEmpty(otherUser.name)) {
                                name = otherUser.name;
                            } else {
                                // The other user's name comes first, then the conversation name,
                                // and a null conversation name becomes an empty string. When the
                                // other user is unknown, the ids stay -1 and the name and photo
                                // stay empty.
                                name = conversation.name == null ? "" : conversation.name;
                            }
                            if (!TextUtils.isEmpty(otherUser.profilePhotoUrl)) {
                                photoUrl = otherUser.profilePhotoUrl;
                            }
                        }
                        boolean isBlurred = false;
                        // A blurred conversation passes the name through TwineUtils.maskName and
                        // sets isBlurred so the popup can hide the photo as well.
                        if (conversation.isBlurred()) {
                            name = TwineUtils.maskName(name);
                            isBlurred = true;
                        }

                        String promptString = prompt.getText(this).toString();

                        Notification notification = new Notification();
                        notification.groupId = conversation.id;
                        notification.time = System.currentTimeMillis();

                        Notification.ReceivedMessageInfo messageInfo = new Notification.ReceivedMessageInfo(
                                conversation.id, messageUserId, inboxUserId,
                                name, promptString,
                                photoUrl, isBlurred, false);
                        notification.data = messageInfo;

                        // Looks up any stored notification for this conversation id, updates it or
                        // inserts a new row through saveNotification, and then shows the popup
                        // with the returned row id, which the popup's click handler uses to delete
                        // the row.
                        Single.just(conversation.id)
                                .map(groupId -> Optional.ofNullable(TwineStore.getNotificationOfGroup(groupId)))
                                .flatMap(optional -> saveNotification(notification, messageInfo, optional))
                                .compose(SchedulerUtils.forSingle())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                        .from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                .subscribe(id -> showMessageNotification(messageInfo, id), Timber::d);
                    }
                }
            }
        } catch (Exception error) {
            Timber.d(error);
        }
    }

    /**
     * Builds an in-app popup for the newest message in a conversation, unless the user is viewing
     * that conversation or sent the message. The popup text is a localised label for known system
     * texts and media types, or the message content. The notification is stored one row per
     * conversation before it is shown.
     */
    public void showMessageNotificationFor(InboxConversation conversation) {
        try {
            User user = SessionManager.getInstance().getCurrentUser();
            if (conversation != null && user != null) {
                if (!CollectionUtils.isEmpty(conversation.messages)) {
                    if (findViewById(R.id.layoutContent) != null) {
                        if ((!(getCurrentActivity() instanceof InboxConversationActivity))
                                || ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation() == null
                                || ((InboxConversationActivity) getCurrentActivity()).getCurrentConversation().id != conversation.id) {
                            ArrayList<InboxMessage> conversationMessages = conversation.messages;
                            InboxUser otherUser = ((TwineApplication) getApplication()).getInboxServiceOrInit().getOtherUser(conversation);
                            String photoUrl = "";
                            if (otherUser != null) {
                                photoUrl = otherUser.profilePhotoUrl;
                            }

                            // user name
                            String name = "";
                            // A missing other user, or one whose inboxUserId is 0, always gets an
                            // empty name. Otherwise the user's name is used, then the conversation
                            // name.
                            if (otherUser == null || otherUser.inboxUserId == 0) {
                                name = "";
                            } else {
                                if (!TextUtils.isEmpty(otherUser.name)) {
                                    name = otherUser.name;
                                } else {
                                    if (conversation.name != null) {
                                        name = conversation.name;
                                    }
                                }
                            }
                            boolean isBlurred = false;
                            if (conversation.isBlurred()) {
                                name = TwineUtils.maskName(name);
                                isBlurred = true;
                            }

                            // message
                            String messageText = null;
                            InboxMessage messageToNotify = null;
                            boolean isSystemMessage = false;
                            if (!conversationMessages.isEmpty()) {
                                // latest message that is not an already viewed flash message
                                for (int i = conversationMessages.size() - 1; i >= 0; --i) {
                                    messageToNotify = conversationMessages.get(i);
                                    // For example, with messages [A plain, B flash already
                                    // viewed], B fails the test and A is chosen. If every message
                                    // is a viewed flash message, the loop ends with
                                    // messageToNotify null and no popup is built.
                                    if (messageToNotify.flashDuration <= 0 || messageToNotify.viewedAt == 0) {
                                        break;
                                    }
                                    messageToNotify = null;
                                }
                                if (messageToNotify != null) {
                                    // sent by the current user
                                    if (messageToNotify.user != null) {
                                        // Messages from the signed-in user, matched by either user
                                        // id or inbox user id, return without any popup or stored
                                        // notification.
                                        if (messageToNotify.user.id == user.getId() || messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                            return;
                                        }
                                    }

                                    // These two fixed server texts are swapped for localised
                                    // strings. The soul-match text is also the one system message,
                                    // with no user, that still creates a notification below.
                                    if ("You two have been matched!".equalsIgnoreCase(messageToNotify.content)) {
                                        messageText = getString(R.string.inbox_message_you_two_have_been_matched);
                                    } else if ("You have found your \"Soul-match\"".equalsIgnoreCase(messageToNotify.content)) {
                                        messageText = getString(R.string.inbox_message_you_have_found_your_soul_match);
                                    } else if (TextUtils.isEmpty(messageToNotify.stickerUrl) && !"giphy".equals(messageToNotify.messageType)) {
                                        messageText = messageToNotify.content;
                                    }

                                    if (!TextUtils.isEmpty(messageText)) {
                                        // A thumbnail or a parsable video URL in a text message
                                        // replaces the raw text with an attachment label, so the
                                        // popup never shows the URL.
                                        if (!TextUtils.isEmpty(messageToNotify.thumbnailUrl)) {
                                            messageText = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                                        } else if (MediaUtils.extractYoutubeId(messageText) != null) {
                                            messageText = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                                        }
                                    } else {
                                        // Attachment labels are chosen in a fixed order: photo,
                                        // then audio, then video, then sticker, then giphy. Only
                                        // the first match is used, and a message matching none
                                        // leaves messageText null.
                                        if (TextUtils.isEmpty(messageToNotify.stickerUrl) &&
                                                messageToNotify.attachedPhoto != null && (!TextUtils.isEmpty(messageToNotify.photoPath)
                                                || !TextUtils.isEmpty(messageToNotify.attachedPhoto.photoUrl))) {
                                            if (messageToNotify.user != null && messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_photo_attached_sent);
                                            } else {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_photo_attached_received);
                                            }
                                        } else if (messageToNotify.attachedAudio != null && !TextUtils.isEmpty(messageToNotify.attachedAudio.audioUrl)) {
                                            if (messageToNotify.user != null && messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_audio_attached_sent);
                                            } else {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_audio_attached_received);
                                            }
                                        } else if (messageToNotify.attachedVideo != null && !TextUtils.isEmpty(messageToNotify.attachedVideo.videoUrl)) {
                                            if (messageToNotify.user != null && messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_video_attached_sent);
                                            } else {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_video_attached_received);
                                            }
                                        } else if (!TextUtils.isEmpty(messageToNotify.stickerUrl)) {
                                            if (messageToNotify.user != null && messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_sticker_attached_sent);
                                            } else {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_sticker_attached_received);
                                            }
                                        } else if ("giphy".equals(messageToNotify.messageType)) {
                                            if (messageToNotify.user != null && messageToNotify.user.inboxUserId == user.getInboxUserId()) {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_gif_attached_sent);
                                            } else {
                                                messageText = getResources().getString(R.string.inbox_conversation_message_gif_attached_received);
                                            }
                                        }
                                    }
                                }
                            }

                            // A notification is built only when the chosen message has a sender or
                            // is the soul-match system text. Any other sender-less message
                            // produces nothing.
                            if (messageToNotify != null && (messageToNotify.user != null ||
                                    "You have found your \"Soul-match\"".equalsIgnoreCase(messageToNotify.content))) {
                                // Both ids prefer the message's sender and fall back to the other
                                // participant, staying -1 when neither is known.
                                int messageUserId = -1;
                                if (messageToNotify.user != null) {
                                    messageUserId = messageToNotify.user.id;
                                } else if (otherUser != null) {
                                    messageUserId = otherUser.id;
                                }

                                int inboxUserId = -1;
                                if (messageToNotify.user != null) {
                                    inboxUserId = messageToNotify.user.inboxUserId;
                                } else if (otherUser != null) {
                                    inboxUserId = otherUser.inboxUserId;
                                }

                                // A message without a sender is stored as a system message.
                                // onMessageNotify then saves it but shows no popup.
                                if (messageToNotify.user == null) {
                                    isSystemMessage = true;
                                }

                                Notification notification = new Notification();
                                notification.groupId = conversation.id;
                                notification.time = System.currentTimeMillis();
                                Notification.ReceivedMessageInfo messageInfo = new Notification.ReceivedMessageInfo(
                                        conversation.id, messageUserId, inboxUserId,
                                        name, messageText, photoUrl, isBlurred, isSystemMessage);
                                notification.data = messageInfo;

                                // Unlike the prompt path, this chain is scoped to this activity's
                                // ON_DESTROY, so it is disposed if the screen is destroyed before
                                // the database work finishes.
                                Single.just(conversation.id)
                                        .map(groupId -> Optional.ofNullable(TwineStore.getNotificationOfGroup(groupId)))
                                        .flatMap(optional -> saveNotificationForNewMessage(notification, messageInfo, optional))
                                        .compose(SchedulerUtils.forSingle())
                                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                                        .subscribe(id -> onMessageNotify(messageInfo, id), Timber::d);
                            }
                        }
                    }
                }
            }
        } catch (Exception error) {
            Timber.d(error);
        }
    }

    /**
     * Reacts only when this is the current base activity. An empty message shows nothing,
     * otherwise the popup is shown through TwineDialogHelper.showDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFanNotificationEvent notificationEvent) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(notificationEvent.getMessage())) {
                TwineDialogHelper.showDialog(this, () -> showFanNotification(notificationEvent));
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Processes a new match once. It removes the matched person from the user's fans in memory,
     * the session and the database, then preloads the available profile photos before showing the
     * match, or shows it at once when neither photo URL is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMatchedNotificationEvent matchedEvent) {
        if (TwineApplication.instance.getCurrentBaseActivity() == this) {
            try {
                // A repeat delivery with the same from and to user ids and inbox ids is dropped.
                // Any one differing id counts as a new event and replaces lastMatchedEvent.
                if (lastMatchedEvent == null
                        || lastMatchedEvent.getFromUserId() != matchedEvent.getFromUserId()
                        || lastMatchedEvent.getToUserId() != matchedEvent.getToUserId()
                        || lastMatchedEvent.getFromInboxUserId() != matchedEvent.getFromInboxUserId()
                        || lastMatchedEvent.getToInboxUserId() != matchedEvent.getToInboxUserId()) {
                    lastMatchedEvent = matchedEvent;
                    SessionManager userDataManager = SessionManager.getInstance();
                    User user = userDataManager.getCurrentUser();
                    if (user != null) {
                        // When the signed-in user is the event's sender, matched on both user id
                        // and inbox id, the fan to remove is the recipient. Otherwise it is the
                        // sender.
                        if (matchedEvent.getFromUserId() == user.getId() &&
                                matchedEvent.getFromInboxUserId() == user.getInboxUserId()) {
                            user.removeFan(matchedEvent.getToUserId());
                            FeedManager.getInstance().removeFromMyFans(matchedEvent.getToUserId());
                            TwineStore.deleteUsersByIds(Collections.singletonList(matchedEvent.getToUserId()));
                        } else {
                            user.removeFan(matchedEvent.getFromUserId());
                            FeedManager.getInstance().removeFromMyFans(matchedEvent.getFromUserId());
                            TwineStore.deleteUsersByIds(Collections.singletonList(matchedEvent.getFromUserId()));
                        }

                        userDataManager.saveUser(user);
                        PreloadHiResource resource = new PreloadHiResource();
                        resource.setOnReadyListener(() -> notifyFanMatched(user, matchedEvent));
                        // Preloads both photos when both are set and only the one present
                        // otherwise. For example, a user with no profile photo and a match with
                        // one preloads just the match photo before notifyFanMatched runs.
                        if (!TextUtils.isEmpty(user.getPrimaryMediaUrl())
                                && !TextUtils.isEmpty(matchedEvent.getPhotoUrl())) {
                            resource.preloadImages(BaseTwineActivity.this, user.getPrimaryMediaUrl(), matchedEvent.getPhotoUrl());
                        } else if (!TextUtils.isEmpty(user.getPrimaryMediaUrl())) {
                            resource.preloadImage(BaseTwineActivity.this, user.getPrimaryMediaUrl());
                        } else if (!TextUtils.isEmpty(matchedEvent.getPhotoUrl())) {
                            resource.preloadImage(BaseTwineActivity.this, matchedEvent.getPhotoUrl());
                        } else {
                            // With no photo to load there is no ready callback, so the match is
                            // handled and MyFanMatchedEvent posted at once, as notifyFanMatched
                            // would do.
                            handleMatchEvent(user, matchedEvent);
                            EventBus.getDefault().post(new MyFanMatchedEvent());
                        }
                    }
                }
            } catch (Exception ex) {
                Timber.d(ex);
            }
        }
    }

    /**
     * Only logs the event's message under this class's simple name. It is not limited to the
     * current activity, so every registered instance logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxNullEvent event) {
        ErrorLogger.error(BaseTwineActivity.class.getSimpleName(), event.getMessage());

    }

    /**
     * Without a threadMode this runs on the posting thread, so all UI work is moved to
     * runOnUiThread. It handles only "success" and "failed" statuses, ignoring case, and any other
     * status falls through untouched.
     */
    @Subscribe
    public void onEvent(InboxCreateUserEvent event) {
        if (event.getStatus().equalsIgnoreCase("success")) {
            CreateUserResponse response = event.getResponse();
            // Without a response or an inbox service there is nothing to sync, so the event
            // continues to other subscribers.
            if (response == null || TwineApplication.instance.getInboxServiceOrInit() == null) {
                return;
            }

            User user = SessionManager.getInstance().getCurrentUser();
            if (user == null) {
                return;
            }

            runOnUiThread(() -> syncInboxUser(response, user));
            // EventBus permits cancelEventDelivery only in a POSTING-mode handler like this one.
            // It stops lower-priority subscribers from handling the same event, so the first
            // activity to receive it syncs the user or shows the error.
            EventBus.getDefault().cancelEventDelivery(event);
        } else if (event.getStatus().equalsIgnoreCase("failed")) {
            runOnUiThread(() -> showCreateUserError(event));
            EventBus.getDefault().cancelEventDelivery(event);

        }
    }

    /**
     * Fetches the conversation for a newly created message and hands it to
     * showMessageNotificationFor. It is skipped where the new message would already be visible: a
     * request message while on the requests screen, or a normal message while MainActivity's inbox
     * is visible and resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        if (event.isConversationRequest && this instanceof InboxConversationsRequestActivity) {
            return;
        }
        if (!event.isConversationRequest && this instanceof MainActivity) {
            if (((MainActivity) this).isInboxVisibleAndResumed()) {
                return;
            }
        }

        // getInboxServiceOrInit is called inside the Single's supplier, so the lookup runs when
        // the chain runs. showMessageNotificationFor catches and logs any exception it meets.
        Single.fromCallable(() -> TwineApplication.instance.getInboxServiceOrInit().getConversation(event.conversationId))
                .compose(SchedulerUtils.forSingle())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::showMessageNotificationFor);
    }

    /**
     * Same screening as message events, plus an early return when the conversation or prompt id is
     * missing. The fetched conversation goes to showConversationPrompt to find the prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxConversationPromptCreatedEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        if (event.conversationId == null || event.conversationPromptId == null) {
            return;
        }
        if (event.isConversationRequest && this instanceof InboxConversationsRequestActivity) {
            return;
        }
        if (!event.isConversationRequest && this instanceof MainActivity) {
            if (((MainActivity) this).isInboxVisibleAndResumed()) {
                return;
            }
        }

        Single.fromCallable(() -> TwineApplication.instance.getInboxServiceOrInit().getConversation(event.conversationId))
                .compose(SchedulerUtils.forSingle())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(conversation -> showConversationPrompt(event, conversation));
    }

    /**
     * After a successful delete, the stored in-app notifications for that conversation are removed
     * so no stale popups remain for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteConversationEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        if (event.getStatus().equalsIgnoreCase("success")) {
            TwineStore.deleteNotificationsOfGroup(event.getConversationId());
        }
    }

    /**
     * Launches the banned screen and finishes this one. Only the current activity reacts, and
     * other screens in the back stack are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannedEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        try {
            BannedActivity.start(this);
            finish();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Hides the banner on every registered activity, not only the current one, once the user no
     * longer qualifies for ads. Nothing here shows a banner again, which happens on the next
     * loadBanner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent event) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            if (!user.shouldShowAds()) {
                hideBanner();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        try {
            VerificationResult result = event.getResult();
            if (result != null) {
                // One of two fixed values is chosen by whether the photo was verified and passed
                // with the event message to TopSheetDialogFragment.showWithDescription.
                int icon = result.isVerified() ? 2131232451 : 2131232455;
                TwineDialogHelper.showDialog(this,
                        () -> TopSheetDialogFragment.showWithDescription(event.getMessage(), icon, null));
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * After another user rewinds, the stored notifications about that user are deleted, the fans
     * count is reloaded from the server into SessionManager, and the unread charm count is
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedRewindEvent rewindEvent) {
        if (TwineApplication.instance.getCurrentBaseActivity() != this) {
            return;
        }
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            removeNotificationsForUser(rewindEvent.getUserId());
            ApiService.getInstance().getMyFansCount(user.getId())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> {
                        SessionManager.getInstance().setFansCount(response.getCount());
                    }, Timber::d);
            TwineApplication.instance.refreshUnreadCharms();
        }
    }

    /**
     * Optimistic like: the feed user is marked liked, saved to the database and updated
     * asynchronously before the request. onSayHiFailed reverses all three steps if the server call
     * fails.
     */
    private void sendFeedUserRequest(FeedUser feedUser, Map<String, String> params, String source) {
        feedUser.setLiked(true);
        FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        FeedManager.getInstance().saveFeedUserInBackground(feedUser);
        ApiService.getInstance()
                .likeUser(feedUser.id, params)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onSayHiSuccess(feedUser, source), throwable -> onSayHiFailed(feedUser, throwable));
    }

    /**
     * Offers retry or close after inbox user creation fails. Retry does nothing if the inbox user
     * became ready in the meantime, otherwise it calls createInboxUser with 0. Close finishes this
     * activity. A non-empty error message is tracked first.
     */
    private void showCreateUserError(InboxCreateUserEvent event) {
        View.OnClickListener retryClickListener = view -> {
            if (SessionManager.getInstance().isInboxUserReady()) {
                return;
            }
            FeedManager.getInstance().createInboxUser(0);
        };

        if (event.getError() != null && !TextUtils.isEmpty(event.getError().getMessage())) {
            Analytics.trackInboxUserCreationError(event.getError().getMessage());
        }

        TwineDialogHelper.showRetryDialog(BaseTwineActivity.this, "",
                getString(R.string.tw_unknown_server_error), retryClickListener,
                view -> closeActivity(view));
    }

    /**
     * Looks up the prompt whose id equals the event's prompt id in the fetched conversation. If
     * none matches, no popup is shown.
     */
    private void showConversationPrompt(InboxConversationPromptCreatedEvent event, InboxConversation conversation) {
        InboxConversationPrompt targetPrompt = null;
        for (InboxConversationPrompt prompt : conversation.conversationPrompts) {
            if (prompt.id == event.conversationPromptId) {
                targetPrompt = prompt;
                break;
            }
        }
        if (targetPrompt != null) {
            showPromptNotification(conversation, targetPrompt);
        }
    }

    /**
     * Adopts the inbox user id from the server response when it differs and refreshes the current
     * user. The Pusher connection is reconnected if present, and the inbox service is started with
     * the new id and the user's device id, auth token and language.
     */
    private void syncInboxUser(CreateUserResponse response, User user) {
        if (response.getInboxUserId() != user.getInboxUserId()) {
            user.setInboxUserId(response.getInboxUserId());
            TwineApplication.instance.refreshCurrentUser();
        }

        if (TwineApplication.instance.getPusherManagement() != null) {
            TwineApplication.instance.getPusherManagement().reconnect();
        }
        TwineApplication.instance.getInboxServiceOrInit().start("YOUR_INBOX_APP_ID",
                response.getInboxUserId(), user.getMainDeviceId(), user.getMainAuthToken(), LocaleUtils.getLanguageCode(this),
                Long.parseLong("000000000000"));
    }

    /**
     * When TwineApplication reports ready, a waiting message is shown and the editor is not
     * opened. Otherwise openEditProfile runs, which may first show an interstitial.
     */
    public void checkUploadAndEdit() {
        if (TwineApplication.instance.ready) {
            TwineDialogHelper.showSimpleDialog(this, "", getString(R.string.tw_setting_upload_waiting_message), null);
            return;
        }
        openEditProfile();
    }

    /**
     * Ready callback for the match photo preload. It handles the match and posts MyFanMatchedEvent
     * in the same order as the path with no photos.
     */
    private void notifyFanMatched(User user, NewMatchedNotificationEvent matchedEvent) {
        handleMatchEvent(user, matchedEvent);
        EventBus.getDefault().post(new MyFanMatchedEvent());
    }

    /**
     * After a successful like, the inbox service records the interaction with the current liked
     * flag, the like and any prompt-conversation interaction are tracked, and InteractedUserEvent
     * and FeedUserChangeEvent tell other screens to refresh.
     */
    private void onSayHiSuccess(FeedUser feedUser, String source) {
        InboxService service = ((TwineApplication) getApplication()).getInboxServiceOrInit();
        if (service != null) {
            service.updateUserInteraction(feedUser.inboxUserId, feedUser.isLiked());
        }

        Analytics.trackLike(feedUser.id, TrackingScreenNames.USER_PROFILE);
        trackConversation(feedUser.inboxUserId, source);

        EventBus.getDefault().post(new InteractedUserEvent(feedUser.id, feedUser.interactionInfo));
        EventBus.getDefault().post(new FeedUserChangeEvent(feedUser.id, source));
    }

    /**
     * Finds the conversation for the given inbox user id and removes it through the inbox service.
     * It does nothing if the service or the conversation is missing.
     */
    private void removeConversation(int inboxId) {
        if (TwineApplication.instance.getInboxServiceOrInit() != null) {
            InboxConversation conversation = TwineApplication.instance.getInboxServiceOrInit().getConversationByUser(inboxId);
            if (conversation != null) {
                runOnUiThread(() -> TwineApplication.instance.getInboxServiceOrInit().removeConversation(conversation.id));
            }
        }
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Collects the ids of every stored notification about the given user, comparing the field that
     * each info type uses: feedUserId, senderUserId, sendUserId, or either side of a match. It
     * deletes them in one batch. Each continue stops a row from being added twice.
     */
    private void removeNotificationsForUser(int userId) {
        List<Notification> itemList = TwineStore.getNotifications();
        if (!CollectionUtils.isEmpty(itemList)) {
            List<Long> itemsToRemove = new ArrayList<>();
            for (Notification notification : itemList) {
                Notification.NotificationInfo data = notification.data;
                if (data != null) {
                    if (data instanceof Notification.ReceivedMessageInfo) {
                        Notification.ReceivedMessageInfo item = (Notification.ReceivedMessageInfo) data;
                        if (userId == item.feedUserId) {
                            itemsToRemove.add(notification.id);
                            continue;
                        }
                    }
                    if (data instanceof Notification.LikeInfo) {
                        Notification.LikeInfo item = (Notification.LikeInfo) data;
                        if (userId == item.senderUserId) {
                            itemsToRemove.add(notification.id);
                            continue;
                        }
                    }
                    if (data instanceof Notification.HiInfo) {
                        Notification.HiInfo item = (Notification.HiInfo) data;
                        if (userId == item.sendUserId) {
                            itemsToRemove.add(notification.id);
                            continue;
                        }
                    }
                    if (data instanceof Notification.MatchedInfo) {
                        Notification.MatchedInfo item = (Notification.MatchedInfo) data;
                        if (userId == item.fromUserId || userId == item.toUserId) {
                            itemsToRemove.add(notification.id);
                            continue;
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(itemsToRemove)) {
                TwineStore.deleteNotificationsByIds(itemsToRemove);
            }
        }
    }

    /**
     * System messages are stored but never shown as a popup. Other messages are shown through
     * TwineDialogHelper.showDialog with the stored row id.
     */
    private void onMessageNotify(Notification.ReceivedMessageInfo messageInfo, Long id) {
        if (!messageInfo.isSystemMessage) {
            TwineDialogHelper.showDialog(BaseTwineActivity.this,
                    () -> showSystemMessageDialog(messageInfo, id));
        }
    }

    /**
     * Undoes the optimistic like: the liked flag is cleared, saved to the database and updated
     * asynchronously, and the error is shown through TwineUtils.showError.
     */
    private void onSayHiFailed(FeedUser feedUser, Throwable throwable) {
        feedUser.setLiked(false);
        FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        FeedManager.getInstance().saveFeedUserInBackground(feedUser);
        TwineUtils.showError(this, throwable);
    }

    /**
     * Undoes onRemindUser's optimistic changes: the remind cost is added back, the reminded flag
     * is cleared and saved, and FeedUserChangeEvent is posted. A parsed error is shown unless its
     * type is "under_maintenance".
     */
    private void onRemindFailed(User user, FeedUser feedUser, String source, Throwable throwable) {
        user.setCredits(user.getCredits() + user.getChannelSetting().spendCreditRules.remindUser);
        feedUser.setReminded(false);
        FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        EventBus.getDefault().post(new FeedUserChangeEvent(feedUser.id, source));

        if (TwineApplication.instance.getRetrofitHelper() != null) {
            BaseError error = TwineApplication.instance.getRetrofitHelper().parseError(throwable);
            if (error != null) {
                if (!"under_maintenance".equals(error.getErrorType())) {
                    TwineDialogHelper.showCommonErrorDialog(this, error.getErrorMessage(), null);
                }
            }
        }
    }

    /**
     * Called three seconds after the limit dialog. It clears the guard so the next over-limit
     * attempt can show the dialog again. The timer's value is not used.
     */
    private void resetSayHiLimit(Long aLong) {
        sayHiLimitNotified.set(false);
    }

    /**
     * The server's credit balance replaces the local one, and UserCreditsUpdatedEvent is posted
     * only when they differ. The feed user loses both its liked and said-hi flags, so
     * updateUserInteraction receives false.
     */
    private void onRewindSuccess(FeedUser feedUser, String source, RewindResponse response) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            int credits = user.getCredits();
            int newCredits = response.getCredits();
            if (credits != newCredits) {
                user.setCredits(newCredits);
                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
            }
            user.removeInteractedUser(feedUser.id);
        }
        feedUser.setLiked(false);
        feedUser.setSaidHi(false);
        FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        FeedManager.getInstance().saveFeedUserInBackground(feedUser);
        InboxService service = ((TwineApplication) getApplication()).getInboxServiceOrInit();
        if (service != null) {
            service.updateUserInteraction(feedUser.inboxUserId, feedUser.isLiked());
        }
        EventBus.getDefault().post(new InteractedUserEvent(feedUser.id, feedUser.interactionInfo));
        EventBus.getDefault().post(new FeedUserChangeEvent(feedUser.id, source));
    }

    private void handleRewindError(Throwable ex) {
        TwineUtils.showError(this, ex);
    }

    /**
     * Records the sent charm with setSayHiCount and stores the remaining daily say-hi count from
     * the response. It then updates the inbox interaction, posts change, credit and interaction
     * events, and tracks the charm and any prompt interaction.
     */
    private void onCharmSent(User user, FeedUser feedUser, String source, CharmSendResponse response) {
        user.setSayHiCount(feedUser.id, 1);
        user.setNumberOfRemainingCharmByWatchingAdsToday(response.getRemainingSayHi());
        SessionManager.getInstance().saveUser(user);

        InboxService service = ((TwineApplication) getApplication()).getInboxServiceOrInit();
        if (service != null) {
            service.updateUserInteraction(feedUser.inboxUserId, feedUser.isSaidHi());
        }

        EventBus.getDefault().post(new FeedUserChangeEvent(feedUser.id, source));
        EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        EventBus.getDefault().post(new InteractedUserEvent(feedUser.id, feedUser.interactionInfo));

        Analytics.trackSendCharm(feedUser.id, TrackingScreenNames.USER_PROFILE);
        trackConversation(feedUser.inboxUserId, source);
    }

    /**
     * Adds back the coin cost deducted in sendSayHi and clears the said-hi flag. A parsed error is
     * shown unless its type is "under_maintenance".
     */
    private void onCharmFailed(Object charmOption, User user, FeedUser feedUser, Throwable throwable) {
        if (charmOption != null && "coin".equalsIgnoreCase(String.valueOf(charmOption))) {
            user.setCredits(user.getCredits() + user.getChannelSetting().spendCreditRules.sendCharm);
        }
        feedUser.setSaidHi(false);
        FeedManager.getInstance().saveFeedUserStatus(feedUser, false);
        FeedManager.getInstance().saveFeedUserInBackground(feedUser);
        EventBus.getDefault().post(new UserCreditsUpdatedEvent());
        BaseError error = TwineApplication.instance.getRetrofitHelper().parseError(throwable);
        if (error != null) {
            if (!"under_maintenance".equals(error.getErrorType())) {
                if ("max_charm_per_receiver".equals(error.getErrorType())) {
                    // Setting the count to 11 puts it above the limit of 10 checked in sendSayHi,
                    // so later attempts for this receiver go straight to the limit dialog without
                    // a request.
                    user.setSayHiCount(feedUser.id, 11);
                    SessionManager.getInstance().saveUser(user);
                }
                TwineDialogHelper.showCommonErrorDialog(this, error.getErrorMessage(), null);
            }
        }
    }

    /**
     * Returns true only when the given context is InboxConversationActivity and its open
     * conversation includes, besides the signed-in user, the inbox user given as the event's
     * recipient. Null arguments, other screens or no open conversation give false.
     */
    private boolean isInboxUserActive(User user, Context contextToCheck, NewMatchedNotificationEvent matchedEvent) {
        if (contextToCheck instanceof InboxConversationActivity) {
            InboxConversationActivity activity = (InboxConversationActivity) contextToCheck;
            if (matchedEvent != null && user != null) {
                int inboxUserId = user.getInboxUserId();
                int eventUserId = matchedEvent.getToInboxUserId();
                InboxConversation conversation = activity.getCurrentConversation();
                if (conversation != null) {
                    for (InboxUser item : conversation.users) {
                        if (item != null && item.inboxUserId != inboxUserId && eventUserId == item.inboxUserId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides the progress dialog, shows the server's message with a default, and posts
     * UnblockUserEvent with status "unblock_user_failed" so listeners can restore their view of
     * that user.
     */
    private void onUnblockFailed(int feedUserId, Throwable error) {
        hideProgress();
        showUnblockError(error);

        UnblockUserEvent event = new UnblockUserEvent();
        event.setStatus("unblock_user_failed");
        event.setUserId(feedUserId);
        EventBus.getDefault().post(event);
    }

    /**
     * Removes the id from blockedUserIds only if present, so a duplicate success does not re-save
     * the user. It then confirms with a toast and posts UnblockUserEvent with status
     * "unblock_user_success".
     */
    private void onUnblockSuccess(int feedUserId) {
        hideProgress();
        SessionManager userDataManager = SessionManager.getInstance();
        User currentUser = userDataManager.getCurrentUser();
        if (currentUser != null) {
            if (ArrayUtil.contains(currentUser.getBlockedUserIds(), feedUserId)) {
                currentUser.setBlockedUserIds(ArrayUtil.remove(currentUser.getBlockedUserIds(), feedUserId));
                userDataManager.saveUser(currentUser);
            }
        }

        TwineDialogHelper.showToastSafely(this, getString(R.string.tw_unblock_successful), Toast.LENGTH_SHORT);
        UnblockUserEvent event = new UnblockUserEvent();
        event.setStatus("unblock_user_success");
        event.setUserId(feedUserId);
        EventBus.getDefault().post(event);
    }

    /**
     * Shows the message that RetrofitHelper extracts from the throwable, with
     * tw_already_unblocked_user as the fallback text. Nothing is shown for a null throwable or a
     * missing RetrofitHelper.
     */
    public void showUnblockError(Throwable throwable) {
        if (throwable != null && TwineApplication.instance.getRetrofitHelper() != null) {
            String message = TwineApplication.instance.getRetrofitHelper().getErrorMessage(throwable, getString(R.string.tw_already_unblocked_user));
            TwineDialogHelper.showCommonErrorDialog(this, message, null);
        }
    }

    /**
     * Returns true only when every location permission is already granted. Any needed request is
     * made with FINE_LOCATION_REQUEST_CODE and returns false, so callers retry on a later check
     * instead of waiting here. With requestIfNeeded false, a permission that was asked for before
     * and is still missing returns false without prompting.
     */
    private boolean checkLocationPermissions(boolean requestIfNeeded) {
        List<String> requiredPerm = new ArrayList<>();
        // Android API 34+: must declare FOREGROUND_SERVICE_LOCATION in manifest (not soft-granted at runtime).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On API 34 and up the check stops here and logs a message when
            // FOREGROUND_SERVICE_LOCATION is not held. No runtime request is made for it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Timber.w(
                        "Missing FOREGROUND_SERVICE_LOCATION in manifest on API 34+."
                );
                return false;
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Same first-time rule as the media checks: an already-asked permission with no system
            // rationale has been denied permanently, so the user is sent to settings and the
            // method stops.
            if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (requestIfNeeded) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showPermissionRationale();
                        return false;
                    }
                    requiredPerm.add(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    return false;
                }
            } else {
                AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.ACCESS_FINE_LOCATION, false);
                requiredPerm.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (requestIfNeeded) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        showPermissionRationale();
                        return false;
                    }
                    requiredPerm.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    return false;
                }
            } else {
                AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.ACCESS_COARSE_LOCATION, false);
                requiredPerm.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        // Fine and coarse are requested together in one system dialog when both are missing.
        if (!requiredPerm.isEmpty()) {
            String[] perms = requiredPerm.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, perms, FINE_LOCATION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Wraps bindLocationService in a Completable with the scheduler from SchedulerUtils, disposed
     * on this activity's ON_DESTROY. Calling it when already bound or not allowed does nothing.
     */
    protected void startLocationService() {
        Completable.fromAction(() -> bindLocationService())
                .compose(SchedulerUtils.forCompletable())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }

    /**
     * Keeps one notification row per conversation. An existing row gets the new time and message
     * data, and the unread count goes up only if that row had been read. For example, two messages
     * in a row for the same unread conversation add one unread, not two.
     */
    private SingleSource<Long> saveNotificationForNewMessage(Notification notification, Notification.ReceivedMessageInfo messageInfo, Optional optional) {
        if (optional.isPresent()) {
            Notification item = (Notification) optional.get();
            item.time = notification.time;
            item.data = new Notification.ReceivedMessageInfo(messageInfo.conversationId,
                    messageInfo.feedUserId, messageInfo.inboxUserId, messageInfo.friendUserName,
                    messageInfo.message, messageInfo.profileUrl, messageInfo.isBlurred(), messageInfo.isSystemMessage);
            if (item.isRead()) {
                item.setRead(false);
                FeedManager.getInstance().incrementNotificationCount(this);
            }
            // The existing row is passed back through insertNotification, and the resulting row id
            // is what the popup's click handler deletes.
            return TwineStore.insertNotificationAsync(item);
        } else {
            FeedManager.getInstance().incrementNotificationCount(this);
            return TwineStore.insertNotificationAsync(notification);
        }
    }

    /**
     * Has the same logic as saveNotificationForNewMessage and is used by the prompt path. An
     * existing row for the conversation is refreshed, or a new one is inserted and the unread
     * count increased.
     */
    private SingleSource<Long> saveNotification(Notification notification, Notification.ReceivedMessageInfo messageInfo, Optional optional) {
        if (optional.isPresent()) {
            Notification item = (Notification) optional.get();
            item.time = notification.time;
            item.data = new Notification.ReceivedMessageInfo(messageInfo.conversationId,
                    messageInfo.feedUserId, messageInfo.inboxUserId, messageInfo.friendUserName,
                    messageInfo.message, messageInfo.profileUrl, messageInfo.isBlurred(), messageInfo.isSystemMessage);
            if (item.isRead()) {
                item.setRead(false);
                FeedManager.getInstance().incrementNotificationCount(this);
            }
            return TwineStore.insertNotificationAsync(item);
        } else {
            FeedManager.getInstance().incrementNotificationCount(this);
            return TwineStore.insertNotificationAsync(notification);
        }
    }

    /**
     * Shows the prompt popup through TwineDialogHelper.showDialog and skips system messages.
     */
    private void showMessageNotification(Notification.ReceivedMessageInfo messageInfo, Long id) {
        if (!messageInfo.isSystemMessage) {
            TwineDialogHelper.showDialog(BaseTwineActivity.this,
                    () -> showMessageDialog(messageInfo, id));
        }
    }

    /**
     * Shows the sender's name, message and photo with a fixed int argument. Tapping deletes the
     * stored notification row with the given id, and dismissing leaves it in place.
     */
    private void showSystemMessageDialog(Notification.ReceivedMessageInfo messageInfo, Long id) {
        TopSheetDialogFragment.showWithProfile(messageInfo.friendUserName, messageInfo.message, messageInfo.profileUrl,
                messageInfo.isBlurred(), 2131231471,
                new TopSheetDialogFragment.TopSheetListener() {
                    @Override
                    public void onClicked() {
                        TwineStore.deleteNotification(id);
                    }

                    @Override
                    public void onTimeout() {
                    }
                });
    }

    /**
     * Has the same body as showSystemMessageDialog: tapping deletes the stored row and dismissing
     * leaves it.
     */
    private void showMessageDialog(Notification.ReceivedMessageInfo messageInfo, Long id) {
        TopSheetDialogFragment.showWithProfile(messageInfo.friendUserName,
                messageInfo.message, messageInfo.profileUrl,
                messageInfo.isBlurred(), 2131231471,
                new TopSheetDialogFragment.TopSheetListener() {
                    @Override
                    public void onClicked() {
                        TwineStore.deleteNotification(id);
                    }

                    @Override
                    public void onTimeout() {
                    }
                });
    }

    /**
     * The required-media sheet's upload button goes through checkUploadAndEdit, so the same
     * waiting-message and interstitial checks apply.
     */
    private void onRequiredMediaClicked(View view) {
        checkUploadAndEdit();
    }

    private void openAppSettings(View view) {
        TwineUtils.openAppSettings(this);
    }

    /**
     * Requires a signed-in user who should see ads, a screen that allows ads and banners, an
     * initialised and loaded Appodeal banner, and both ad views. Any failed condition returns
     * false.
     */
    private Boolean canShowBanner() {
        User user = SessionManager.getInstance().getCurrentUser();
        return user != null && user.shouldShowAds() && isAdEnabled() && isBannerAllowed()
                && Appodeal.isInitialized(Appodeal.BANNER) && Appodeal.isLoaded(Appodeal.BANNER)
                && adViewLayout != null && bannerView != null;
    }

    /**
     * Makes the container visible, points Appodeal at this screen's banner view by id and shows it
     * with the "banners" placement. False does nothing.
     */
    private void showBanner(Boolean show) {
        if (show) {
            adViewLayout.setVisibility(View.VISIBLE);
            Appodeal.setBannerViewId(bannerView.getId());
            Appodeal.show(this, Appodeal.BANNER_VIEW, "banners");
        }
    }

    /**
     * Marks the user blocked in the session, toasts unless silent, and posts RemoveFeedUserEvent
     * so feed lists drop the user.
     */
    private void onBlockSuccess(int userId, boolean silent, int inboxUserId) {
        hideProgress();
        SessionManager.getInstance().blockUser(userId);
        if (!silent) {
            TwineDialogHelper.showToastSafely(this, getString(R.string.tw_block_successful), Toast.LENGTH_SHORT);
        }
        postRemoveFeedUser(userId, inboxUserId);
    }

    /**
     * Silent blocks show no error. Otherwise the server's message, with tw_block_failed as the
     * fallback, appears in the common error dialog.
     */
    private void onBlockFailed(boolean silent, Throwable throwable) {
        hideProgress();
        if (!silent && TwineApplication.instance.getRetrofitHelper() != null) {
            String message = TwineApplication.instance.getRetrofitHelper().getErrorMessage(throwable, getString(R.string.tw_block_failed));
            TwineDialogHelper.showCommonErrorDialog(getCurrentActivity(), message, null);
        }
    }

    /**
     * Applies a block locally: it records the blocked id, hides the feed user from the feed,
     * deletes stored notifications about them and removes their conversation. It returns null
     * because it is wrapped in a Completable in performBlockUser.
     */
    private Object applyBlockLocally(int userId, int inboxUserId) {
        SessionManager userDataManager = SessionManager.getInstance();
        User user = userDataManager.getCurrentUser();
        if (user != null && !ArrayUtil.contains(user.getBlockedUserIds(), userId)) {
            int[] blockedUserIds = user.getBlockedUserIds();
            // Prepends the new id. For example, blockedUserIds [5, 9] with userId 7 becomes [7, 5,
            // 9], and an id already in the list is not added again.
            int[] updatedIds = new int[blockedUserIds.length + 1];
            System.arraycopy(blockedUserIds, 0, updatedIds, 1, blockedUserIds.length);
            updatedIds[0] = userId;
            user.setBlockedUserIds(updatedIds);
            userDataManager.saveUser(user);
        }
        FeedUser feedUser = TwineStore.getFeedUserByUserId(String.valueOf(userId));
        if (feedUser != null) {
            feedUser.setVisibleInFeed(false);
            FeedManager.getInstance().updateFeedUserStatus(feedUser, false);
        }
        removeNotificationsForUser(userId);
        removeConversation(inboxUserId);
        return null;
    }

    /**
     * Binds only when not already bound, the subclass opts in through shouldBindLocationService,
     * fine and coarse location are granted, and on API 34 and up FOREGROUND_SERVICE_LOCATION is
     * held. BIND_AUTO_CREATE creates the service for the bind if it is not running.
     */
    private void bindLocationService() {
        if (locationService == null && shouldBindLocationService()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                || ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            bindService(new Intent(this, ForegroundOnlyLocationService.class), locationConnection, Context.BIND_AUTO_CREATE);
            locationBound = true;
        }
    }

    /**
     * Shows an interstitial once the page-view count reaches the channel threshold, the time rules
     * in canShowInterstitial pass and Appodeal has one loaded. Otherwise onAdFinished is called at
     * once, so the caller's next step always runs.
     */
    private void showInterstitial(int pageViews, AppodealInterstitialCallbacks callbacks) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (isAdEnabled() && user != null && user.shouldShowAds()) {
            ChannelSettings channelSetting = user.getChannelSetting();
            if (channelSetting != null && channelSetting.isInterstitialAdsEnabled()) {
                boolean canShow = canShowInterstitial(this, user);
                if (canShow) {
                    // Caching starts whenever the time rules pass, even below the page-view
                    // threshold, so an ad can be loaded by the time the threshold is reached.
                    AdManager.enableInterstitialAutoCache();
                }
                // For example, with interstitialAdsPageViewsBeforeDisplay of 3, views 1 and 2 go
                // straight to onAdFinished. At view 3 with a loaded ad, the count resets to 0 and
                // the display time is saved before the ad is shown.
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && canShow
                        && pageViews >= user.getChannelSetting().interstitialAdsPageViewsBeforeDisplay) {
                    long now = Calendar.getInstance().getTime().getTime();
                    AppPrefs.getInstance().setNumInterstitialPages(this, 0);
                    AppPrefs.getInstance().setInterstitialShownTime(this, now);
                    AdManager.showInterstitial(this, callbacks);
                    return;
                }
            }
        }
        // Fallback continuation for every case in which no ad was shown. An exception thrown by
        // the callback is logged rather than propagated.
        try {
            callbacks.onAdFinished();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Tracks only for prompt conversations with a known inbox user. The type is zodiac,
     * personality or unknown, and a conversation where both sides have interacted fires the
     * both-interacted event instead of the single one.
     */
    private void trackConversation(int inboxUserId, String source) {
        User user = SessionManager.getInstance().getCurrentUser();
        InboxService service = ((TwineApplication) getApplication()).getInboxServiceOrInit();
        if (user != null && inboxUserId != 0 && service != null) {
            InboxConversation conversation = service.getConversationByUser(inboxUserId);
            if (conversation != null && conversation.isPromptConversation()) {
                String promptType;
                if (conversation.isZodiacPrompt()) {
                    promptType = "zodiac";
                } else if (conversation.isPersonalityPrompt()) {
                    promptType = "personality";
                } else {
                    promptType = "unknown";
                }
                if (conversation.hasInteracted(user.getInboxUserId()) && conversation.hasInteracted(inboxUserId)) {
                    Analytics.trackPromptBothInteracted(promptType, source);
                    return;
                }
                Analytics.trackPromptInteracted(promptType, source);
            }
        }
    }

    /**
     * Stores the settings again so a later permission replay uses the values last launched with,
     * and hands the CameraActivity intent to the fragment to start.
     */
    private void launchCamera(int type, boolean enablePreview, boolean enableAutoDelete) {
        if (cameraFragment != null) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("CAMERA_TYPE", type);
            intent.putExtra("ENABLE_PREVIEW", enablePreview);
            intent.putExtra("ENABLE_AUTO_DELETE", enableAutoDelete);
            this.cameraType = type;
            this.cameraPreviewEnabled = enablePreview;
            this.cameraAutoDelete = enableAutoDelete;
            cameraFragment.startCamera(intent);
        }
    }

    /**
     * Sends the user to the app's system settings on confirm, since the system will no longer
     * prompt. The cancel action does nothing.
     */
    private void showPermissionRationale() {
        TwineDialogHelper.showConfirmDialog(this, "", getString(R.string.tw_recommend_user_allow_permissions),
                view -> openAppSettings(view), view -> {
                });
    }

    /**
     * Three-second timer scoped to this activity's ON_DESTROY. If the screen is destroyed first,
     * the guard stays set on the destroyed instance.
     */
    private void scheduleLimitReset() {
        Single.timer(3L, TimeUnit.SECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(aLong -> resetSayHiLimit(aLong));
    }

    /**
     * Each view is looked up once and cached, so a layout without these ids leaves them null and
     * the banner code treats the screen as having no banner.
     */
    private void findAdViews() {
        if (isAdEnabled()) {
            if (adViewLayout == null) {
                adViewLayout = (ViewGroup) findViewById(R.id.layoutAdView);
            }
            if (bannerView == null) {
                bannerView = (BannerView) findViewById(R.id.adView);
            }
        }
    }

    /**
     * Listeners use both the user id and the inbox user id to drop the blocked user from lists and
     * conversations.
     */
    private void postRemoveFeedUser(int userId, int inboxUserId) {
        RemoveFeedUserEvent event = new RemoveFeedUserEvent();
        event.setUserId(userId);
        event.setInboxUserId(inboxUserId);
        EventBus.getDefault().post(event);
    }

    /**
     * Evaluates canShowBanner in a Single and passes the Boolean to showBanner, which touches
     * views and so must receive it on the main thread. The chain is disposed on this activity's
     * ON_DESTROY.
     */
    private void showBannerIfReady() {
        Single.fromCallable(() -> canShowBanner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(show -> showBanner(show), Throwable::printStackTrace);
    }

    /**
     * There are three cases. If the match's recipient is already open in a conversation, the
     * stored notification is just deleted. If the signed-in user sent the match, the matched
     * dialog is shown. Otherwise a tappable popup is shown when the event has a message. In every
     * case an open FeedProfileActivity is told about the match.
     */
    private void handleMatchEvent(User user, NewMatchedNotificationEvent matchedEvent) {
        if (isInboxUserActive(user, getCurrentActivity(), matchedEvent)) {
            TwineStore.deleteNotification(matchedEvent.getNotificationId());
        } else if (matchedEvent.getFromUserId() == user.getId() && matchedEvent.getFromInboxUserId() == user.getInboxUserId()) {
            TwineDialogHelper.showMatchingDialog(this, matchedEvent.getToUserId(), matchedEvent.getToInboxUserId(),
                    matchedEvent.getPhotoUrl(), null);
            TwineStore.deleteNotification(matchedEvent.getNotificationId());
        } else if (!TextUtils.isEmpty(matchedEvent.getMessage())) {
            TopSheetDialogFragment.showWithProfile(matchedEvent.getMessage(), "", matchedEvent.getPhotoUrl(), false, 2131232324,
                    new TopSheetDialogFragment.TopSheetListener() {
                        @Override
                        public void onClicked() {
                            // Tapping opens the sender's profile behind an interstitial unless
                            // that profile is already showing. The stored notification is deleted
                            // either way.
                            if (!(BaseTwineActivity.this.getCurrentActivity() instanceof FeedProfileActivity)
                                    || ((FeedProfileActivity) BaseTwineActivity.this.getCurrentActivity()).getFeedUserId()
                                    != matchedEvent.getFromUserId()) {
                                BaseTwineActivity.this.runInterstitial(new AppodealInterstitialCallbacks() {
                                    @Override
                                    public void onAdFinished() {
                                        FeedProfileActivity.start(BaseTwineActivity.this.getCurrentActivity(),
                                                matchedEvent.getFromUserId(), "in_app_notification");
                                    }
                                });
                            }
                            TwineStore.deleteNotification(matchedEvent.getNotificationId());
                        }

                        @Override
                        public void onTimeout() {
                        }
                    });
        }
        // Sender status here compares only the user id, unlike the branches above, which also
        // compare the inbox user id. The matched ids are those of the other side.
        boolean isSender = user.getId() == matchedEvent.getFromUserId();
        int matchedUserId = isSender ? matchedEvent.getToUserId() : matchedEvent.getFromUserId();
        int matchedInboxUserId = isSender ? matchedEvent.getToInboxUserId() : matchedEvent.getFromInboxUserId();
        if (getCurrentActivity() instanceof FeedProfileActivity) {
            ((FeedProfileActivity) getCurrentActivity()).markMatched(matchedUserId, matchedInboxUserId);
        }
    }

    /**
     * Returns true once the account is at least getBannerAdsHoursAfterRegistration hours old and
     * banners are enabled, the user should see ads and the ad views exist. An empty createdAt or
     * any failed condition gives false.
     */
    private Boolean shouldLoadBanner() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (isAdEnabled() && isBannerAllowed() && user != null && user.shouldShowAds()) {
            ChannelSettings channelSetting = user.getChannelSetting();
            if (channelSetting != null && channelSetting.isBannerAdsEnabled() && !TextUtils.isEmpty(user.getCreatedAt())
                    && adViewLayout != null && bannerView != null) {
                long now = Calendar.getInstance().getTime().getTime();
                Date createdDate = DateUtils2.parseDate(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                // Whole hours since registration. For example, registered 10 hours ago with a
                // setting of 24 gives 10 < 24, so false and the banner is hidden. If createdAt
                // cannot be parsed, the epoch is used and the age is very large.
                return (now - (createdDate != null ? createdDate.getTime() : 0L)) / 3600000L
                        >= user.getChannelSetting().getBannerAdsHoursAfterRegistration();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * True goes on to showBannerIfReady, which still checks that a banner is loaded. False hides
     * any banner showing.
     */
    private void onBannerCheck(Boolean show) {
        if (show) {
            showBannerIfReady();
            return;
        }
        hideBanner();
    }

    /**
     * Adds CsFeedbackDialog without a tag if the activity is still alive. The flag is cleared in
     * both cases so a later scheduleFeedbackDialog can post again.
     */
    private void showFeedbackDialog() {
        if (!isFinishing() && !isDestroyed()) {
            CsFeedbackDialog dialog = new CsFeedbackDialog();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, null);
            transaction.commitAllowingStateLoss();
        }
        feedbackDialogShown = false;
    }

    /**
     * Counts a page view only for a signed-in user who should see ads, has channel settings and is
     * not on the splash screen. For example, a stored count of 2 is saved as 3 and passed to
     * showInterstitial. Ineligible users get onAdFinished at once.
     */
    private void showInterstitialIfEligible(AppodealInterstitialCallbacks callbacks) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.shouldShowAds() && user.getChannelSetting() != null
                && !(getCurrentActivity() instanceof SplashScreenActivity) && isAdEnabled()) {
            int pageViews = AppPrefs.getInstance().getNumInterstitialPages(getApplicationContext()) + 1;
            AppPrefs.getInstance().setNumInterstitialPages(getApplicationContext(), pageViews);
            showInterstitial(pageViews, callbacks);
            return;
        }
        try {
            callbacks.onAdFinished();
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Initialises Appodeal, telling it whether interstitials may show now, then sets fresh
     * interstitial and banner callbacks and preloads native ads.
     */
    private void initAds() {
        AdManager.initialize(this, canShowInterstitial(this, SessionManager.getInstance().getCurrentUser()));
        Appodeal.setInterstitialCallbacks(new AppodealInterstitialCallbacks());
        Appodeal.setBannerCallbacks(new AppodealBannerCallbacks());
        initNativeAds();
    }

    /**
     * Shows the Hi popup with the event's message, sender photo and icon URL. The ready listener
     * is then cleared so the preloaded resource cannot show the popup again.
     */
    private void showHiNotification(ReceivedHiEvent event, PreloadHiResource resource) {
        TopSheetDialogFragment.showWithImageUrl(event.getMessage(), event.getSenderPhotoUrl(), false, event.getHiIconUrl(),
                new TopSheetDialogFragment.TopSheetListener() {
                    @Override
                    public void onClicked() {
                    }

                    @Override
                    public void onTimeout() {
                    }
                });
        resource.setOnReadyListener(null);
    }

    /**
     * The ready callback goes through TwineDialogHelper.showDialog rather than showing the popup
     * directly, like the other event popups.
     */
    private void showHiDialog(ReceivedHiEvent event, PreloadHiResource resource) {
        TwineDialogHelper.showDialog(this, () -> showHiNotification(event, resource));
    }

    /**
     * Shows the fan message with a fixed int argument. Both listener methods are empty, so tapping
     * or dismissing does nothing else.
     */
    private void showFanNotification(NewFanNotificationEvent event) {
        TopSheetDialogFragment.showWithDescription(event.getMessage(), 2131231445, new TopSheetDialogFragment.TopSheetListener() {
            @Override
            public void onClicked() {
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * Unblocks in the inbox service first, then on the server, with a non-cancelable progress
     * dialog. Success and failure both hide it and post an UnblockUserEvent. Nothing happens when
     * the inbox service is unavailable.
     */
    public void unblockUser(int userId, int inboxUserId) {
        if (TwineApplication.instance.getInboxServiceOrInit() != null) {
            showProgressDialog(false);
            TwineApplication.instance.getInboxServiceOrInit().unblockUser(userId, inboxUserId);
            ApiService.getInstance().unblockUser(userId)
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(),
                            Lifecycle.Event.ON_DESTROY)))
                    .subscribe(() -> onUnblockSuccess(userId), throwable -> onUnblockFailed(userId, throwable));
        }
    }

    /**
     * Default is false, so base screens never bind the location service. Subclasses that need
     * location updates return true.
     */
    protected boolean shouldBindLocationService() {
        return false;
    }

    /**
     * Visible block: it shows progress, a success toast and error dialogs.
     */
    public void blockUser(int userId, int inboxUserId) {
        performBlockUser(userId, inboxUserId, false);
    }

    /**
     * Removes the conversation and blocks the user in the inbox service right away. The
     * repository's block call is then combined with applyBlockLocally, wrapped in a Completable. A
     * silent block skips the progress, toast and error dialog. Nothing happens when the inbox
     * service is unavailable.
     */
    public void performBlockUser(int userId, int inboxUserId, boolean silent) {
        if (!silent) {
            showProgressDialog(false);
        }
        InboxService service = ((TwineApplication) getApplication()).getInboxServiceOrInit();
        if (service != null) {
            InboxConversation conversation = service.getConversationByUser(inboxUserId);
            if (conversation != null) {
                service.removeConversation(conversation.id);
            }
            service.blockUser(userId, inboxUserId);
            // A visible block is scoped to the process lifecycle, while a silent one uses
            // ScopeProvider.UNBOUND, so no lifecycle scope disposes it.
            ApiService.getInstance().blockUser(userId)
                    .andThen(Completable.fromCallable(() -> applyBlockLocally(userId, inboxUserId)).compose(SchedulerUtils.forCompletable()))
                    .as(AutoDispose.autoDisposable(!silent
                            ? AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)
                            : ScopeProvider.UNBOUND))
                    .subscribe(() -> onBlockSuccess(userId, silent, inboxUserId), throwable -> onBlockFailed(silent, throwable));
        }
    }

    /**
     * Default is true. Subclasses return false to keep banners off a screen while still allowing
     * other ads.
     */
    protected boolean isBannerAllowed() {
        return true;
    }

    /**
     * Collects every missing permission (camera, media or storage by API level, and audio) into
     * one request. If any is permanently denied, it shows the settings rationale and requests none
     * of them. When all are granted, the camera opens at once.
     */
    public void requestCameraPermissions(BaseFragment fragment, int type, boolean enablePreview, boolean enableAutoDelete) {
        this.cameraFragment = fragment;
        this.cameraType = type;
        List<String> requiredPerm = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requiredPerm.add(Manifest.permission.CAMERA);
            // The permission is added to the list before the rationale check, but the early return
            // discards the list, so no partial request is made.
            if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showPermissionRationale();
                return;
            }
            if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.CAMERA)) {
                AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.CAMERA, false);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requiredPerm.add(Manifest.permission.READ_MEDIA_IMAGES);
                if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showPermissionRationale();
                    return;
                }
                if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.READ_MEDIA_IMAGES, false);
                }
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                requiredPerm.add(Manifest.permission.READ_MEDIA_VIDEO);
                if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    showPermissionRationale();
                    return;
                }
                if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.READ_MEDIA_VIDEO, false);
                }
            }
        } else {
            String permissionType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? Manifest.permission.READ_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission(this, permissionType) != PackageManager.PERMISSION_GRANTED) {
                requiredPerm.add(permissionType);
                if (!AppPermissionUtils.isFirstTimeAsking(this, permissionType)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionType)) {
                    showPermissionRationale();
                    return;
                }
                if (AppPermissionUtils.isFirstTimeAsking(this, permissionType)) {
                    AppPermissionUtils.setFirstTimeAsking(this, permissionType, false);
                }
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requiredPerm.add(Manifest.permission.RECORD_AUDIO);
            if (!AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.RECORD_AUDIO)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                showPermissionRationale();
                return;
            }
            if (AppPermissionUtils.isFirstTimeAsking(this, Manifest.permission.RECORD_AUDIO)) {
                AppPermissionUtils.setFirstTimeAsking(this, Manifest.permission.RECORD_AUDIO, false);
            }
        }
        // The request's result comes back to onRequestPermissionsResult under the camera code. The
        // preview and auto-delete flags are stored so the grant can launch the camera with them.
        if (!requiredPerm.isEmpty()) {
            ActivityCompat.requestPermissions(this, requiredPerm.toArray(new String[requiredPerm.size()]),
                    CAMERA_PERMISSIONS_REQUEST_CODE);
            this.cameraPreviewEnabled = enablePreview;
            this.cameraAutoDelete = enableAutoDelete;
            return;
        }
        launchCamera(type, enablePreview, enableAutoDelete);
    }

    /**
     * Evaluates shouldLoadBanner in a Flowable and passes the result to onBannerCheck, which shows
     * or hides views and so must get it on the main thread. The chain is disposed on this
     * activity's ON_DESTROY.
     */
    public void loadBanner() {
        Flowable.fromCallable(() -> shouldLoadBanner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(show -> onBannerCheck(show), Throwable::printStackTrace);
    }

    /**
     * Returns true only when the account is at least interstitialAdsHoursAfterRegistration hours
     * old and at least interstitialAdsIntervalHoursOfDisplays whole hours have passed since the
     * last interstitial. A null user, null settings or empty createdAt gives false.
     */
    protected boolean canShowInterstitial(Context context, User user) {
        if (user != null && user.getChannelSetting() != null) {
            long now = Calendar.getInstance().getTime().getTime();
            if (!TextUtils.isEmpty(user.getCreatedAt())) {
                Date createdDate = DateUtils2.parseDate(user.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                // For example, registered 30 hours ago with a threshold of 24 passes. A last
                // interstitial 5 hours ago with an interval of 4 then gives 5 >= 4 and true, while
                // 3 hours ago gives false.
                if ((now - (createdDate != null ? createdDate.getTime() : 0L)) / 3600000L
                        < user.getChannelSetting().interstitialAdsHoursAfterRegistration) {
                    return false;
                }
                if ((int) ((now - AppPrefs.getInstance().getInterstitialShownTime(context)) / 3600000L)
                        >= user.getChannelSetting().interstitialAdsIntervalHoursOfDisplays) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The sheet's upload button goes through checkUploadAndEdit. The sheet is added under
     * RequiredMediaBottomSheetFragment's class name.
     */
    public void showRequiredMediaSheet() {
        RequiredMediaBottomSheetFragment fragment = new RequiredMediaBottomSheetFragment();
        fragment.setOnUploadClickListener(view -> onRequiredMediaClicked(view));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(fragment, RequiredMediaBottomSheetFragment.class.getName());
        ft.commitAllowingStateLoss();
    }

    /**
     * Never shows the system permission prompt (requestPermissions is false). The enable-location
     * sheet appears only when no location has been saved yet, so users with a stored location are
     * not asked again.
     */
    public void checkLocationSettings() {
        requestLocation(false, TextUtils.isEmpty(AppPrefs.getInstance().getLocationName(getApplicationContext())));
    }

    /**
     * Proceeds only when checkLocationPermissions reports everything granted. If location is off,
     * it may show the enable sheet. If Play Services is unavailable, it shows that error dialog.
     * Otherwise it starts updates on a bound service, or marks the start pending and binds.
     */
    public void requestLocation(boolean requestPermissions, boolean showEnableSheet) {
        if (checkLocationPermissions(requestPermissions)) {
            if (!ForegroundOnlyLocationService.isLocationEnabled(getApplicationContext())) {
                if (showEnableSheet) {
                    initViewsLocation();
                }
            } else {
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                int status = availability.isGooglePlayServicesAvailable(getCurrentActivity());
                if (status != ConnectionResult.SUCCESS) {
                    // The dialog is started with REQUEST_ENABLE_LOCATION, so a successful
                    // resolution returns through onActivityResult and starts location there. A
                    // null dialog, meaning the status cannot be resolved, leaves location off.
                    Dialog errorDialog = availability.getErrorDialog(this, status, REQUEST_ENABLE_LOCATION);
                    if (errorDialog != null) {
                        errorDialog.show();
                    }
                } else {
                    if (locationService != null) {
                        locationService.subscribeToLocationUpdates2();
                        return;
                    }
                    // With no bound service the start is deferred. onServiceConnected sees the
                    // flag and runs checkLocationSettings again once binding completes. If binding
                    // is not allowed, the flag stays set and nothing starts.
                    pendingLocationStart = true;
                    startLocationService();
                }
            }
        }
    }

    private static final int REQUEST_PHOTO_GUIDELINES = 3003;
    /** Run by onActivityResult when the guidelines screen closes. */
    private Runnable photoGuidelinesCallback;

    /** Opens the photo guidelines; the callback runs once the user comes back from them. */
    public void showPhotoGuidelines(Runnable callback) {
        photoGuidelinesCallback = callback;
        startActivityForResult(new Intent(this, MediasGuidelinesActivity.class), REQUEST_PHOTO_GUIDELINES);
    }

    /** The user declined to report the sender too: the report flow ends with nothing more to do. */
    public void onReportCompleted() {
    }

    /** Opens the user's profile screen; the profile is found by the user id. */
    public void openUserProfile(int userId, int inboxUserId) {
        FeedProfileActivity.start(this, userId, null);
    }

    /** Whether a dialog fragment can be added now: the screen is alive and its state not yet saved. */
    public boolean isSafeToShowDialog() {
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    /** As runInterstitial(callbacks), with the action run as its onAdFinished. */
    public void runInterstitial(Runnable action) {
        runInterstitial(new AppodealInterstitialCallbacks() {
            @Override
            public void onAdFinished() {
                action.run();
            }
        });
    }
}
