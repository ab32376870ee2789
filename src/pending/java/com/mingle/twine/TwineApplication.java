/*
 * Process-wide setup and shared state for the app's main process. onCreate returns early in a
 * phoenix or safe-mode process; otherwise it registers lifecycle observers and starts background
 * jobs (API clients, security provider, emoji font, link session) on the io scheduler, each tied
 * to the process lifecycle. InboxService is bound through one static ServiceConnection, which
 * createInboxServiceConnection must build before any bind or unbind. The app answers the service's
 * profile requests through ApiService and forwards media updates to it. Main-thread EventBus
 * handlers turn inbox match messages into stored notifications by taking events that
 * enqueueMatchEvent queued. resetSession clears media, inbox, storage and session, then restarts
 * the app.
 */
package com.mingle.twine;

import app.dialog.ProfileCompletionManager;

import media.MediaHelper;
import media.MediaHelperListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.provider.FontRequest;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.twine.store.TwineStore;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.global.model.eventbus.ActionTokenInvalidEvent;
import com.mingle.global.model.eventbus.OutOfMemoryEvent;
import com.mingle.global.model.eventbus.UnderMaintenanceEvent;
import com.mingle.global.model.response.S3PreSignedPost;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.ndk.Native;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.ProcessPhoenix;
import com.mingle.twine.activities.mymedia.AbstractCameraActivity;
import com.mingle.twine.models.GDPRInformation;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.NewMatchEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.net.jobs.MediaUploadJob;

import eventbus.EventBus;
import eventbus.Subscribe;

import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.DeviceStorage;
import app.countdown.DeviceUtils;
import app.countdown.ExoCacheHelper;
import app.countdown.LocaleUtils;
import app.countdown.ProcessNameHelper;
import app.countdown.FeedManager;
import app.countdown.SingleLiveEvent;

import cleanup.CacheCleaner;

import network.request.ErrorLogger;

import inbox.InboxRequestListener;

import app.prefs.AppPrefs;
import prefs.SessionManager;
import app.user.ApiService;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import emoji.EmojiCompat;
import emoji.FontRequestEmojiCompatConfig;

import injection.AppComponentFactory;
import injection.AppDependencies;

import io.branch.referral.Branch;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import rx.RxPlugins;
import rx.Schedulers;

import callback.SingleCallback;

import schedulers.AppSchedulers;

import restart.AppRestarter;

import org.greenrobot.eventbus.ThreadMode;

import process.ProcessChecker;

import base.BaseApplication;

import module.AppModule;

import logger.AppLogger;

import notifications.NotificationChannels;

import client.ApiHelper;

import config.ApiConfig;

/**
 * Serves as the app singleton and as the InboxRequestListener that InboxService calls back for
 * user profiles.
 */
public class TwineApplication extends BaseApplication implements InboxRequestListener {

    /**
     * Set in onCreate only after the phoenix and safe-mode checks pass, so getInstance returns
     * null in those processes and before onCreate runs.
     */
    private static TwineApplication instance;

    /**
     * Built lazily by getAppComponent and reused after that.
     */
    private AppDependencies appComponent;

    /**
     * Set in onCreate from DeviceUtils.getTotalMemory; stays 0 until then.
     */
    private long cacheSize;
    /**
     * Holds the DeviceUtils.isLowEndDevice result, not a build setting; isDebugMode returns it.
     */
    private boolean debugMode;

    private MediaHelper mediaHelper;
    private InboxService inboxService;

    /**
     * Held weakly so a finished activity can still be collected; only resumed BaseTwineActivity or
     * AbstractCameraActivity instances are stored.
     */
    private WeakReference<Activity> currentActivity;

    private GDPRInformation gdprInformation;

    /**
     * Written only by foregroundObserver on process ON_START and ON_STOP.
     */
    private boolean inForeground;
    /**
     * Set through setSessionActive and set back to false at the end of resetSession.
     */
    private boolean sessionActive;
    private RetrofitHelper retrofitHelper;
    private ApiHelper apiHelper;

