/*
 * Reads the stored notification list off the main thread and publishes it to the UI through
 * LiveData, together with loading, empty and unread flags. loadIfNeeded and the
 * ReloadNotifications bus event both go through loadNotifications. refreshNotifications first runs
 * the store's async fetch and then rereads the list. markAsRead writes the status to the store and
 * then changes the Notification object in place. The EventBus registration made in init is undone
 * in onCleared, which also clears every pending Rx chain.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.Notification
import com.mingle.twine.models.eventbus.ReloadNotifications
import app.countdown.FeedManager
import app.countdown.SingleLiveEvent
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.mingle.twine.utils.scheduler.SchedulerUtils
import app.twine.store.TwineStore

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val _notifications = MutableLiveData<List<Notification>>()
    private val _hasUnread = MutableLiveData<Boolean>()
    private val _updatedNotification = SingleLiveEvent<Notification>()

    private val _loading = MutableLiveData<Boolean>()
    private val _empty = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    val notifications: LiveData<List<Notification>>
        get() = _notifications
    val hasUnread: MutableLiveData<Boolean>
        get() = _hasUnread
    val updatedNotification: SingleLiveEvent<Notification>
        get() = _updatedNotification
    val loading: LiveData<Boolean>
        get() = _loading
    val empty: LiveData<Boolean>
        get() = _empty

    fun loadIfNeeded() {
        // Null means no load has succeeded yet. Each successful load stores a list, even an empty
        // one, so later calls return here. A failed load leaves null, so the next call retries.
        if (_notifications.value != null)
            return

        loadNotifications()
    }

    private fun loadNotifications() {
        // doOnSubscribe uses setValue on the subscribing thread, so this must be started from the
        // main thread. doOnEvent runs after observeOn and clears the flag on both success and
        // error.
        disposables.add(Single.fromCallable { TwineStore.notifications }
                .subscribeOn(SchedulerUtils.background())
                .observeOn(SchedulerUtils.mainThread())
                .doOnSubscribe { _loading.value = true }
                .doOnEvent { _, _ -> _loading.value = false }
                .subscribe({ notifications ->
                    if (notifications.isNullOrEmpty()) {
                        _notifications.value = emptyList()
                    } else if (!FeedManager.getInstance().isSaleEventActive && FeedManager.getInstance().hasPremiumSubscription()) {
                        _notifications.value = notifications
                    } else {
                        val filteredNotifications = ArrayList<Notification>()
                        for (notification in notifications) {
                            // Only non-premium users lose items whose info type matches
                            // who_viewed_me, ignoring case; a null info never matches. For
                            // example, a non-premium user with three items, one of them typed
                            // WHO_VIEWED_ME, keeps two.
                            if (!FeedManager.getInstance().hasPremiumSubscription() && "who_viewed_me".equals(notification.info?.type, true))
                                continue
                            filteredNotifications.add(notification)
                        }
                        _notifications.value = filteredNotifications
                    }

                    // Counted from the stored list, so filtered-out items never count as unread.
                    _hasUnread.setValue(_notifications.value?.any { !(it.isRead) } ?: false)
                    _empty.value = _notifications.value.isNullOrEmpty()
                }, { it.printStackTrace() }))
    }

    fun refreshNotifications() {
        // The emitted value is dropped, and map rereads TwineStore.notifications on the io
        // scheduler. Unlike loadNotifications, no premium filter is applied here.
        disposables.add(TwineStore.getNotificationsAsync()
                .observeOn(Schedulers.io())
                .map { TwineStore.notifications }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { _loading.value = true }
                .doOnEvent { _, _ -> _loading.value = false }
                .subscribe({ notifications ->
                    if (notifications.isNullOrEmpty()) {
                        _notifications.value = emptyList()
                    } else {
                        _notifications.value = notifications
                    }

                    _hasUnread.setValue(_notifications.value?.any { !(it.isRead) } ?: false)
                    _empty.value = _notifications.value.isNullOrEmpty()
                }, { it.printStackTrace() }))
    }

    fun markAsRead(notification: Notification) {
        if (!notification.isRead) {
            disposables.add(Completable.fromAction { TwineStore.updateNotificationStatusSync(notification.id) }
                    .subscribeOn(SchedulerUtils.background())
                    .observeOn(SchedulerUtils.mainThread())
                    .subscribe({
                        // Set only after the store update succeeds. Because the object is changed
                        // in place, the recount below sees it if it is an element of the current
                        // list.
                        notification.isRead = true
                        _updatedNotification.value = notification
                        _hasUnread.setValue(_notifications.value?.any { !(it.isRead) } ?: false)
                    }, { it.printStackTrace() }))
        }
    }

    override fun onCleared() {
        disposables.clear()
        EventBus.getDefault().unregister(this)
    }

    // region Event Subscriptions

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadNotifications) {
        // Reloads every time, skipping the check in loadIfNeeded.
        loadNotifications()
    }

    // endregion

    init {
        EventBus.getDefault().register(this)
    }
}
