/*
 * Boots the process-wide services the app needs and keeps the live links between them. onCreate
 * runs a fixed sequence: locale-aware context, network layer, InboxService binding, EventBus
 * registration, then background setup of the security provider, Branch, the emoji font and
 * Crashlytics. Realtime pusher payloads are forwarded to the bound InboxService, which calls back
 * here to fetch user profiles. Match notifications wait in a queue until the inbox knows their
 * conversation, then are stored and shown. resetData wipes every local store and rebinds the
 * service, while weak references track the most recently resumed activity so dialogs have a host.
 */
package com.mingle.twine

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.multidex.MultiDexApplication

import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.innovate.HongKongSocial.R
import com.mingle.global.model.eventbus.ActionTokenInvalidEvent
import com.mingle.global.model.eventbus.OutOfMemoryEvent
import com.mingle.global.model.eventbus.PlayIntegrityTokenFailureEvent
import com.mingle.global.model.eventbus.UnderMaintenanceEvent
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.global.utils.ToastUtil
import com.mingle.inbox.interfaces.InboxServiceCallback
import com.mingle.inbox.model.InboxUser
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent
import com.mingle.inbox.services.InboxService
import com.mingle.ndk.Native
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.ProcessPhoenix
import com.mingle.twine.fcm.NotificationHelper
import com.mingle.twine.models.GDPRInformation
import com.mingle.twine.models.Notification
import com.mingle.twine.models.User
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserVideo
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.requests.GetInboxUsersProfile
import com.mingle.twine.models.response.charm.CharmUnViewedCount
import com.mingle.twine.net.RetrofitHelper
import com.mingle.twine.net.credentials.TwineCredentials
import com.mingle.twine.net.jobs.MediaUploadJob
import com.mingle.twine.net.pusher.PusherEventListener
import com.mingle.twine.net.pusher.PusherManagement
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineFileUtil
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.utils.rx.BaseSingleObserver
import actiontoken.ActionTokenCache
import app.countdown.DeviceUtils
import app.countdown.ExoCacheHelper
import app.countdown.FeedManager
import app.countdown.LocaleUtils
import app.countdown.ProcessNameHelper
import app.countdown.SingleLiveEvent
import app.dialog.ProfileCompletionManager
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.twine.store.TwineStore
import network.request.ErrorLogger
import app.user.ApiService
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.branch.referral.Branch
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList
import java.util.Queue

import injection.AppComponentFactory
import injection.AppDependencies
import media.MediaHelper
import modules.AppModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * As InboxServiceCallback, the bound service asks this class for user profiles through
 * requestInboxUsers and requestInboxUsersForConversations, and the fetched lists are handed back
 * to the same service.
 */
open class TwineApplication : MultiDexApplication(), InboxServiceCallback, Configuration.Provider {

