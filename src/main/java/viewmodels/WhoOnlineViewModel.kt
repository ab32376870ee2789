/*
 * Pages the who's-online feed from ApiService into LiveData and keeps the merged list in
 * FeedManager's shared whoOnlineUsers cache. Every load goes through requestPage into a lazily
 * built PublishSubject. Its chain filters and collapses requests, marks loading, fetches with
 * switchMapSingle, clears the loading flags and merges the result into the cache. The page state
 * (currentPage, totalCount, refreshing) carries over between requests, and removeDuplicateUsers
 * also writes totalCount on the computation scheduler. EventBus events for filter, visibility and
 * user changes refresh or republish the cached list; registration happens in init and ends in
 * onCleared.
 */
package viewmodels

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import analytics.Analytics
import app.countdown.EmailValidator
import app.countdown.FeedManager
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.WhoOnlineStatusChangedEvent
import com.mingle.twine.models.response.WhoOnlineResponse
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WhoOnlineViewModel(application: Application) : AndroidViewModel(application) {

    private val loadingFirstPage = MutableLiveData<Boolean>()
    private val loadingMore = MutableLiveData<Boolean>()
    private val emptyState = MutableLiveData<Boolean>()
    private val refreshIndicator = MutableLiveData<Boolean>()
    private val searchHidden = MutableLiveData<Boolean>()
    private val showOnlineHint = MutableLiveData<Boolean>()
    private val onlineFeeds = MutableLiveData<OnlineFeeds>()

    /**
     * This is true from the start of a forced refresh until its result arrives; while it is true,
     * shouldLoadPage drops every request, including another refresh.
     */
    private var refreshing: Boolean = false

    /**
     * This is the last page merged into the cache, reset to 1 on a forced refresh; loadNextPage
     * asks for this value plus 1.
     */
    private var currentPage = 1
    /**
     * This holds the response's totalPages value and is 0 until a page arrives, so shouldLoadPage
     * rejects every page above 1 before the first load.
     */
    private var totalCount: Int = 0
    private val disposables = CompositeDisposable()
    /**
     * The subject is built and subscribed on first use, so the paging chain exists only after the
     * first requestPage call.
     */
    private val pagingSubject by lazy { createPagingSubject() }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val currentUser = currentUser
        if (currentUser != null) {
            // This seeds the switch from the session user; later changes arrive through
            // FeedSearchHiddenChanged.
            searchHidden.value = currentUser.isFeedSearchHidden
        }
    }

    private fun requestPage(forceRefresh: Boolean, fromUser: Boolean) {
        // Forced requests always restart at page 1; otherwise the next page is requested, e.g.
        // currentPage 3 gives page 4.
        val pageNumber = if (!forceRefresh) 1 + currentPage else 1
        pagingSubject.onNext(PagingParams(pageNumber, forceRefresh, fromUser))
    }

    fun refreshFeeds(fromUser: Boolean = false) {
        // The empty view is hidden before loading, and handlePagingResult sets it again from the
        // cache.
        emptyState.value = false
        requestPage(true, fromUser)
    }

    /**
     * Load feeds if they are not yet loaded.
     */
    fun loadInitialPageIfEmpty() {
        // A non-null value means some result has already been posted, so the cached list is kept
        // as it is.
        if (onlineFeeds.value != null) {
            return
        }
        requestPage(true, false)
    }

    fun loadNextPage() {
        requestPage(false, false)
    }

    private fun observePage(upstream: Single<WhoOnlineResponse>, pagingParams: PagingParams): SingleSource<WhoOnlineResponse> {
        // Duplicate removal runs off the main thread and only for pages after the first, since
        // page 1 replaces the list; the result then moves back to the main thread for the LiveData
        // updates downstream.
        return upstream.observeOn(Schedulers.computation())
            .map { feedsResponse ->
                if (pagingParams.page > 1) {
                    return@map removeDuplicateUsers(feedsResponse)
                }

                feedsResponse
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun handleLoadingState(pagingParams: PagingParams) {
        // This is called for every result, successful or not, because fetchPage turns errors into
        // results; it ends the refresh lock and hides whichever indicator handleStartLoading
        // showed.
        refreshing = false

        if (pagingParams.page > 1) {
            loadingMore.value = false
        } else {
            loadingFirstPage.value = false
            refreshIndicator.value = false
        }
    }

    private fun handlePagingResult(result: WhoOnlineResult) {
        val pagingParams = result.pagingParams
        val isLoadNextPage = pagingParams.page > 1

        if (result.response != null) {
            val feeds = result.response.users
            // This local is the response's page count; only a first-page load copies it into the
            // field.
            val totalCount = result.response.totalPages
            Analytics.logEvent("who_online")

            // On a non-empty page, later pages are merged into the cache with
            // filterAndAddWhoOnline and page 1 replaces it; observers get the whole cached list,
            // with isRefresh true only for page 1.
            if (feeds != null && !feeds.isEmpty()) {
                if (isLoadNextPage) {
                    FeedManager.getInstance().filterAndAddWhoOnline(feeds)
                } else {
                    this.totalCount = totalCount
                    FeedManager.getInstance().setWhoOnlineUsers(feeds)
                }

                val cachedFeeds = FeedManager.getInstance().whoOnlineUsers
                onlineFeeds.value = OnlineFeeds(cachedFeeds, !isLoadNextPage)

                // A forced refresh always fetches page 1, so 1 is recorded for it, and the fetched
                // page number is recorded otherwise.
                currentPage = if (pagingParams.forceRefresh) 1 else pagingParams.page
            } else if (!isLoadNextPage) {
                FeedManager.getInstance().setWhoOnlineUsers(emptyList())
                val cachedFeeds = FeedManager.getInstance().whoOnlineUsers
                onlineFeeds.value = OnlineFeeds(cachedFeeds, true)
            }

            maybeShowHint()
        }

        // This also runs for error results, where response is null, so the empty view follows
        // whatever the cache holds.
        val cachedFeeds = FeedManager.getInstance().whoOnlineUsers
        emptyState.value = cachedFeeds == null || cachedFeeds.isEmpty()
    }

    private fun removeDuplicateUsers(response: WhoOnlineResponse): WhoOnlineResponse {
        // This runs on the computation scheduler and updates totalCount from every later page as
        // well.
        totalCount = response.totalPages
        when {
            // A negative page count leaves the response untouched.
            totalCount < 0 -> return response
            else -> {
                val current = onlineFeeds.value

                if (current != null) {
                    val currentUsers = current.data
                    if (currentUsers != null) {
                        val filteredUsers = ArrayList<FeedUser>(response.users.size + 1)

                        // Each current id maps to 0, and the lookup default of -1 marks ids that
                        // are absent. For example, shown ids {5, 7} and incoming {7, 9} keep only
                        // 9.
                        val idMap = SparseIntArray(currentUsers.size + 1)
                        for (user in currentUsers) {
                            idMap.put(user.id, 0)
                        }

                        for (user in response.users) {
                            val existingUser = idMap.get(user.id, -1)
                            if (existingUser == -1) {
                                filteredUsers.add(user)
                            }
                        }

                        // The response's own users list is replaced in place, and only when at
                        // least one user was dropped.
                        if (filteredUsers.size != response.users.size) {
                            response.users.clear()
                            response.users.addAll(filteredUsers)
                        }
                    }
                }
            }
        }

        return response
    }

    private fun maybeShowHint() {
        // The hint is shown while the tutorial preference is still set and EmailValidator.isEmpty
        // reports the cached list as non-empty; nothing here sets it back to false.
        if (AppPrefs.getInstance()
                .isNeedWhoOnlineTutorial(getApplication<Application>()) && !EmailValidator.isEmpty(
                FeedManager.getInstance().whoOnlineUsers
            )
        ) {
            showOnlineHint.value = true
        }
    }

    private fun createPagingSubject(): PublishSubject<PagingParams> {
        val subject = PublishSubject.create<PagingParams>()

        // Order matters here. filter drops requests that are locked or beyond totalCount before
        // distinctUntilChanged compares each one with the last request that passed, and
        // handleStartLoading runs only for requests that survive both. switchMapSingle disposes an
        // in-flight fetch when a newer request arrives, so only the latest request's result
        // reaches handlePagingResult.
        val disposable = subject.filter { pagingParams: PagingParams -> shouldLoadPage(pagingParams) }
            .distinctUntilChanged { oldValue: PagingParams, newValue: PagingParams ->
                isSameRequest(
                    oldValue,
                    newValue
                )
            }
            .doOnNext(this::handleStartLoading)
            .switchMapSingle { pagingParams -> fetchPage(pagingParams) }
            .doOnEach { notification -> handleResult(notification) }
            .subscribe(
                this::handlePagingResult,
                this::ignoreError
            )

        // The chain is disposed together with the other subscriptions in onCleared.
        disposables.add(disposable)

        return subject
    }

    private fun shouldLoadPage(pagingParams: PagingParams): Boolean {
        // For example, with totalCount 5, page 5 passes and page 6 is dropped, while page 1 passes
        // whenever no forced refresh is pending.
        return !refreshing &&
                (pagingParams.page == 1 ||
                        pagingParams.page <= totalCount)
    }

    private fun handleResult(notification: Notification<WhoOnlineResult>) {
        // Only onNext notifications carry a value, so the loading flags are cleared here, before
        // the subscriber's handlePagingResult sees the same result.
        val result = notification.value

        if (result != null) {
            handleLoadingState(result.pagingParams)
        }
    }

    /**
     * Fetch failures never reach this handler, since fetchPage maps them to results.
     */
    private fun ignoreError(throwable: Throwable) {}

    private fun handleStartLoading(pagingParams: PagingParams) {
        // Only forced refreshes set the lock that shouldLoadPage checks.
        refreshing = pagingParams.forceRefresh
        if (pagingParams.page > 1) {
            loadingMore.value = true
        } else {
            loadingMore.value = false
            loadingFirstPage.value = true
            // The pull-to-refresh indicator appears only for forced refreshes that the user
            // started.
            refreshIndicator.value = pagingParams.forceRefresh && pagingParams.forceRefreshFromUser
        }
    }

    private fun fetchPage(pagingParams: PagingParams): SingleSource<WhoOnlineResult> {
        // A failure becomes a WhoOnlineResult with a null response and the throwable, so the
        // stream keeps running and handlePagingResult only recomputes the empty state.
        return ApiService.getInstance()
            .getWhoOnline(pagingParams.page)
            .compose { feedsResponseObservable -> processPage(pagingParams, feedsResponseObservable) }
            .map { feedsResponse -> toResult(pagingParams, feedsResponse) }
            .onErrorReturn { throwable -> toErrorResult(pagingParams, throwable) }
    }

    private fun processPage(pagingParams: PagingParams, upstream: Single<WhoOnlineResponse>): SingleSource<WhoOnlineResponse> {
        return observePage(upstream, pagingParams)
    }

    private fun isSameRequest(
        oldValue: PagingParams,
        newValue: PagingParams
    ): Boolean {
        // Repeated requests for the same page collapse while the earlier one is still loading,
        // unless the new one is forced. E.g. two quick loadNextPage calls for page 4 fetch it once.
        return oldValue.page == newValue.page && !newValue.forceRefresh && loadingMore.value == true
    }

    private fun toResult(
        pagingParams: PagingParams,
        feedsResponse: WhoOnlineResponse
    ): WhoOnlineResult {
        return WhoOnlineResult(feedsResponse, pagingParams)
    }

    private fun toErrorResult(
        pagingParams: PagingParams,
        throwable: Throwable
    ): WhoOnlineResult {
        return WhoOnlineResult(null, pagingParams, throwable)
    }

    /**
     * This describes one page request; equals and hashCode compare all three fields, with hashCode
     * combining them using the multiplier 31.
     */
    private class PagingParams(val page: Int, val forceRefresh: Boolean, val forceRefreshFromUser: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PagingParams) {
                return false
            }
            val that = other
            if (page != that.page) {
                return false
            }
            return if (forceRefresh != that.forceRefresh) {
                false
            } else forceRefreshFromUser == that.forceRefreshFromUser
        }

        override fun hashCode(): Int {
            var result = page
            result = 31 * result + if (forceRefresh) 1 else 0
            result = 31 * result + if (forceRefreshFromUser) 1 else 0
            return result
        }

        override fun toString(): String {
            return "PagingParams(page=$page, forceRefresh=$forceRefresh, forceRefreshFromUser=$forceRefreshFromUser)"
        }
    }

    /**
     * This pairs a response or a failure with the request that produced it; toErrorResult leaves
     * response null and stores the throwable.
     */
    private class WhoOnlineResult(
        val response: WhoOnlineResponse?,
        val pagingParams: PagingParams,
        val throwable: Throwable? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is WhoOnlineResult) {
                return false
            }
            val that = other
            if (if (this.response != null) this.response != that.response else that.response != null) {
                return false
            }
            return if (pagingParams != that.pagingParams) {
                false
            } else if (this.throwable != null) this.throwable == that.throwable else that.throwable == null
        }

        override fun hashCode(): Int {
            var result = if (response != null) response.hashCode() else 0
            result = 31 * result + pagingParams.hashCode()
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "WhoOnlineResponse(data=$response, pagingParams=$pagingParams, throwable=$throwable)"
        }
    }

    fun hideOnlineHint() {
        showOnlineHint.value = false
    }

    fun updateOnlineVisibility() {
        // Clearing the tutorial preference stops maybeShowHint from showing the hint after later
        // results.
        AppPrefs.getInstance().setNeedWhoOnlineTutorial(getApplication<Application>(), false)
    }

    private val currentUser: User?
        get() = SessionManager.getInstance().user

    /*
        Getters
     */

    fun getRefreshIndicator(): LiveData<Boolean> {
        return refreshIndicator
    }

    fun getEmptyState(): LiveData<Boolean> {
        return emptyState
    }

    fun getLoadingFirstPage(): LiveData<Boolean> {
        return loadingFirstPage
    }

    fun getShowOnlineHint(): LiveData<Boolean> {
        return showOnlineHint
    }

    fun getSearchHidden(): LiveData<Boolean> {
        return searchHidden
    }

    fun getOnlineFeeds(): LiveData<OnlineFeeds> {
        return onlineFeeds
    }

    fun getLoadingMore(): LiveData<Boolean> {
        return loadingMore
    }

    /*
          Subscribers
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        // This keeps the switch in step with changes made after the value set in init.
        searchHidden.value = event.hidden
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedUserFilterChanged) {
        // A filter change reloads from page 1 without showing the user refresh indicator.
        refreshFeeds()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhoOnlineStatusChangedEvent) {
        val cachedFeeds = FeedManager.getInstance().whoOnlineUsers
        // A status change republishes the cached list as a non-refresh update, with no network
        // call.
        onlineFeeds.value = OnlineFeeds(cachedFeeds, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // The list is republished only when FeedManager reports that the user was actually removed
        // from the cache.
        if (FeedManager.getInstance().removeFromWhoOnline(event.userId)) {
            val cachedFeeds = FeedManager.getInstance().whoOnlineUsers
            onlineFeeds.value = OnlineFeeds(cachedFeeds, false)
        }
    }

    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Disposing the paging chain also stops any fetch still in flight.
        disposables.clear()
    }

    /**
     * isRefresh tells observers whether data replaced the list (a page-1 load) or updated the list
     * already shown.
     */
    class OnlineFeeds(val data: List<FeedUser>, val isRefresh: Boolean) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is OnlineFeeds) {
                return false
            }
            val feeds = other
            return if (if (data != null) data != feeds.data else feeds.data != null) {
                false
            } else isRefresh == feeds.isRefresh

        }

        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            result = 31 * result + if (isRefresh) 1 else 0
            return result
        }

        override fun toString(): String {
            return "OnlineFeeds(data=$data, isRefresh=$isRefresh)"
        }
    }

}
