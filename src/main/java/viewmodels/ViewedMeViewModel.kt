/*
 * Backs a screen listing the feed users who viewed the current user. It pages that list from
 * ApiService into the shared FeedManager store and exposes the list and the screen flags as
 * LiveData. A page request is pushed into a PublishSubject as PagingParams, then filtered and
 * checked against the previous request. fetchPage calls the API, drops duplicates and arranges the
 * page on the io scheduler, and handlePageResult applies it on the main thread. The startingAfter
 * cursor is shared state: fresh loads clear it and each non-empty page advances it. EventBus
 * events keep credits, power status and the list in step; the instance registers in init and
 * unregisters in onCleared.
 */
package viewmodels

import analytics.Analytics
import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.user.ApiService
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.ViewedMeCountUpdatedEvent
import com.mingle.twine.models.eventbus.ViewedMeStatusChangedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.models.response.UnlockViewedMe
import app.countdown.FeedManager
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ViewedMeViewModel(application: Application) : AndroidViewModel(application) {
    val credits = MutableLiveData<Int>()
    val refreshing = MutableLiveData(false)
    val showEmptyState = MutableLiveData(false)
    val emptyEvent = SingleLiveEvent<Boolean>()
    val hasUnseenFeeds = MutableLiveData<Boolean>()
    val isPowerAccount = MutableLiveData<Boolean>(false)
    val unlocking = MutableLiveData<Boolean>(false)
    val showUpgradePrompt = MutableLiveData(false)
    val powerOnly = MutableLiveData<Boolean>()
    val unlockResult = MutableLiveData<Pair<Boolean, Throwable?>>()
    val feedUsers = MutableLiveData<List<FeedUser>>()
    /**
     * Cursor for the next page; null or empty means the next request loads the first page. Each
     * non-empty page replaces it with meta.nextCursor.
     */
    private var startingAfter: String? = null
    /**
     * Set from each page result and reset when a new request starts. While true,
     * isSamePagingParams treats no request as a repeat, so the same cursor can be retried after an
     * error.
     */
    private var lastFetchFailed = false
    private val disposables = CompositeDisposable()
    /**
     * A hot subject with no replay: values pushed before observePagingParams subscribes are lost.
     */
    private val pagingSubject by lazy { PublishSubject.create<PagingParams>() }

    init {
        EventBus.getDefault().register(this)
        // Initial values read from the session; later credit changes arrive through
        // UserCreditsUpdatedEvent.
        credits.value = currentUser?.credits
        isPowerAccount.value = currentUser?.isPowerAccountExpired
    }

    private val currentUser: User?
        get() = SessionManager.getInstance().currentUser

    /**
     * Does nothing without a user or when isPowerAccountExpired is true.
     */
    fun clearViewedCount() {
        currentUser?.let {
            if (!it.isPowerAccountExpired) {
                clearViewedMeCount(it)
            }
        }
    }

    /**
     * The subscription must exist before the first request is pushed, or that request would be
     * dropped by the subject.
     */
    fun startObserving() {
        observePagingParams()
        requestPage(true)
    }

    val creditCost: Int
        get() {
            // Falls back to 0 when the user, channel setting or rule is missing. onUnlockSuccess
            // subtracts it for coin unlocks.
            return currentUser?.channel_setting?.spendCreditRules?.creditCost
                ?: 0
        }

    /**
     * Empties the stored list before the forced first-page request, so handlePageResult starts
     * from an empty store.
     */
    fun reloadFeeds() {
        showUpgradePrompt.value = false
        FeedManager.getInstance().clearViewedMe()
        requestPage(true)
    }

    /**
     * Disposing cancels any in-flight page fetch, unlock or count-clear call, so their callbacks
     * no longer touch this instance.
     */
    override fun onCleared() {
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        currentUser?.let {
            credits.value = it.credits
        }
    }

    /**
     * Returns without a network call when no user is logged in. The user captured here is the
     * object that is updated and saved on success.
     */
    fun unlockViewedMe(userId: Int, unlockOption: String) {
        val user = currentUser ?: return
        // doOnSubscribe sets unlocking to true. doOnEvent clears it on both success and error,
        // before the subscribe callbacks run.
        disposables.add(
            ApiService.getInstance().unlockViewedMe(userId, unlockOption)
                .doOnSubscribe { onUnlockStarted(it) }
                .doOnEvent { _, error -> onUnlockFinished(error) }
                .subscribe({ onUnlockSuccess(user, unlockOption, userId, it) },
                    { onUnlockError(it) })
        )
    }

    private fun onUnlockStarted(d: Disposable) {
        unlocking.value = true
    }

    private fun onUnlockFinished(error: Throwable?) {
        unlocking.value = false
    }

    private fun onUnlockError(error: Throwable) {
        unlockResult.value = Pair(false, error)
    }

    /**
     * powerOnly is only rewritten while it is true, so this event can clear it but never set it.
     * The list is then republished and the unseen flag recomputed from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent) {
        currentUser?.let {
            isPowerAccount.value = it.isPowerAccountExpired
            if (powerOnly.value == true) {
                powerOnly.value = it.isPowerAccountExpired
            }

            feedUsers.value = FeedManager.getInstance().viewedMe
            updateHasUnseenFeeds()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewedMeStatusChangedEvent) {
        feedUsers.value = FeedManager.getInstance().viewedMe
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // removeFromViewedMe reports whether anything was removed; the LiveData is only
        // republished in that case.
        if (FeedManager.getInstance().removeFromViewedMe(event.userId)) {
            feedUsers.value = FeedManager.getInstance().viewedMe
        }
    }

    /**
     * Runs on the io thread after duplicates are dropped, passing the new page and the current
     * store to FeedUser.arrangeFeeds. An empty page is returned unchanged.
     */
    private fun arrangeFeeds(response: FeedUserResponse): FeedUserResponse {
        var feeds = response.feedUsers
        if (!feeds.isEmpty()) {
            feeds = FeedUser.arrangeFeeds(feeds, FeedManager.getInstance().viewedMe)
            response.feedUsers = feeds
        }
        return response
    }

    /**
     * When powerOnly is not true the flag is false. When it is true and the user is not premium,
     * the flag is true. A premium user gets true only if a shown feed is unseen, for example seen
     * flags [true, false] give true. A null list gives false.
     */
    private fun updateHasUnseenFeeds() {
        if (powerOnly.value == true) {
            if (isPremiumUser) {
                var hasIt = false
                feedUsers.value?.forEach {
                    if (!it.isSeen) {
                        hasIt = true
                        hasUnseenFeeds.value = true
                        // Leaves the whole method at the first unseen feed, so the check below
                        // runs only when none was found.
                        return
                    }
                }
                if (!hasIt) {
                    hasUnseenFeeds.value = false
                }
            } else {
                hasUnseenFeeds.value = true
            }
        } else {
            hasUnseenFeeds.value = false
        }
    }

    /**
     * Without a user id nothing is pushed. A fresh request clears the cursor first; loadNextPage
     * reuses whatever cursor the last page left.
     */
    private fun requestPage(isFresh: Boolean) {
        val userId = currentUser?.id
        if (userId == null) {
            return
        }
        if (isFresh) {
            startingAfter = null
        }
        pagingSubject.onNext(PagingParams(userId = userId, startingAfter = startingAfter, forceRefresh = isFresh))
    }

    private fun onUnlockSuccess(user: User, unlockOption: String, userId: Int, response: UnlockViewedMe) {
        // Only the first matching feed is marked
        FeedManager.getInstance().viewedMe?.firstOrNull { it.id == userId }?.isSeen = true

        // Both counters come from the unlock response and overwrite the local values before the
        // user is saved.
        user.whoViewedMeCount = response.viewedMeCount
        user.numberOfRemainingViewedMeToUnlockToday = response.remainingViewedMeToUnlockToday
        if (unlockOption == "coin") {
            //decrement from user
            user.credits = user.credits - creditCost
            SessionManager.getInstance().saveUser(user)
            EventBus.getDefault().post(UserCreditsUpdatedEvent())
        } else {
            SessionManager.getInstance().saveUser(user)
        }

        EventBus.getDefault().post(ViewedMeCountUpdatedEvent())
        updateHasUnseenFeeds()
        unlockResult.value = Pair(true, null)
    }

    /**
     * Equality of this data class is not used for filtering; isSamePagingParams does the
     * comparison.
     */
    private data class PagingParams(val userId: Int, val startingAfter: String?, val forceRefresh: Boolean)

    /**
     * Carries either the response or the error together with its request, so a failed fetch
     * reaches handlePageResult as a value instead of ending the paging stream.
     */
    private data class ResponseWrapper(val viewedMeResponse: FeedUserResponse? = null, val pagingParams: PagingParams, val throwable: Throwable? = null)

    /**
     * Only follow-up pages, those with a non-empty cursor, are checked against the store; a first
     * page replaces the store instead.
     */
    private fun dedupIfNextPage(pagingParams: PagingParams, viewedMeResponse: FeedUserResponse): FeedUserResponse {
        if (!pagingParams.startingAfter.isNullOrEmpty()) {
            //Drop feeds that are already loaded
            return removeDuplicateFeeds(viewedMeResponse)

        }
        return viewedMeResponse
    }

    private fun handlePageResult(result: ResponseWrapper) {
        // Read before the cursor is replaced below, so it says whether this result answers a
        // load-more request.
        val pullToLoadMore = startingAfter.isNullOrEmpty().not()
        lastFetchFailed = result.throwable != null
        val feedList = result.viewedMeResponse
        if (feedList != null) {
            val users = feedList.feedUsers
            if (users.isNotEmpty()) {
                if (pullToLoadMore) {
                    FeedManager.getInstance().addViewedMe(users)
                } else {
                    // Only a non-empty first page replaces the store, syncs the viewed count to
                    // the session and updates powerOnly; an empty first page leaves the old store
                    // in place.
                    powerOnly.value = currentUser?.isPowerAccountExpired
                    FeedManager.getInstance().viewedMe = users
                    val viewedCount: Number? = feedList.meta.viewedMeCount
                    viewedCount?.let {
                        val count: Int = viewedCount.toInt()
                        currentUser?.let {
                            //update user's count
                            it.whoViewedMeCount = count
                            SessionManager.getInstance().saveUser(it)
                            EventBus.getDefault().post(ViewedMeCountUpdatedEvent())
                        }
                    }
                }
                feedUsers.value = FeedManager.getInstance().viewedMe
                startingAfter = feedList.meta.nextCursor
                Analytics.trackEvent("viewed_me")
            } else {
                // For an empty page, the list is only republished when the store holds more items
                // than the LiveData list, for example 20 shown and 25 stored.
                if (feedUsers.value != null && feedUsers.value?.size ?: 0 < FeedManager.getInstance().viewedMe.size) {
                    feedUsers.value = FeedManager.getInstance().viewedMe
                }
                if (pullToLoadMore) {
                    // Only an empty load-more page signals the end of the list; an empty first
                    // page only affects the upgrade prompt below.
                    emptyEvent.value = true
                }
            }
        }

        // This runs for failed fetches too, so a failed first load with an empty store also shows
        // the prompt.
        if (!pullToLoadMore) {
            //first time loading
            showUpgradePrompt.value = FeedManager.getInstance().viewedMe.isNullOrEmpty()
        }

        updateHasUnseenFeeds()
    }

    /**
     * Called through doOnEach after each fetch result, ending the refreshing state that
     * onPagingParamsChanged started.
     */
    private fun updateSearchState(pagingParams: PagingParams) {
        refreshing.value = false
        if (!pagingParams.startingAfter.isNullOrEmpty()) {
            showEmptyState.value = false
        }
    }

    /**
     * Runs before the fetch: clears the failure flag and shows refreshing only for forced
     * requests.
     */
    private fun onPagingParamsChanged(pagingParams: PagingParams) {
        lastFetchFailed = false
        refreshing.value = pagingParams.forceRefresh
        if (pagingParams.startingAfter.isNullOrEmpty()) {
            showUpgradePrompt.value = false
        } else {
            showEmptyState.value = true
        }
    }

    private fun onPagingError(throwable: Throwable) {

    }

    /**
     * SparseIntArray serves as an id set: stored ids map to 0 and a lookup default of -1 marks an
     * id that is absent. For example, with stored ids {1, 2} and page ids {2, 3}, only 3 is kept.
     * The list is replaced only when something was dropped.
     */
    private fun removeDuplicateFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feedUsers.isNotEmpty()) {
            val feedUsers: List<FeedUser> = FeedManager.getInstance().viewedMe
            val newList = ArrayList<FeedUser>(response.feedUsers.size + 1)

            val oldListSparse = SparseIntArray(feedUsers.size + 1)
            feedUsers.forEach {
                oldListSparse.put(it.id, 0)
            }
            response.feedUsers.forEach {
                if (oldListSparse.get(it.id, -1) == -1) {
                    //Don't have it -> add to new list
                    newList.add(it)
                }
            }
            if (newList.size != response.feedUsers.size) {
                response.feedUsers = newList
            }
        }
        return response
    }

    /**
     * onErrorReturn keeps an API error from ending the switchMapSingle stream, so later requests
     * still fetch.
     */
    private fun fetchPage(pagingParams: PagingParams): Single<ResponseWrapper> {
        return ApiService.getInstance().getViewedMe(pagingParams.userId, pagingParams.startingAfter)
            .compose { createPagedStream(it, pagingParams) }
            .map { ResponseWrapper(viewedMeResponse = it, pagingParams = pagingParams) }
            .onErrorReturn { ResponseWrapper(viewedMeResponse = null, pagingParams = pagingParams, throwable = it) }
    }

    /**
     * Duplicate removal and arranging run on the io scheduler; results return to the main thread
     * because handlePageResult sets LiveData values.
     */
    private fun createPagedStream(upstream: Single<FeedUserResponse>, pagingParams: PagingParams): Single<FeedUserResponse> {
        return upstream
            .observeOn(Schedulers.io())
            .map { dedupIfNextPage(pagingParams, it) }
            .map { arrangeFeeds(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * With a count of 0 there is no API call; the event is still posted so listeners refresh.
     */
    private fun clearViewedMeCount(curUser: User) {
        if (curUser.whoViewedMeCount > 0) {
            disposables.add(ApiService.getInstance().clearViewedMeCount(curUser.id)
                .subscribe({ this.resetViewedCount(curUser) }, { this.onViewedCountError(it) })
            )
        } else {
            EventBus.getDefault().post(ViewedMeCountUpdatedEvent())
        }
    }

    private fun onViewedCountError(error: Throwable) {

    }

    /**
     * The count is reset only after the server call succeeds; on error the local count stays as it
     * was.
     */
    private fun resetViewedCount(curUser: User) {
        curUser.whoViewedMeCount = 0
        SessionManager.getInstance().saveUser(curUser)
        EventBus.getDefault().post(ViewedMeCountUpdatedEvent())
    }

    /**
     * switchMapSingle drops the result of an older fetch once newer params arrive. doOnEach only
     * sees a value on onNext notifications.
     */
    private fun observePagingParams() {
        disposables.add(
            pagingSubject
                .filter(this::shouldFetchPage)
                .distinctUntilChanged(this::isSamePagingParams)
                .doOnNext(this::onPagingParamsChanged)
                .switchMapSingle(this::fetchPage)
                .doOnEach { it.value?.let { this.updateSearchState(it.pagingParams) } }
                .subscribe({ handlePageResult(it) }, this::onPagingError)
        )
    }

    /**
     * The cursor part of the condition holds for every value, so only refreshing decides. While a
     * forced request is in flight, refreshing is true and new requests are dropped until
     * updateSearchState clears it.
     */
    private fun shouldFetchPage(pagingParams: PagingParams): Boolean {
        return refreshing.value == false && (pagingParams.startingAfter.isNullOrEmpty()
                || !pagingParams.startingAfter.isNullOrEmpty())
    }

    private fun isSamePagingParams(old: PagingParams, new: PagingParams): Boolean {
        // Cursors match ignoring case, and two null cursors match too. A forceRefresh request,
        // or one after a failed fetch, never counts as a repeat.
        return old.startingAfter.equals(new.startingAfter, ignoreCase = true) && !new.forceRefresh && !lastFetchFailed
    }

    /**
     * True only after a page returned a non-empty next cursor.
     */
    val hasSearchText: Boolean
        get() {
            return !startingAfter.isNullOrEmpty()
        }

    /**
     * False without a logged-in user, as with the two flags below.
     */
    val isPaying: Boolean
        get() {
            return currentUser?.hasViewedMeToUnlock() ?: false
        }

    val isVerifiedUser: Boolean
        get() = currentUser?.isUnconditionallyEnabled ?: false

    val isPremiumUser: Boolean
        get() = currentUser?.isChannelFlagP ?: false

    /**
     * Calling this twice with the same cursor sends only one fetch, unless the last fetch failed.
     */
    fun loadNextPage() {
        requestPage(false)
    }

    companion object
}