    /**
     * Built in initRetrofit during onCreate; it stays null in a process that returns early from
     * onCreate.
     */
    var retrofitHelper: RetrofitHelper? = null
        private set
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected and resetData; binding is
     * asynchronous, so every use here null-checks it and silently does nothing while it is
     * unbound.
     */
    var inboxService: InboxService? = null
        private set
    /**
     * Becomes true once bindService has been issued, so unbindInboxService calls unbindService at
     * most once per bind.
     */
    private var serviceBound = false
    /**
     * resetData sets this to false before rebinding; nothing in this class sets it to true.
     */
    @JvmField
    var ready = false
    /**
     * Gets the shared manager wired to pusherEventListener, then calls init before connect.
     * It runs once the inbox service is connected, so pusherManagement is null until then, which is
     * why onTerminate and resetData check it first.
     */
    fun initPusher() {
        pusherManagement = PusherManagement.getInstance(this, pusherEventListener)
        pusherManagement?.init()
        pusherManagement?.connect()
    }
    private var pusherManagement: PusherManagement? = null
    /**
     * Kept on the application so it outlives activity changes: onActivityResumed reattaches it to
     * each resumed BaseTwineActivity while it is showing, and resetData detaches and drops it.
     */
    @JvmField
    var requireUserInfoDialog: ProfileCompletionManager? = null
    /**
     * Weak references let a finished activity be collected even though the application outlives
     * it; both are refreshed in onActivityResumed.
     */
    private var currentActivity: WeakReference<Activity>? = null
    /**
     * Only BaseTwineActivity instances are stored here; the ActionTokenInvalidEvent handler shows
     * its dialog on this one.
     */
    private var currentBaseActivity: WeakReference<BaseTwineActivity>? = null
    /**
     * Built lazily by getAppComponent and reused afterwards.
     */
    private var component: AppDependencies? = null
    /**
     * True between the process lifecycle's ON_START and ON_STOP, that is, while at least one
     * activity is started.
     */
    private var appStarted = false
    // Match notifications waiting until the inbox service knows their conversation
    private val pendingMatchEvents: Queue<NewMatchedNotificationEvent> = LinkedList()
    /**
     * Posted true when the InboxLocalConversationsLoaded event arrives.
     */
    private val localConversationsLoaded = SingleLiveEvent<Boolean>()
    /**
     * Holds the bound service, or null after a disconnect, so observers can react to binding
     * changes.
     */
    private val inboxLiveData = MutableLiveData<InboxService?>()
    /**
     * Set by the GDPR consent flow once the server has sent it.
     */
    var gdprInformation: GDPRInformation? = null
    /**
     * The device's total memory in bytes, read in onCreate (2000 MB when it cannot be read).
     */
    var cacheSize = 0L
        private set
    /**
     * Set in onCreate from the low-end-device check, not from a build setting.
     */
    private var debugMode = false
    private var sessionActive = false
    /**
     * Set in onCreate; LocalReceiverLifecycleAware resumes it, which schedules the stored uploads.
     */
    var mediaHelper: MediaHelper? = null
        private set

