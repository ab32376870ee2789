/*
 * Loads and holds the paged list of users the current user liked, as LiveData for the screen.
 * loadFeeds fetches the first page with no cursor and replaces the list kept in FeedManager, while
 * loadMore follows the saved cursor and appends each page to that list. Every publish wraps
 * FeedManager's current list, so the cached list is the single state that loading and the EventBus
 * handlers share. Progress flags are set when a request subscribes and cleared in doOnEvent on
 * success or error. The instance registers with EventBus on creation and unregisters, clears the
 * cached list and disposes requests in onCleared.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import app.countdown.FeedManager
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.PeopleILikedStatusChangedEvent
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.response.FeedUserResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Manage data of the People I Liked list
 *
 * Features:
 *
 * - Reset if power account updated
 * - Refresh whenever People I Liked changes
 */
class PeopleILikedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each publish carries FeedManager's whole list plus whether it came from a user refresh.
     */
    private val _feeds = MutableLiveData<PeopleILikedFeeds>()
    private val _loadingMore = MutableLiveData<Boolean>()
    /**
     * True only while a first-page request is in flight, then set back to false.
     */
    private val _finished = MutableLiveData<Boolean>()
    private val _empty = MutableLiveData<Boolean>()
    private val _resetEvent = SingleLiveEvent<Void>()
    private val _refreshing = MutableLiveData<Boolean>()

    /**
     * Paging cursor from the last non-empty page; null or empty means loadMore does nothing.
     */
    private var cursor: String? = null
    private val disposables = CompositeDisposable()

    val empty: LiveData<Boolean> get() = _empty
    val finished: LiveData<Boolean> get() = _finished
    val feeds: LiveData<PeopleILikedFeeds> get() = _feeds
    val loadingMore: LiveData<Boolean> get() = _loadingMore
    val refreshing: LiveData<Boolean> get() = _refreshing
    val resetEvent: LiveData<Void> get() = _resetEvent

    private val currentUser: User?
        get() = SessionManager.getInstance().currentUser

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * A null value counts as not loading.
     */
    private val isLoadingMore: Boolean
        get() = _loadingMore.value == true

    /**
     * Runs only for a forced refresh or before any list has been published, so repeat calls with
     * refresh false don't refetch.
     */
    fun loadFeeds(refresh: Boolean = false) {
        currentUser?.run {
            if (refresh || _feeds.value == null) {
                // Cleared so the request asks for the first page again.
                cursor = null
                disposables.add(ApiService.getInstance().getPeopleILikedFeeds(id, cursor)
                        .doOnSubscribe { onSubscribeStart(refresh, it) }
                        .observeOn(Schedulers.computation())
                        .map { arrangeFeeds(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEvent { response, e -> onRefreshFinally(response, e) }
                        .subscribe(
                                { onFeedsLoaded(refresh, it) },
                                { onLoadError(it) }
                        )
                )
            }
        }
    }

    /**
     * Needs a signed-in user, a saved cursor and no page request already running, so overlapping
     * calls can't fetch the same page twice.
     */
    fun loadMore() {
        val user = currentUser ?: return

        if (!cursor.isNullOrEmpty() && !isLoadingMore) {
            // Each page is arranged and cached on the computation thread before the list is
            // republished on the main thread.
            disposables.add(ApiService.getInstance().getPeopleILikedFeeds(user.id, cursor)
                    .doOnSubscribe { onLoadMoreStart(it) }
                    .observeOn(Schedulers.computation())
                    .map { arrangeFeeds(it) }
                    .map { cacheFeeds(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { response, e -> onLoadMoreFinally(response, e) }
                    .subscribe(
                            { onMoreFeedsLoaded(it) },
                            { onLoadMoreError(it) }
                    )
            )
        }
    }

    /**
     * Empties the shared cached list so a new instance starts with no stale data.
     */
    override fun onCleared() {
        FeedManager.getInstance().clearPeopleILiked()
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent) {
        // A reset only happens while the power account is active; the cached list is republished
        // as is, with no new request.
        currentUser?.let {
            if (!it.isPowerAccountExpired) {
                _resetEvent.value = null

                val state = PeopleILikedFeeds(FeedManager.getInstance().peopleILiked, false)
                _feeds.value = state
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PeopleILikedStatusChangedEvent) {
        val state = PeopleILikedFeeds(FeedManager.getInstance().peopleILiked, false)
        _feeds.value = state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // The list is republished only if the user was actually in the cached list.
        if (FeedManager.getInstance().removeFromPeopleILiked(event.userId)) {
            val state = PeopleILikedFeeds(FeedManager.getInstance().peopleILiked, false)
            _feeds.value = state
        }
    }

    /**
     * Appends a page to the cached list; an empty page leaves it unchanged.
     */
    private fun cacheFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feeds.isNotEmpty()) {
            FeedManager.getInstance().addPeopleILiked(response.feeds)
        }
        return response
    }

    /**
     * The page is rearranged against the list already cached, before the page itself is added.
     */
    private fun arrangeFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feeds.isNotEmpty()) {
            response.feeds = FeedUser.arrangeFeeds(response.feeds, FeedManager.getInstance().peopleILiked)
        }
        return response
    }

    private fun onSubscribeStart(refresh: Boolean, d: Disposable?) {
        _empty.value = false
        _finished.value = true
        _refreshing.value = refresh
    }

    private fun onRefreshFinally(t: FeedUserResponse?, err: Throwable?) {
        _finished.value = false
        _refreshing.value = false
    }

    private fun onFeedsLoaded(refresh: Boolean, response: FeedUserResponse) {
        // An empty first page sets the cached list to a new empty list and leaves the cursor null,
        // so loadMore stays off.
        val empty = response.feeds.isEmpty()
        if (!empty) {
            cursor = response.paging.cursor
            Analytics.logEvent("people_i_liked")
            FeedManager.getInstance().peopleILiked = response.feeds
        } else {
            FeedManager.getInstance().peopleILiked = ArrayList()
        }
        _feeds.value = PeopleILikedFeeds(FeedManager.getInstance().peopleILiked, refresh)
        // Read back from the cache, so it is true both for an empty page and for a null list.
        _empty.value = FeedManager.getInstance().peopleILiked.isNullOrEmpty()
    }

    private fun onLoadError(err: Throwable?) {
        // No op
    }

    private fun onLoadMoreStart(d: Disposable?) {
        _loadingMore.value = true
    }

    private fun onLoadMoreFinally(t: FeedUserResponse?, err: Throwable?) {
        _loadingMore.value = false
    }

    /**
     * An empty page keeps the old cursor and publishes nothing; the page itself was already added
     * to the cache by cacheFeeds.
     */
    private fun onMoreFeedsLoaded(response: FeedUserResponse) {
        if (response.feeds.isNotEmpty()) {
            cursor = response.paging.cursor
            _feeds.value = PeopleILikedFeeds(FeedManager.getInstance().peopleILiked, false)
        }
    }

    private fun onLoadMoreError(err: Throwable?) {
        // No op
    }

    data class PeopleILikedFeeds(val data: List<FeedUser>, val isRefresh: Boolean)
}