    /**
     * Records that bindService was called, so unbindInboxService unbinds once and never calls
     * unbindService for a connection that was not bound.
     */
    private boolean serviceBound2 = false;

    /**
     * Receives each newly resumed tracked activity while it has pending steps; resetSession
     * detaches and drops it.
     */
    private ProfileCompletionManager activityCallback = null;
    /**
     * FIFO of match events: enqueueMatchEvent adds, and each inbox match message removes the
     * oldest one.
     */
    private final Queue<NewMatchedNotificationEvent> pendingMatchEvents = new LinkedList<>();
    /**
     * Signals once that the inbox's local conversations have loaded.
     */
    private final SingleLiveEvent<Boolean> inboxLoadedLiveData = new SingleLiveEvent<>();
    /**
     * Carries the connected InboxService, or null after a disconnect, for observers that cannot
     * wait on getInboxService.
     */
    private final MutableLiveData<InboxService> inboxServiceLiveData = new MutableLiveData<>();

    /**
     * Static and created once, so every bind and unbind uses the same connection object, which
     * unbindService needs in order to match the earlier bind.
     */
    private static ServiceConnection inboxServiceConnection;
    /**
     * Registered on ProcessLifecycleOwner, so it follows the whole app's visibility rather than
     * any single activity.
     */
    private final LifecycleEventObserver foregroundObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_START:
                    inForeground = true;
                    break;
                case ON_STOP:
                    inForeground = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only onActivityResumed has a body; the other callbacks are required by the interface and do
     * nothing.
     */
    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            // Other resumed activities leave the previous reference in place, so
            // getCurrentActivity can still return the last tracked one.
            if (activity instanceof BaseTwineActivity || activity instanceof AbstractCameraActivity) {
                currentActivity = new WeakReference<>(activity);
                // Hands the activity to the profile-completion manager only while it has steps
                // left, so it can show them in whichever screen is now in front.
                if (activityCallback != null && activityCallback.hasPendingSteps()) {
                    activityCallback.setActivity((FragmentActivity) activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Fetches profiles for the requested inbox ids and returns them with the caller's requestId
     * and isError flag unchanged, so the service can match the reply to its request.
     */
    private void loadInboxUsers(GetInboxUsersProfile params, final int requestId, final boolean isError) {
        ApiService.getInstance()
                .getInboxUsersProfile(params).subscribe(new SingleCallback<ArrayList<InboxUser>>() {
            @Override
            public void onSuccess(ArrayList<InboxUser> inboxUsers) {
                // The service may disconnect while the request is in flight; the result is dropped
                // in that case.
                if (inboxService != null) {
                    inboxService.onInboxUsersLoaded(requestId, inboxUsers, isError);
                }
            }
        });
    }

    /**
     * The request is built from the active ids, but the reply passes the full userIds list along
     * with the loaded users, so the service sees both sets.
     */
    private void loadInboxUsersForIds(GetInboxUsersProfile params, final ArrayList<Integer> userIds) {
        ApiService.getInstance().getInboxUsersProfile(params).subscribe(new SingleCallback<ArrayList<InboxUser>>() {
            @Override
            public void onSuccess(ArrayList<InboxUser> inboxUsers) {
                if (inboxService != null) {
                    inboxService.onInboxUsersForIdsLoaded(userIds, inboxUsers);
                }
            }
        });
    }

    /**
     * Forwards file paths from MediaHelper to the inbox service; user and media ids are ignored,
     * and updates with a null or empty path or no bound service are dropped.
     */
    private final MediaHelperListener inboxListener = new MediaHelperListener() {
        @Override
        public void onPhotoUpdate(String userId, String photoId, String filePath) {
            if (inboxService != null)
                if (!TextUtils.isEmpty(filePath))
                    inboxService.onPhotoUpdated(filePath);
        }

        @Override
        public void onVideoUpdate(String userId, String videoId, String filePath) {
            if (inboxService != null)
                if (!TextUtils.isEmpty(filePath))
                    inboxService.onVideoUpdated(filePath);
        }

        @Override
        public void onVerifyUpdate(String userId, String photoId, String filePath) {
            if (inboxService != null)
                if (!TextUtils.isEmpty(filePath))
                    inboxService.onVerifyUpdated(filePath);
        }
    };


    /**
     * Watches only for main-thread stalls and sends each one to reportAnr.
     */
    private void initAnrWatchdog() {
        ANRWatchDog watchDog = new ANRWatchDog();
        watchDog.setANRListener(TwineApplication::reportAnr)
                .setReportMainThreadOnly()
                .start();
    }

    /**
     * Runs initBranch on an io thread; the subscription is disposed if the process lifecycle
     * reaches ON_DESTROY, and errors go to AppLogger.
     */
    private void initBranchSession() {
        Completable.fromAction(this::initBranch)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onBranchDone, AppLogger::logError);
    }

    /**
     * Loads the downloadable emoji font off the main thread, with the same disposal and error
     * routing as the other startup jobs.
     */
    private void initEmojiFont() {
        Completable.fromAction(this::initEmojiDownloadableFont)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onEmojiDone, AppLogger::logError);
    }

    /**
     * Builds the shared connection only when the static field is null, so repeated calls keep the
     * first connection. The callbacks refer to the TwineApplication instance that created it.
     */
    private void createInboxServiceConnection() {
        if (inboxServiceConnection==null){
            inboxServiceConnection=new ServiceConnection(){
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Only the in-process InboxBinder is accepted; any other binder leaves
                    // inboxService unchanged.
                    if (service instanceof InboxService.InboxBinder){
                        inboxService=((InboxService.InboxBinder) service).getService();
                        // Registers this app so the service can call onInboxUsersRequested and
                        // onInboxUserIdsRequested.
                        inboxService.registerListener(TwineApplication.this);
                        User user=SessionManager.getInstance().getUser();
                        // With no logged-in user, the service is kept but not initialized.
                        if (user!=null){
                            // An inbox user id of 0 sends a creation request to FeedManager
                            // instead of initializing the service; any other id initializes with
                            // the user's device id, auth token and current language code.
                            if (user.getInboxUserId()==0){
                                FeedManager.getInstance().createInboxUser(0);
                            }
                            else {
                                inboxService.initialize(user.getInboxUserId(),user.getMainDeviceId(),user.getMainAuthToken(), LocaleUtils.getLanguageCode(TwineApplication.this));
                            }
                        }
                        inboxServiceLiveData.o(inboxService);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Shuts down and drops the service, so the next getInboxService call starts a
                    // new bind.
                    if (inboxService!=null){
                        inboxService.shutdown();
                        inboxService=null;
                    }
                    inboxServiceLiveData.o(null);
                }
            };
        }
    }

    /**
     * Builds the API clients on an io thread. Until that finishes, retrofitHelper is null and
     * ApiService has no APIs set.
     */
    private void initRetrofit() {
        Completable.fromAction(this::initApiClients)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onRetrofitDone, AppLogger::logError);
    }