    /** WorkManager initializes itself on first use with this configuration. */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        // A ProcessPhoenix process returns before super.onCreate and before instance is set, so
        // none of the setup below, and no companion instance, exists in that process.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return
        }
        super.onCreate()
        // Set first because later steps and static get() callers reach the application through it.
        TwineApplication.instance = this

        Native.init(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // The process-wide observer is what drives appStarted.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        ErrorLogger.getLogger().setLevel(7)
        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper(applicationContext).createNotificationChannels()
        }
        ProcessNameHelper.setWebViewDataSuffix(this)
        // Must come before anything uses ApiService, since initRetrofit installs its Retrofit
        // instances there.
        initRetrofit()
        mediaHelper = MediaHelper()
        // Must run before bindInboxServiceAsync: bindInboxService does nothing while the
        // connection is still null.
        initServiceConnection()
        bindInboxServiceAsync()

        installSecurityProvider()
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The client through which the purchases the server has recorded are consumed.
        FeedManager.getInstance().initBilling(this) { _, _ -> }

        initBranchAsync()
        initEmojiDownloadableFont()
        clearVideoCache()
        cacheSize = DeviceUtils.getTotalMemory(this, 2000L * 1024 * 1024)
        debugMode = DeviceUtils.isLowEndDevice(this)

        FirebaseApp.initializeApp(this)
        reserveStartupStep()

        startAnrWatchdog()
        reserveCleanupStep()
        // Installed last; from here on, errors RxJava cannot deliver to any subscriber are logged
        // through logRxError instead of reaching the thread's uncaught handler.
        initRxErrorHandler()
    }

    /**
     * Wraps the base context with the stored language so resources resolve in the user's chosen
     * locale from the very first lookup; a thrown error is only logged.
     */
    override fun attachBaseContext(base: Context) {
        try {
            super.attachBaseContext(LocaleUtils.wrapContext(base))
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Pusher is torn down in order (events unbound, channels unsubscribed, listener removed,
     * connection closed) before the inbox service is unbound and EventBus is released.
     */
    override fun onTerminate() {
        if (pusherManagement != null) {
            pusherManagement!!.unbindEvents()
            pusherManagement!!.unsubscribeChannels()
            pusherManagement!!.removeListener()
            pusherManagement!!.disconnect()
        }
        unbindInboxServiceAsync()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OutOfMemoryEvent?) {
        TwineUtils.resetAndRestart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionTokenInvalidEvent) {
        FirebaseCrashlytics.getInstance().recordException(Exception("Action Token Invalid: " + event.error))
        TwineDialogHelper.showCommonErrorDialog(getCurrentBaseActivity(), event.message, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayIntegrityTokenFailureEvent) {
        val errorCode = event.errorCode ?: "N/A"
        val errorString = event.errorCodeString ?: "N/A"
        val errorMessage = event.errorMessage ?: "N/A"
        val logMessage = "Integrity Token Failure | Error Code: $errorCode | Error Code String: $errorString | Error Message: $errorMessage"
        FirebaseCrashlytics.getInstance().recordException(Exception(logMessage))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnderMaintenanceEvent) {
        TwineDialogHelper.showUnderMaintenanceDialog(event.message, event.startTime, event.endTime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConsumeAfterPurchaseEvent?) {
        if (event != null) {
            FeedManager.getInstance().handleConsumeAfterPurchase(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxLocalConversationsLoaded?) {
        localConversationsLoaded.setValue(true)
    }

    /**
     * Reflects the whole process's visibility, not any single activity.
     */
    fun isInForeground(): Boolean {
        return appStarted
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InboxMessageCreatedEvent) {
        if (event.isSystemMessage && !pendingMatchEvents.isEmpty()) {
            inboxService?.getConversation(event.conversationId)?.let { conversation ->
                val user = inboxService?.getOtherUser(conversation)
                if (user == null) return@let

                // Rotates the queue once: each non-matching event goes back to the tail, and the
                // first match is notified and ends the loop. Example: queue [A, B, C] with B
                // matching leaves [C, A].
                for (i in pendingMatchEvents.size downTo 1) {
                    val e = pendingMatchEvents.poll()
                    if (e != null && user != null) {
                        if (e.userId == user.id || e.matchedPartnerId == user.id ||
                            e.inboxUserId == user.inboxUserId || e.matchedPartnerInboxUserId == user.inboxUserId) {
                            insertNotificationAndNotify(e)
                            break
                        } else {
                            pendingMatchEvents.offer(e)
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the other side of the match: when the current user is the event's user, the partner's
     * inbox id is used, otherwise the event's inbox user id. Example: current inboxUserId 10,
     * event inboxUserId 10, partner 20 looks up the conversation with 20.
     */
    fun handleNewMatch(e: NewMatchedNotificationEvent) {
        val user = SessionManager.getInstance().user
        if (user != null) {
            val otherUserId = if (user.id == e.userId || user.inboxUserId == e.inboxUserId)
                e.matchedPartnerInboxUserId else e.inboxUserId
            // Without a bound service or a known conversation the event waits in
            // pendingMatchEvents; a null current user drops it.
            if (inboxService != null && inboxService?.getConversationByUser(otherUserId) != null) {
                insertNotificationAndNotify(e)
            } else {
                pendingMatchEvents.offer(e)
            }
        }
    }

    /**
     * Turns a match event into a stored Notification carrying MatchedInfo; groupId and time share
     * the same millisecond value.
     */
    private fun insertNotificationAndNotify(e: NewMatchedNotificationEvent) {
        val time = System.currentTimeMillis()
        val userId1 = e.userId
        val userId2 = e.matchedPartnerId
        val inboxUserId1 = e.inboxUserId
        val inboxUserId2 = e.matchedPartnerInboxUserId
        val matchedPartnerAvatar = e.matchedPartnerAvatar
        val info = Notification.MatchedInfo(userId1, userId2, inboxUserId1, inboxUserId2, matchedPartnerAvatar)
        val notification = Notification()
        notification.groupId = time
        notification.time = time
        notification.message = e.message
        notification.data = info

        // The row is inserted before the system notification is shown, so the stored entry already
        // exists when the user opens it.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            TwineStore.insertNotificationAsync(notification).blockingGet()
            NotificationHelper(instance).showMatchedNotification(e, info)
        }
    }

    /**
     * Only ON_START and ON_STOP change state; every other event is ignored.
     */
    private fun onAppLifecycleChanged(source: LifecycleOwner, event: Lifecycle.Event): Unit {
        when (event) {
            Lifecycle.Event.ON_START -> {
                appStarted = true
            }
            Lifecycle.Event.ON_STOP -> {
                appStarted = false
            }
            else -> {
            }
        }
    }

    /**
     * Property initializers run when the application object is constructed, before onCreate
     * registers these listeners, so declaring them below onCreate is fine.
     */
    private val lifecycleObserver = LifecycleEventObserver(::onAppLifecycleChanged)

    /**
     * Only onActivityResumed does any work; the other callbacks are left empty.
     */
    private val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            // The resumed activity becomes current even when it is not a BaseTwineActivity.
            currentActivity = WeakReference(activity)
            if (activity is BaseTwineActivity) {
                currentBaseActivity = WeakReference(activity)

                // Moves a visible dialog onto the newly resumed activity so it is not left
                // attached to one that went to the background.
                if (requireUserInfoDialog != null && requireUserInfoDialog!!.hasPendingSteps()) {
                    if (requireUserInfoDialog != null) {
                        requireUserInfoDialog!!.setActivity(activity as FragmentActivity)
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }

    // Forwards pusher payloads to the inbox service
    private val pusherEventListener = object : PusherEventListener {
        // Each callback drops empty payloads and does nothing while no service is bound, so events
        // arriving before binding or after a reset are lost, not buffered.
        override fun onMessageCreated(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleMessageCreated(data)
            }
        }

        override fun onMessageUpdated(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleMessageUpdated(data)
            }
        }

        override fun onConversationUpdated(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleConversationUpdated(data)
            }
        }

        override fun onMessageDeleted(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleMessageDeleted(data)
            }
        }

        override fun onFriendChanged(friendInboxUserId: Int) {
            // Only positive inbox user ids are forwarded.
            if (friendInboxUserId > 0) {
                inboxService?.handleFriendChanged(friendInboxUserId)
            }
        }

        override fun onConversationCreated(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleConversationCreated(data)
            }
        }

        override fun onConversationDeleted(channel: String, event: String, data: String) {
            if (!TextUtils.isEmpty(data)) {
                inboxService?.handleConversationDeleted(data)
            }
        }
    }

    /**
     * A repairable Play services error shows the system's error notification; any other failure is
     * only logged, so startup goes on either way.
     */
    private fun installProviderIfNeeded() {
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesRepairableException) {
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode)
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }

    private fun installSecurityProvider() {
        // The action is wrapped in a Completable whose subscription is tied to the process
        // lifecycle's ON_DESTROY through AutoDispose; errors are already caught inside, so no
        // error callback is given.
        Completable.fromAction(::installProviderIfNeeded)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe()
    }

    val appComponent: AppDependencies
        get() {
        // Built on first call with an AppModule for this application; later calls return the same
        // component.
        if (component == null) {
            component = AppComponentFactory.builder()
                .appModule(AppModule(this))
                .build()
        }
        return component!!
    }

    fun createRestoreCompletable(): Completable {
        // Deferred: resetData runs only when the Completable is subscribed, and again on every
        // subscription.
        return Completable.fromAction(::resetData)
    }

    private fun clearShortcutBadge() {
        // Failures from the badge library are recorded in Crashlytics instead of being thrown.
        try {
            ShortcutBadger.applyCount(instance, 0)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun clearBadgeAsync() {
        // Errors are printed by logBadgeError; success needs no action.
        Completable.fromAction(::clearShortcutBadge)
            .subscribeOn(Schedulers.computation())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(::onBadgeCleared, ::logBadgeError)
    }

    private fun onBadgeCleared() {

    }

    private fun logBadgeError(e: Throwable) {
        e.printStackTrace()
    }

    /**
     * Stops pusher first so realtime events stop arriving, then clears the databases, preferences,
     * caches, session lists and user data, stops the inbox service, detaches the dialog, clears
     * the badge and finally rebinds a fresh service.
     */
    private fun resetData() {
        try {
            if (pusherManagement != null) {
                pusherManagement!!.unbindEvents()
                pusherManagement!!.unsubscribeChannels()
                pusherManagement!!.removeListener()
                pusherManagement!!.disconnect()
            }
            TwineStore.clearDatabase()
            ActionTokenCache.clear(applicationContext)
            AppPrefs.getInstance().clear(applicationContext)

            TwineUtils.clearCache(applicationContext)
            TwineFileUtil.clearCachedFiles(applicationContext)
            FeedManager.getInstance().clearFeedLists()
            SessionManager.getInstance().clear()

            // A failing service teardown is caught here so the dialog, badge and rebind steps
            // still run.
            try {
                inboxService?.clearData()
                inboxService?.stopSelf()
                unbindInboxService()
                inboxService = null
            } catch (e: Throwable) {
                Timber.tag("resetData").d(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            if (requireUserInfoDialog != null) {
                requireUserInfoDialog!!.setActivity(null)
                requireUserInfoDialog = null
            }

            clearBadgeAsync()

            // The connection lives in the companion object and survives the reset, so
            // initServiceConnection reuses it and binding starts a new service after stopSelf.
            ready = false
            initServiceConnection()
            bindInboxServiceAsync()
        } catch (e: Throwable) {
            Timber.tag("resetData").d(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun clearActivityReferences() {
        // Clears both weak references, so the getters return null until another activity resumes.
        if (currentActivity != null) {
            currentActivity!!.clear()
        }
        currentActivity = null
        if (currentBaseActivity != null) {
            currentBaseActivity!!.clear()
        }
        currentBaseActivity = null
    }

    fun setLanguage(languageCode: String) {
        // Ignored while unbound; connectInboxService reads the stored preference when the service
        // later connects.
        if (inboxService != null) {
            inboxService!!.setLanguage(languageCode)
        }
    }

    /**
     * The lock only covers building the subscription; fetching the user and saving it run later,
     * outside it.
     */
    @Synchronized
    fun refreshCurrentUser() {
        Single.fromCallable(::fetchCurrentUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ user -> user.let(::saveUserToRepository) }, ::logRefreshError)
    }

    fun getCurrentActivity(): Activity? {
        // Null when nothing has resumed yet, after clearActivityReferences, or once the activity
        // was collected.
        return if (currentActivity != null) {
            currentActivity!!.get()
        } else {
            null
        }
    }

    fun getCurrentBaseActivity(): Activity? {
        return if (currentBaseActivity != null) {
            currentBaseActivity!!.get()
        } else {
            null
        }
    }

    /**
     * Binding is asynchronous and inboxService is filled only in onServiceConnected, so a caller
     * that finds it null gets null back. Only when nothing is bound are a rebind and a full reset
     * and restart triggered; a bind under way delivers the service by itself.
     */
    val inboxServiceOrInit: InboxService?
        get() {
        if (inboxService == null && !serviceBound) {
            initServiceConnection()
            bindInboxServiceAsync()

            TwineUtils.resetAndRestart()
        }
        return inboxService
    }

    override fun requestInboxUsers(conversationId: Int, inboxUserIds: ArrayList<Int>, isSystemMessage: Boolean) {
        // An empty id list means no request; otherwise the profiles are fetched for that one
        // conversation.
        if (!TwineUtils.isNullOrEmpty(inboxUserIds)) {
            val data = GetInboxUsersProfile(applicationContext, inboxUserIds)
            fetchInboxUsersForConversation(data, conversationId, isSystemMessage)
        }
    }

    override fun requestInboxUsersForConversations(listConversationId: ArrayList<Int>?, inboxUserIds: ArrayList<Int>) {
        // Both the conversation list and the user id list must be non-empty before any request is
        // made.
        if (listConversationId != null && !listConversationId.isEmpty() && !TwineUtils.isNullOrEmpty(inboxUserIds)) {
            val data = GetInboxUsersProfile(applicationContext, inboxUserIds)
            fetchInboxUsersForConversations(data, listConversationId)
        }
    }

    fun getInboxLiveData(): LiveData<InboxService?> {
        // Exposed as read-only LiveData so only this class posts values.
        return inboxLiveData
    }

    fun getInboxServiceLiveData(): LiveData<InboxService?> {
        return inboxLiveData
    }

    fun getLocalConversationsLoaded(): LiveData<Boolean> {
        return localConversationsLoaded
    }

    fun getInboxLoadedLiveData(): LiveData<Boolean> {
        return localConversationsLoaded
    }

    fun getPusherManagement(): PusherManagement? {
        return pusherManagement
    }

    fun refreshUnreadCharms() {
        // The count comes back through CharmUnViewedCountBaseSingleObserver, which stores it on
        // the current user.
        ApiService.getInstance().fetchUnviewedCount(Base(applicationContext).toMap())
            .subscribe(CharmUnViewedCountBaseSingleObserver())
    }

    fun fetchUnviewedCharmsCount() {
        refreshUnreadCharms()
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    fun isSessionActive(): Boolean {
        return sessionActive
    }

    fun setSessionActive(sessionActive: Boolean) {
        this.sessionActive = sessionActive
    }

    private fun reportAnr(error : ANRError) {
        // A failure while reporting is only logged, so the watchdog thread is not disturbed.
        try {
            FirebaseCrashlytics.getInstance().recordException(error)
        } catch (e : Exception) {
            Timber.d(e)
        }
    }

    public fun uploadPhoto(userPhoto: UserPhoto, fullLocalPath: String, s3PreSignedPosts : ArrayList<S3PreSignedPost>) {
        // Shows the waiting toast, then hands the upload to MediaUploadJob; a null photo name is
        // sent as an empty string.
        ToastUtil.showToast(applicationContext, applicationContext.getString(R.string.tw_setting_upload_photo_waiting))
        MediaUploadJob.enqueuePhoto(userPhoto.id, userPhoto.name ?: "", fullLocalPath, s3PreSignedPosts)
    }

    public fun uploadPhotoWithLocation(
        userPhoto: UserPhoto, fullLocalPath: String,
        s3PreSignedPosts: ArrayList<S3PreSignedPost>,
        source : String
    ) {
        // Unlike uploadPhoto, no waiting toast is shown; a null name is again sent as an empty
        // string.
        val id = userPhoto.id
        val name = userPhoto.name
        MediaUploadJob.enqueueVerifyPhoto(id, name ?: "", fullLocalPath, s3PreSignedPosts, source)
    }

    public fun uploadVideo(userVideo: UserVideo, fullLocalPath: String, s3PreSignedPosts : ArrayList<S3PreSignedPost>) {
        // Same flow as uploadPhoto, with the video waiting toast.
        ToastUtil.showToast(applicationContext, applicationContext.getString(R.string.tw_setting_upload_video_waiting))
        MediaUploadJob.enqueueVideo(userVideo.id, userVideo.name ?: "", fullLocalPath, s3PreSignedPosts)
    }

    private fun startAnrWatchdog() {
        // Only main-thread stack traces are reported when a stall is detected, and they go to
        // Crashlytics through reportAnr.
        ANRWatchDog().setANRListener { error -> reportAnr(error) }
            .setReportMainThreadOnly().start()
    }

    private fun initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler{ e -> logRxError(e) }
    }

    private fun logRxError(e: Throwable) {
        Timber.d(e)
    }

    private fun initBranchSdk() {
        Branch.expectDelayedSessionInitialization(true)
        Branch.getAutoInstance(applicationContext)
    }

    private fun initBranchAsync() {
        // Branch setup runs through a lifecycle-bound Completable; failures are only logged.
        Completable.fromAction(::initBranchSdk)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(::onBranchInitComplete, ::logBranchError)
    }

    private fun onBranchInitComplete() {

    }

    private fun logBranchError(e: Throwable) {
        Timber.d(e)
    }

    private fun loadEmojiFont() {
        // A downloadable font request: provider authority, provider package, font query, and the
        // certificate array used to verify the provider.
        val builtInRequest = FontRequest("com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs)
        EmojiCompat.init(FontRequestEmojiCompatConfig(applicationContext, builtInRequest)
            .setReplaceAll(true)
            .registerInitCallback(object : EmojiCompat.InitCallback() {}))
    }

    private fun initEmojiDownloadableFont() {
        // Emoji setup failures are only logged, so the app starts without downloadable emoji
        // rather than crashing.
        Completable.fromAction(::loadEmojiFont)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(::onEmojiLoadComplete, ::logEmojiError)
    }

    private fun clearVideoCache() {
        // Runs on every cold start, so cached video never carries over between launches.
        ExoCacheHelper.clearCache()
    }

    private fun initServiceConnection() {
        // Created once and kept in the companion object; later calls, as from resetData, reuse the
        // same connection.
        if (inboxServiceConnection == null) {
            inboxServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(className: ComponentName, service: IBinder) {
                    // Other binder types are ignored, leaving inboxService unset.
                    if (service is InboxService.InboxBinder) {
                        inboxService = service.getService()
                        inboxService?.setCallback(this@TwineApplication)
                        inboxLiveData.setValue(inboxService)
                        initPusher()

                        // The service is connected only after the current user is read, since its
                        // credentials come from that user.
                        Single.fromCallable(::fetchCurrentUser)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
                            .subscribe({ user -> connectInboxService(this@TwineApplication, user) }, ::logConnectError)
                    }
                }

                override fun onServiceDisconnected(className: ComponentName) {
                    // The service is disconnected and dropped, and observers always receive null,
                    // even if nothing was bound.
                    inboxService?.let {
                        it.disconnect()
                        inboxService = null
                    }
                    inboxLiveData.setValue(null)
                }

                private fun fetchCurrentUser(): User? {
                    return SessionManager.getInstance().user
                }

                private fun connectInboxService(application: TwineApplication, user: User?) {
                    if (user != null) {
                        // An inboxUserId of 0 leads to createInboxUser instead of a connection.
                        if (user.inboxUserId == 0) {
                            FeedManager.getInstance().createInboxUser(0)
                        } else {
                            val mainDeviceId = user.mainDeviceId
                            // Missing device id, missing token or an unbound service all end here
                            // without connecting.
                            if (mainDeviceId != null) {
                                val mainAuthToken = user.mainAuthToken
                                if (mainAuthToken != null) {
                                    val service = application.inboxService
                                    if (service != null) {
                                        val inboxUserId = user.inboxUserId
                                        val langCode = LocaleUtils.getLanguageCode(application)
                                        service.connect("hongkongcupid", inboxUserId, mainDeviceId,
                                                mainAuthToken, langCode, java.lang.Long.parseLong("000000000000"))
                                    }
                                }
                            }
                        }
                    }
                }

                private fun logConnectError(e: Throwable) {
                    Timber.d(e)
                }
            }
        }
    }

    private fun initRetrofit() {
        // Example: a device whose isTablet resource is true reports "AndroidTablet"; all others
        // report "AndroidPhone".
        var os = "AndroidPhone"
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (isTablet) {
            os = "AndroidTablet"
        }
        val languageCode = LocaleUtils.getLanguageCode(applicationContext)
        retrofitHelper = RetrofitHelper().also {
            it.initialize(applicationContext, "hongkongcupid", os, getString(R.string.screen_size), languageCode)
        }
        // Must follow init, since the Retrofit instance and API service come from the initialized
        // helper.
        ApiService.getInstance().setPrimaryApi(retrofitHelper!!.getRetrofit())
        ApiService.getInstance().setSecondaryApi(retrofitHelper!!.getAuthRetrofit())
    }

    private fun reserveStartupStep() {

    }

    private fun reserveCleanupStep() {

    }

    private fun bindInboxService() {
        // Without a connection object nothing is bound and serviceBound stays false.
        if (inboxServiceConnection != null) {
            val intent = Intent(applicationContext, InboxService::class.java)
            intent.putExtra("IS_STAGING", BuildConfig.IS_STAGING)
            intent.putExtra("STAGING_AUTHORIZATION_USER", TwineCredentials.stagingAuthUser)
            intent.putExtra("STAGING_AUTHORIZATION_PASSWORD", TwineCredentials.stagingAuthPassword)
            intent.putExtra("INBOX_SERVER_ADDRESS", TwineCredentials.inboxBaseUrl)
            intent.putExtra("INBOX_SERVER_TOKEN", TwineCredentials.inboxServerToken)
            intent.putExtra("INBOX_SERVER_SALT", TwineCredentials.inboxSalt)
            // BIND_AUTO_CREATE starts the service if it is not running, which is what makes
            // rebinding after resetData work.
            bindService(intent, inboxServiceConnection!!, Context.BIND_AUTO_CREATE)
            serviceBound = true
        }
    }

    private fun unbindInboxService() {
        // unbindService throws for a connection that is not bound, so the flag limits it to one
        // call per bind.
        if (serviceBound) {
            if (inboxServiceConnection != null) {
                unbindService(inboxServiceConnection!!)
            }
            serviceBound = false
        }
    }

    private fun onEmojiLoadComplete() {

    }

    private fun logEmojiError(e: Throwable) {
        Timber.d(e)
    }

    private fun bindInboxServiceAsync() {
        // Binding runs through a lifecycle-bound Completable; failures are only logged.
        Completable.fromAction(::bindInboxService)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(::onBindComplete, ::logBindError)
    }

    private fun unbindInboxServiceAsync() {
        // Unbinding follows the same pattern, with errors only logged.
        Completable.fromAction(::unbindInboxService)
            .subscribeOn(Schedulers.io())
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe(::onUnbindComplete, ::logUnbindError)
    }

    private fun onBindComplete() {

    }

    private fun logBindError(e: Throwable) {
        Timber.d(e)
    }

    private fun onUnbindComplete() {

    }

    private fun logUnbindError(e: Throwable) {
        Timber.d(e)
    }

    private fun fetchInboxUsersForConversation(
        usersProfile: GetInboxUsersProfile,
        conversationId: Int,
        isSystemMessage: Boolean
    ) {
        // Profiles fetched for one conversation go back to the service along with the
        // system-message flag.
        ApiService.getInstance().getInboxUsersProfile(usersProfile).subscribe(object :
            BaseSingleObserver<ArrayList<InboxUser>>() {
            override fun onSuccess(inboxUsers: ArrayList<InboxUser>) {
                inboxService?.updateConversationUsers(conversationId, inboxUsers, isSystemMessage)
            }
        })
    }

    private fun fetchInboxUsersForConversations(
        usersProfile: GetInboxUsersProfile,
        conversationIds: ArrayList<Int>
    ) {
        // One profile request covers every listed conversation, and the result is applied to all
        // of them at once.
        ApiService.getInstance().getInboxUsersProfile(usersProfile).subscribe(object :
            BaseSingleObserver<ArrayList<InboxUser>>() {
            override fun onSuccess(inboxUsers: ArrayList<InboxUser>) {
                inboxService?.updateConversationsUsers(conversationIds, inboxUsers)
            }
        })
    }

    private fun saveUserToRepository(user: User?) {
        // Null users are skipped; the stored device id is copied onto the user before it is sent,
        // and the returned user is ignored.
        if (user != null) {
            user.deviceId = AppPrefs.getInstance().getDeviceId(applicationContext)
            ApiService.getInstance().updateUser(user.id, user)
                .toFlowable(BackpressureStrategy.LATEST)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe(::ignoreUser, ::logSaveError)
        }
    }

    private fun fetchCurrentUser(): User? {
        return SessionManager.getInstance().user
    }

    private fun ignoreUser(user: User?) {

    }

    private fun logSaveError(e: Throwable) {
        Timber.d(e)
    }

    private fun logRefreshError(e: Throwable) {
        Timber.d(e)
    }

    companion object {

        /**
         * Reading it before onCreate, or in a ProcessPhoenix process, throws because it is never
         * set there.
         */
        @get:JvmName("instanceRef")
        lateinit var instance: TwineApplication

        /**
         * The same application as instance, for callers that ask for it by this name.
         */
        @JvmStatic
        fun getInstance(): TwineApplication {
            return instance
        }

        /**
         * Static, so it survives resetData and stays the single connection that bindInboxService
         * and unbindInboxService use.
         */
        private var inboxServiceConnection: ServiceConnection? = null

        @JvmStatic
        fun get(): TwineApplication {
            return instance
        }
    }

    /**
     * Handles the unread charm count result by writing it onto the current user.
     */
    private class CharmUnViewedCountBaseSingleObserver constructor() :
        BaseSingleObserver<CharmUnViewedCount>() {
        override fun onSuccess(charmUnViewedCount: CharmUnViewedCount) {
            Single.fromCallable(::fetchCurrentUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get().lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ user ->
                    updateUnreadCharmsCount(charmUnViewedCount, user)
                }, ::logCharmCountError)
        }

        private fun fetchCurrentUser(): User? {
            return SessionManager.getInstance().user
        }

        /**
         * The change event is posted even when there is no current user, so listeners still
         * refresh.
         */
        private fun updateUnreadCharmsCount(count: CharmUnViewedCount, user: User?) {
            user?.let {
                it.unreadCharmsCount = count.unviewedCount
            }
            EventBus.getDefault().post(UnreadCharmsCountChangedEvent())
        }

        private fun logCharmCountError(e: Throwable) {
            Timber.d(e)
        }
    }
}