    /**
     * Updates the security provider off the main thread, because installIfNeeded can block.
     */
    private void installSecurityProvider() {
        Completable.fromAction(this::installProviderSafely)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onProviderDone, AppLogger::logError);
    }

    private void restoreActiveState() {
    }

    /**
     * Synchronized with unbindInboxService so the two io-thread calls cannot interleave their
     * updates of serviceBound2. inboxServiceConnection must already exist. Server settings from
     * ApiConfig and StagingConfig go to the service as intent extras.
     */
    private synchronized void bindInboxService() throws Exception {
        Intent inboxIntent=new Intent(getApplicationContext(),InboxService.class);
        inboxIntent.putExtra("IS_STAGING", StagingConfig.isStaging);
        inboxIntent.putExtra("STAGING_AUTHORIZATION_USER", ApiConfig.stagingUser);
        inboxIntent.putExtra("STAGING_AUTHORIZATION_PASSWORD", ApiConfig.stagingPassword);
        inboxIntent.putExtra("INBOX_SERVER_ADDRESS", ApiConfig.inboxServerAddress);
        inboxIntent.putExtra("INBOX_SERVER_TOKEN", ApiConfig.inboxServerToken);
        inboxIntent.putExtra("INBOX_SERVER_SALT", ApiConfig.inboxServerSalt);
        // BIND_AUTO_CREATE starts the service if it is not running, so binding alone brings it up.
        bindService(inboxIntent,inboxServiceConnection,Context.BIND_AUTO_CREATE);
        serviceBound2=true;
    }

    /**
     * A failure inside Crashlytics is printed instead of being thrown into the watchdog's listener
     * call.
     */
    private static void reportAnr(ANRError error) {
        //Report error to crashlytics
        try {
            FirebaseCrashlytics.getInstance().recordException(error);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the emoji font from the Google Play services font provider, checked against the
     * certificate array resource. Both init callbacks only log.
     */
    private void initEmojiDownloadableFont() throws Exception {
        FontRequest fontRequest = new FontRequest(
                "com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        EmojiCompat.Config config = new FontRequestEmojiCompatConfig(getApplicationContext(), fontRequest)
                .b(true)
                .registerInitCallback(new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        ErrorLogger.info("initEmojiDownloadableFont", "onInitialized");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        ErrorLogger.info("initEmojiDownloadableFont", "onFailed: " + throwable);
                    }
                });

        // Runs on the io thread from initEmojiFont, once per process start.
        EmojiCompat.init(config);

    }

    /**
     * Both helpers are initialized with the same device type, screen size string and language
     * before their Retrofit instances are read. Example: a device whose isTablet resource is true
     * sends "AndroidTablet". ApiService then gets the primary and auth clients from RetrofitHelper
     * and the inbox client from ApiHelper.
     */
    private void initApiClients() throws Exception {
        retrofitHelper=new RetrofitHelper();
        apiHelper=new ApiHelper();
        String deviceType =(getResources().getBoolean(R.bool.isTablet)? "AndroidTablet" : "AndroidPhone");
        String lang= LocaleUtils.getLanguageCode(getApplicationContext());
        retrofitHelper.initialize(getApplicationContext(), "hongkongcupid", deviceType,getString(R.string.screen_size),lang);
        apiHelper.initialize(getApplicationContext(), "hongkongcupid", deviceType,getString(R.string.screen_size),lang);
        ApiService.getInstance().setPrimaryApi(retrofitHelper.getRetrofit());
        ApiService.getInstance().setSecondaryApi(retrofitHelper.getAuthRetrofit());
        ApiService.getInstance().setInboxApi(apiHelper.getRetrofit());
    }

    /**
     * A repairable Play services error shows the system's error notification. Any other throwable
     * is printed, so the Completable still completes and never reaches AppLogger.
     */
    private void installProviderSafely() throws Exception {
        try{
            ProviderInstaller.installIfNeeded(getApplicationContext());
        }
        catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.getConnectionStatusCode());
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Increments the notification count, stamps the stored notification's id on the event, then
     * posts it and a NewMatchEvent built from the match's two user ids.
     */
    private void handleNewMatch(NewMatchedNotificationEvent newMatchedNotificationEvent,
                                Notification.MatchedInfo matchedInfo, Long matchId) throws Exception {
        FeedManager.getInstance().incrementNotificationCount(this);
        newMatchedNotificationEvent.setMatchId(matchId);
        EventBus.getDefault().post(newMatchedNotificationEvent);
        EventBus.getDefault().post(new NewMatchEvent(matchedInfo.getUserId(), matchedInfo.getMatchedUserId()));

    }

    /**
     * Restart failures are recorded to Crashlytics rather than passed to the scheduler, so
     * onCleanupDone still runs.
     */
    private static void restartApp() throws Exception{
        try {
            AppRestarter.restart(TwineApplication.getInstance(), 0);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Runs as one ordered teardown: stop media, clear conversations, rebind the inbox service,
     * wipe the database, caches, prefs and storage, reset the feed, drop the callback and session,
     * then schedule the restart. One try covers the whole body, so a throw at any step skips the
     * rest, including setting sessionActive to false.
     */
    private void resetSession() throws Exception {
        try {
            if (mediaHelper != null) {
                mediaHelper.stopUploads();
                mediaHelper.cancelAll();
                mediaHelper.clearQueue();
                mediaHelper.release();
            }
            // With no bound service this call throws; the catch prints it and lets the reset go
            // on.
            try {
                inboxService.clearConversations();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // The rebind below needs the shared connection, which may not exist yet.
            createInboxServiceConnection();
            // andThen runs bind only after unbind completes, both on one io subscription. The
            // clearing steps below run on the calling thread meanwhile and do not wait for the
            // rebind.
            Completable.fromAction(this::unbindInboxService)
                    .andThen(Completable.fromAction(this::bindInboxService))
                    .subscribeOn(Schedulers.io())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(TwineApplication::onAutoBindDone, AppLogger::logError);
            TwineStore.clearDatabase();
            CacheCleaner.clear(getApplicationContext());
            AppPrefs.getInstance().clear(getApplicationContext());
            EmailValidator.clearCaches(getApplicationContext());
            DeviceStorage.clear(getApplicationContext());
            FeedManager.getInstance().resetFeed();
            if (activityCallback != null) {
                activityCallback.setActivity(null);
            }
            activityCallback = null;
            SessionManager.getInstance().clear();
            // The restart runs asynchronously, so sessionActive is set to false right after
            // scheduling, possibly before the restart happens.
            scheduleCleanup();
            sessionActive=false;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Does nothing when not bound, so calling it twice is harmless.
     */
    private synchronized void unbindInboxService() throws Exception{
        if (serviceBound2){
            unbindService(inboxServiceConnection);
            serviceBound2=false;
        }
    }

    /**
     * Restarts the app on an io thread. Errors are printed rather than sent to AppLogger.
     */
    private void scheduleCleanup(){
        Completable.fromAction(TwineApplication::restartApp)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onCleanupDone, Throwable::printStackTrace);
    }


    /**
     * Callers must create the connection first; onCreate, resetSession and getInboxService all
     * call createInboxServiceConnection before this.
     */
    public void bindInboxServiceAsync(){
        Completable.fromAction(this::bindInboxService)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onAutoBindDone, AppLogger::logError);
    }

    /**
     * Unbinds on an io thread; skipped inside unbindInboxService when nothing is bound.
     */
    public void unbindInboxServiceAsync(){
        Completable.fromAction(this::unbindInboxService)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onUnbindDone,AppLogger::logError);
    }


    /**
     * Null until onCreate passes its early-return checks.
     */
    public static TwineApplication getInstance() {
        return instance;
    }

    /**
     * Built on the first call with an AppModule wrapping this application, then reused.
     */
    public AppDependencies getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentFactory.builder()
                    .appModule(new AppModule(this))
                    .build();
        }

        return appComponent;
    }

    @Override
    public void onCreate() {
        // A phoenix process skips all setup, including super.onCreate and setting instance.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return;
        }
        try {
            ProcessChecker processChecker = ProcessChecker.getInstance(this);
            // Safe mode also skips all setup. If the checker itself fails, a warning is logged and
            // startup continues.
            if (processChecker.isSafeMode()) {
                return;
            }
        }
        catch(Throwable throwable){
            ErrorLogger.logWarning(throwable);
        }

        super.onCreate();
        // Set right after super.onCreate so the code that follows can reach getInstance.
        TwineApplication.instance = this;
        Native.init(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(foregroundObserver);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Log.ASSERT is the highest Android log priority.
        ErrorLogger.getLogger().setLevel(Log.ASSERT);

        // Notification channels exist only from API 26 (O) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels notificationChannels = new NotificationChannels(getApplicationContext());
            notificationChannels.createChannels();
        }

        ProcessNameHelper.setWebViewDataSuffix(this);
        // Both calls only subscribe or schedule work, so this catch sees only errors raised while
        // setting it up, not failures on the io threads.
        try {
            initRetrofit();

            createInboxServiceConnection();
            bindInboxServiceAsync();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        installSecurityProvider();

        // The check keeps a second registration of this subscriber from happening.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initBranchSession();
        initEmojiFont();
        initExoCache();

        // 2000 * 1024 * 1024 is computed in int as 2,097,152,000, just under Integer.MAX_VALUE
        // (2,147,483,647); a factor above 2047 instead of 2000 would overflow.
        cacheSize = DeviceUtils.getTotalMemory(this, 2000 * 1024 * 1024);

        debugMode = DeviceUtils.isLowEndDevice(this);

        FeedManager.getInstance().recordActivityAsync(this);

        // Firebase is initialized before the ANR watchdog starts, so reportAnr can reach
        // Crashlytics.
        FirebaseApp.initializeApp(this);
        restoreActiveState();
        initAnrWatchdog();

        // Installed last, after every startup subscription has been created.
        setupRxErrorHandler();
    }

    /**
     * Pairs each inbox match message with the oldest queued match event. Example: events A and B
     * queued, one match message arrives, so A is stored and posted and B waits for the next one.
     * Non-match messages and an empty queue do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        if (event.isMatchMessage() && !pendingMatchEvents.isEmpty()) {
            NewMatchedNotificationEvent newMatchedNotificationEvent = pendingMatchEvents.poll();
            if (newMatchedNotificationEvent == null) {
                return;
            }
            // One clock reading fills both createdAt and timestamp, so the two fields match.
            long now = System.currentTimeMillis();
            Notification notification = new Notification();
            notification.setCreatedAt(now);
            notification.setTimestamp(now);
            notification.setFromUserId(newMatchedNotificationEvent.getFromUserId());
            Notification.MatchedInfo matchedInfo = new Notification.MatchedInfo(newMatchedNotificationEvent.getMatchId(),
                    newMatchedNotificationEvent.getName(), newMatchedNotificationEvent.getPhotoUrl(),
                    newMatchedNotificationEvent.getAge(), newMatchedNotificationEvent.getCity());
            notification.setMatchedInfo(matchedInfo);
            // The store returns the new row's id, and handleNewMatch uses it on the main thread as
            // the event's match id.
            TwineStore.insertNotification(notification)
                    .observeOn(AppSchedulers.main())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe((matchId) -> {
                        handleNewMatch(newMatchedNotificationEvent, matchedInfo, matchId);

                    }, AppLogger::logError);

        }
    }

    /**
     * Releases media uploads, unbinds the inbox service and unregisters from EventBus before the
     * superclass call.
     */
    @Override
    public void onTerminate() {
        if (mediaHelper != null) {
            mediaHelper.stopUploads();
            mediaHelper.cancelAll();
            mediaHelper.clearQueue();
            mediaHelper.release();
        }
        unbindInboxServiceAsync();
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Queues the event until its match message arrives through onEvent, and enables the discount
     * in FeedManager.
     */
    public void enqueueMatchEvent(NewMatchedNotificationEvent newMatchedNotificationEvent) {
        pendingMatchEvents.offer(newMatchedNotificationEvent);
        FeedManager.getInstance().setDiscountEnabled(true);
    }

    /**
     * Frees EmailValidator's in-memory caches when memory runs low.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OutOfMemoryEvent event){
        EmailValidator.clearMemory();
    }

    /**
     * Records a non-fatal exception whose message contains the token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionTokenInvalidEvent event){
        FirebaseCrashlytics.getInstance().recordException(
                new Exception("Action Token Invalid: " + event.getToken()));

    }

    /**
     * Shows the maintenance dialog with the event's message and start and end times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnderMaintenanceEvent event){
        DialogUtils.showTwoChoiceDialog(event.getMessage(),event.getStartTime(),event.getEndTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConsumeAfterPurchaseEvent goBackEvent) {
        if (goBackEvent != null) {
            FeedManager.getInstance().consumePurchase(goBackEvent);
        }
    }

    /**
     * Fires on each load event; observers of getInboxLoadedLiveData get the signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxLocalConversationsLoaded event) {
        inboxLoadedLiveData.o(Boolean.TRUE);
    }

    private void setupRxErrorHandler() {
        RxPlugins.setErrorHandler(AppLogger::logError);
    }

    private void initExoCache() {
        ExoCacheHelper.initCache();
    }

    /**
     * Drops the weak reference so getCurrentActivity returns null until the next tracked activity
     * resumes.
     */
    public void clearCurrentActivity() {
        if (currentActivity != null) {
            currentActivity.clear();
            currentActivity = null;
        }
    }

    /**
     * Returns null if nothing was tracked, the reference was cleared, or the activity has been
     * collected.
     */
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }

    /**
     * The value is dropped when no service is bound.
     */
    public void passToInboxService(String value) {
        if (inboxService != null) {
            inboxService.receiveValue(value);
        }
    }

    /**
     * Does nothing when no user is in session. The device id from AppPrefs is set on the User
     * returned by SessionManager before the upload, and errors go to AppLogger.
     */
    @SuppressLint("CheckResult")
    public synchronized void updateUserProfile() {
        final User user = SessionManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        user.setDeviceId(AppPrefs.getInstance().getDeviceId(getApplicationContext()));

        ApiService.getInstance().updateUser(user.getId(), user).toFlowable(BackpressureStrategy.LATEST)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(TwineApplication::onProfileUpdated, AppLogger::logError);
    }

    /**
     * Shows a waiting toast, then passes the photo's id and file path, the user id and the S3
     * fields to MediaUploadJob.
     */
    public void uploadPhoto(UserPhoto photo, String userId, ArrayList<S3PreSignedPost> s3Fields) {

        Toast.makeText(getApplicationContext(), R.string.tw_setting_upload_photo_waiting, Toast.LENGTH_SHORT).show();
        MediaUploadJob.n(photo.getId(), photo.getFilePath(), userId, s3Fields);
    }

    /**
     * Binding is asynchronous, so after a disconnect the first call starts a bind and still
     * returns null; callers that need the service should observe getInboxServiceLiveData.
     * EmailValidator's memory is cleared on that path too.
     */
    public InboxService getInboxService(){
        if (inboxService==null){
            createInboxServiceConnection();
            bindInboxServiceAsync();
            EmailValidator.clearMemory();
        }
        return inboxService;
    }

    /**
     * Same as uploadPhoto, for a video, with the video waiting message.
     */
    public void uploadVideo(UserVideo video, String userId, ArrayList<S3PreSignedPost> s3Fields) {
        Toast.makeText(getApplicationContext(), R.string.tw_setting_upload_video_waiting, Toast.LENGTH_SHORT).show();
        MediaUploadJob.p(video.getId(), video.getFilePath(), userId, s3Fields);
    }

    /**
     * Sends the default request parameters from Base; UnviewedCharmsCallback updates the count.
     */
    public void fetchUnviewedCharmsCount() {
        Base base = new Base(getApplicationContext());
        ApiService.getInstance().fetchUnviewedCount(base.toParams()).subscribe(new UnviewedCharmsCallback());
    }

    /**
     * Passes inboxListener so upload updates reach the inbox service; resume runs only when the
     * helper reports a current item.
     */
    public void initMediaHelper() {
        mediaHelper = MediaHelper.create(this, inboxListener);
        mediaHelper.start();
        if (mediaHelper.getCurrent() != null) {
            mediaHelper.resume();
        }
    }

    public void setSessionActive(boolean sessionActive){
        this.sessionActive=sessionActive;
    }

    public void clearGdprInformation() {
        gdprInformation = null;
    }

    public GDPRInformation getGdprInformation() {
        return gdprInformation;
    }

    /**
     * Same as uploadPhoto but with a location and no toast.
     */
    public void uploadPhotoWithLocation(UserPhoto photo, String userId, ArrayList<S3PreSignedPost> s3Fields, String location) {
        MediaUploadJob.o(photo.getId(), photo.getFilePath(), userId, s3Fields, location);
    }

    public LiveData<InboxService> getInboxServiceLiveData() {
        return inboxServiceLiveData;
    }

    public LiveData<Boolean> getInboxLoadedLiveData() {
        return inboxLoadedLiveData;
    }

    private static void onAutoBindDone() throws Exception{

    }

    private void initBranch() throws Exception{
        Branch.Q(getApplicationContext());
    }

    private static void onBranchDone() throws Exception{
    }

    private static void onEmojiDone() throws Exception{

    }

    private static void onRetrofitDone() throws Exception{
    }

    private static void onProviderDone() throws Exception{

    }

    private static void onCleanupDone() throws Exception {

    }

    private static void onUnbindDone() throws Exception{

    }

    private static void onProfileUpdated(User user) throws Exception{

    }

    /**
     * Static, so the pending request holds no reference to the application. The change event is
     * posted even when no user is in session and the count goes nowhere.
     */
    private static class UnviewedCharmsCallback extends SingleCallback<CharmUnViewedCount> {
        @Override
        public void onSuccess(CharmUnViewedCount charmUnViewed) {
            final User user = SessionManager.getInstance().getUser();
            if (user != null) {
                user.setUnreadCharmsCount(charmUnViewed.getCount());
            }
            EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
        }
    }

    /**
     * Reflects the whole process, not a single activity.
     */
    public boolean isInForeground(){
        return inForeground;
    }

    /**
     * Returns the low-end device result, not a debug build setting.
     */
    public boolean isDebugMode(){
        return debugMode;
    }

    public boolean isSessionActive(){
        return sessionActive;
    }

    /**
     * resetSession runs on whatever thread subscribes. It catches every throwable itself, so this
     * Completable always completes and never reports an error.
     */
    public Completable createRestoreCompletable(){
        return Completable.fromAction(TwineApplication.this::resetSession);
    }

    /**
     * When EmailValidator.isEmptyList reports the ids empty, no request is made and the service
     * gets no reply for that requestId.
     */
    @Override
    public void onInboxUsersRequested(int requestId, ArrayList<Integer> inboxUserIds, boolean isError) {
        if (!EmailValidator.isEmptyList(inboxUserIds)) {
            GetInboxUsersProfile getInboxUsersProfile = new GetInboxUsersProfile(getApplicationContext(), inboxUserIds);
            loadInboxUsers(getInboxUsersProfile, requestId, isError);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(LocaleUtils.wrapContext(base));
        }
        catch(Throwable t){
            ErrorLogger.logException(t);
        }
    }

    @Override
    public void onInboxUserIdsRequested(ArrayList<Integer> inboxUserIds, ArrayList<Integer> activeInboxUserIds) {
        if (inboxUserIds != null && inboxUserIds.size() > 0 && !EmailValidator.isEmptyList(activeInboxUserIds)) {
            GetInboxUsersProfile getInboxUsersProfile = new GetInboxUsersProfile(getApplicationContext(), activeInboxUserIds);
            loadInboxUsersForIds(getInboxUsersProfile, inboxUserIds);
        }
    }

    public void setGdprInformation(GDPRInformation gdprInformation) {
        this.gdprInformation = gdprInformation;
    }

    /**
     * Null until initApiClients has run on its io thread.
     */
    public RetrofitHelper getRetrofitHelper() {
        return retrofitHelper;
    }

    public void setActivityCallback(ProfileCompletionManager callback) {
        this.activityCallback = callback;
    }

    public ProfileCompletionManager getActivityCallback() {
        return activityCallback;
    }

    /**
     * Null until initMediaHelper is called.
     */
    public MediaHelper getMediaHelper() {
        return mediaHelper;
    }

    /**
     * Returns 0 before onCreate or in a process where onCreate returned early.
     */
    public long getCacheSize() {
        return cacheSize;
    }

}
