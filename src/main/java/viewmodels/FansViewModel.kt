/*
 * Drives a screen listing the user's fans, paging them from ApiService and keeping the merged list
 * in the shared FeedManager singleton, which it republishes through LiveData. loadFans clears the
 * paging cursor and fetches the first page; searchFans then continues from that cursor, dropping
 * fans already stored before appending. Each page is rearranged on a computation thread and
 * published on the main thread. Purchases and single-fan unlocks update the session user and post
 * EventBus events. The EventBus registration made at construction is released in onCleared, and
 * the main-thread handlers in between re-read FeedManager and the session user to refresh the
 * flags.
 */
package viewmodels

import analytics.Analytics
import android.app.Application
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.user.ApiService
import com.google.android.gms.common.util.CollectionUtils
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.SpendCreditRule
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.MyFanMatchedEvent
import com.mingle.twine.models.eventbus.MyFanStatusChangedEvent
import com.mingle.twine.models.eventbus.MyFanUnlockedEvent
import com.mingle.twine.models.eventbus.MyFansCountUpdatedEvent
import com.mingle.twine.models.eventbus.MyFansUnlockedEvent
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.ReceivedRewindEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.response.FeedUserResponse
import com.mingle.twine.net.jobs.SyncUserJob
import app.countdown.FeedManager
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FansViewModel(
    application: Application
) : AndroidViewModel(application) {

    val fanCountText = MutableLiveData<String>()

    val spendRuleEvent = SingleLiveEvent<Boolean>()

    @get:JvmName("getIsLoadingFans")
    val isLoadingFans = MutableLiveData(false)
    @get:JvmName("getIsRefreshing")
    val isRefreshing = MutableLiveData(false)
    val emptyStateEvent = SingleLiveEvent<Boolean>()
    val showMatchButton = MutableLiveData<Boolean>()
    @get:JvmName("getIsPowerAccount")
    val isPowerAccount = MutableLiveData<Boolean>()
    @get:JvmName("getIsUnlocking")
    val isUnlocking = MutableLiveData<Boolean>()
    val insufficientCreditsEvent = SingleLiveEvent<Boolean>()
    @get:JvmName("getIsFanListEmpty")
    val isFanListEmpty = MutableLiveData<Boolean>()
    @get:JvmName("getIsFanListRestricted")
    val isFanListRestricted = MutableLiveData<Boolean>()
    val unlockErrorMessage = MutableLiveData<Pair<String?, Throwable?>>()
    val unlockResult = MutableLiveData<Pair<Boolean?, Throwable?>>()

    val fanFeeds = MutableLiveData<List<FeedUser>>()
    /**
     * Read once at construction as the first "my_fans" discount, so a discount granted later is
     * not seen by purchaseFanUnlock or showSpendRule.
     */
    val discountReward = currentUser()?.getDiscountsByType("my_fans")?.firstOrNull()

    /**
     * Paging cursor: null before the first load, then taken from each response; searchFans only
     * runs while it is non-empty.
     */
    private var cursor: String? = null

    private val disposables = CompositeDisposable()

    init {
        EventBus.getDefault().register(this)

        fanCountText.value = "${currentUser()?.credits}"
        isPowerAccount.value = currentUser()?.isPowerAccountExpired
    }

    /**
     * Empty pages are passed through unchanged; otherwise FeedUser.arrangeFeeds gets the page
     * together with the fans FeedManager already holds, and its result replaces the page. Both
     * pipelines call this on the computation scheduler.
     */
    private fun arrangeFeeds3(response: FeedUserResponse): FeedUserResponse {
        if (response.feeds.isNotEmpty()) {
            val arrangedFeeds = FeedUser.arrangeFeeds(response.feeds, FeedManager.getInstance().myFans)
            response.feeds = arrangedFeeds
        }
        return response
    }

    /**
     * The match button shows only while the list is restricted, and then either when the fan
     * feature is off, or when it is on and at least one loaded fan has isUnlocked == false.
     * Example: restricted, feature on, every fan unlocked gives false.
     */
    private fun updateFlags() {
        if (isFanListRestricted.value == true) {
            if (hasFanFeature()) {
                if (fanFeeds.value?.any { fan -> fan.isUnlocked == false } == true) {
                    showMatchButton.value = true
                    return
                }
            } else {
                showMatchButton.value = true
                return
            }
        }

        showMatchButton.value = false
    }

    /**
     * An empty stored list also clears the restricted flag, so updateFlags then hides the match
     * button.
     */
    private fun refreshEmptyState() {
        isFanListEmpty.value = FeedManager.getInstance().myFans.isNullOrEmpty()
        if (isFanListEmpty.value == true) {
            isFanListRestricted.value = false
        }

        updateFlags()
    }

    /**
     * The SparseIntArray acts as a set of stored ids: each is put with value 0, and a lookup
     * default of -1 means absent. Example: stored ids 3 and 5, page 5 and 7, leaves only 7. Only
     * ids already in FeedManager are checked, and the page is replaced only when something was
     * dropped.
     */
    private fun removeDuplicateFeeds(response: FeedUserResponse): FeedUserResponse {
        if (response.feeds.isNotEmpty()) {
            val existingFeeds = FeedManager.getInstance().myFans
            val feedCount = existingFeeds.size
            val tempFeeds = ArrayList<FeedUser>(response.feeds.size + 1)
            val sparseArray = SparseIntArray(feedCount + 1)
            for (feed in existingFeeds) {
                sparseArray.put(feed.id, 0)
            }
            for (feed in response.feeds) {
                if (sparseArray.get(feed.id, -1) == -1) {
                    tempFeeds.add(feed)
                }
            }

            if (tempFeeds.size != response.feeds.size) {
                // Duplicate entries
                response.feeds = tempFeeds
            }
        }
        return response
    }

    /**
     * With a positive pending count, the local count is zeroed and the event posted only after
     * getFanCount succeeds, and its result value is not read. Errors are ignored, so no event
     * follows a failure. With no pending count, the event is posted at once.
     */
    private fun refreshFanCount(user: User) {
        if (user.myFansCount > 0) {
            val userId = user.id
            disposables.add(ApiService.getInstance().getFanCount(userId)
                .subscribe({
                    user.myFansCount = 0
                    SessionManager.getInstance().saveUser(user)
                    EventBus.getDefault().post(MyFansCountUpdatedEvent())
                }, {}))
        } else {
            EventBus.getDefault().post(MyFansCountUpdatedEvent())
        }
    }

    fun purchaseFanUnlock(spendRule: SpendCreditRule, spendRuleName: String) {
        val user = currentUser() ?: return

        // Share of the cost still to pay, in percent. Example: a 30 percent discount gives 70, so
        // a cost of 50 needs credits * 100 >= 3500, that is at least 35 credits.
        val remainingPercentage = if (discountReward != null) 100 - discountReward.percentage else 100

        // Compared in percent units so the discounted cost needs no division
        if (user.credits * 100 < spendRule.cost * remainingPercentage) {
            insufficientCreditsEvent.value = true
        } else {
            // isUnlocking is true while the request runs and goes false again on success or error.
            disposables.add(ApiService.getInstance()
                .unlockFanUntil(user.id, spendRule.days)
                .doOnSubscribe { isUnlocking.value = true }
                .doOnEvent { _, _ -> isUnlocking.value = false }
                .subscribe({ response ->
                    showSpendRule(spendRule, "coin")

                    // An empty "until" counts as no unlock: only the analytics call above has run.
                    if (!TextUtils.isEmpty(response.until)) {
                        // On success this LiveData carries the rule name with a null error.
                        // Failures carry a null name with the error.
                        unlockErrorMessage.value = Pair(spendRuleName, null)
                        isFanListRestricted.value = false
                        updateFlags()
                        refreshFanCount(user)

                        user.credits -= spendRule.cost
                        user.unlockedFansUntil = response.until
                        SessionManager.getInstance().saveUser(user)
                        EventBus.getDefault().post(MyFansUnlockedEvent())
                        SyncUserJob.scheduleSync()
                    }
                }, { error -> unlockErrorMessage.value = Pair(null, error) })
            )
        }
    }

    /**
     * Fetches only when a reload is asked for or no list has been published yet. Clearing the
     * cursor makes the request start from the first page.
     */
    fun loadFans(reload: Boolean = false) {
        val user = currentUser()

        val hasFans = fanFeeds.value != null
        if (user != null && (reload || !hasFans)) {
            cursor = null
            disposables.add(ApiService.getInstance()
                .getFans(user.id, cursor)
                .doOnSubscribe {
                    isLoadingFans.value = true
                    isFanListEmpty.value = false
                }
                .observeOn(Schedulers.computation())
                .map { response -> arrangeFeeds3(response) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> isLoadingFans.value = false }
                .subscribe({ response ->
                    if (!response.feeds.isEmpty()) {
                        cursor = response.paging.cursor
                        // Restricted when neither a fan unlock nor an unexpired power account is
                        // active; the fan count is refreshed only when not restricted.
                        isFanListRestricted.value = !user.isUnlockedFansActive && user.isPowerAccountExpired

                        if (isFanListRestricted.value != true) {
                            refreshFanCount(user)
                        }

                        Analytics.trackScreen("fans")

                        FeedManager.getInstance().setMyFans(response.feeds)
                        fanFeeds.value = FeedManager.getInstance().myFans
                    } else {
                        // An empty first page still replaces the stored fans, so stale entries
                        // from an earlier load are dropped.
                        FeedManager.getInstance().setMyFans(response.feeds)
                        fanFeeds.value = emptyList()
                    }

                    // On failure, refreshEmptyState judges emptiness from whatever FeedManager
                    // already holds.
                    isFanListEmpty.value = FeedManager.getInstance().myFans == null || FeedManager.getInstance().myFans.isEmpty()

                    updateFlags()
                }, { refreshEmptyState() }))
        }
    }

    /**
     * Appends the next page; it is skipped while a page is in flight or when no cursor is left.
     * Because isRefreshing starts false, a null value would also block it.
     */
    fun searchFans() {
        val user = currentUser() ?: return

        if (isRefreshing.value == false) {
            if (!cursor.isNullOrEmpty()) {
                disposables.add(ApiService.getInstance()
                    .getFans(user.id, cursor)
                    .doOnSubscribe { isRefreshing.value = true }
                    .observeOn(Schedulers.computation())
                    .map { response -> removeDuplicateFeeds(response) }
                    .map { response -> arrangeFeeds3(response) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnEvent { _, _ -> isRefreshing.value = false }
                    .subscribe({ response ->
                        cursor = response.paging.cursor

                        if (!response.feeds.isEmpty()) {
                            Analytics.trackScreen("fans")

                            FeedManager.getInstance().addMyFans(response.feeds)
                            fanFeeds.value = FeedManager.getInstance().myFans
                        } else {
                            // An empty page republishes FeedManager's list if it holds more fans
                            // than the published one, then signals the empty state. Errors are
                            // swallowed and only reset isRefreshing.
                            val latestFeeds = fanFeeds.value
                            if (latestFeeds != null && latestFeeds.size < FeedManager.getInstance().myFans.size) {
                                fanFeeds.value = FeedManager.getInstance().myFans
                            }

                            emptyStateEvent.value = true
                        }
                        updateFlags()
                    }, {}))
            }
        }
    }

    /**
     * Clearing the disposables cancels in-flight requests, so their callbacks no longer write to
     * LiveData after the screen is gone.
     */
    override fun onCleared() {
        disposables.clear()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Passes reload = false, so nothing is fetched once any list, even an empty one, has been
     * published.
     */
    fun refresh() {
        loadFans()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reloadedEvent: UserReloadedEvent) {
        spendRuleEvent.value = true
    }

    /**
     * With a rule, the tracked name is days, "day", then the discount suffix. Example: 7 days with
     * a 20 percent discount gives "7day20off", and with no discount "7day". Without a rule the
     * given name is tracked as is.
     */
    fun showSpendRule(spendRule: SpendCreditRule?, spendRuleName: String) {
        if (spendRule != null) {
            val promoSpendRuleName = if (discountReward != null) "${discountReward.percentage}off" else ""
            Analytics.trackSpendRule(String.format(Locale.getDefault(), "%dday%s", spendRule.days, promoSpendRuleName))
        } else {
            Analytics.trackSpendRule(spendRuleName)
        }
    }

    /**
     * On success, the matching stored fan is marked unlocked in place, the user's counters are
     * copied from the response and saved, and unlockResult reports true. On error it reports false
     * with the throwable.
     */
    fun unlockFan(feedId: Int) {
        val user = currentUser() ?: return

        disposables.add(ApiService.getInstance()
            .unlockFan(feedId)
            .doOnSubscribe { isUnlocking.value = true }
            .doOnEvent { _, _ -> isUnlocking.value = false }
            .subscribe({ feedUser ->
                FeedManager.getInstance().myFans?.firstOrNull { fanFeedUser -> fanFeedUser.id == feedId }?.isUnlocked = true

                user.myFansCount = feedUser.myFansCount
                user.numberOfRemainingFansToUnlockToday = feedUser.remainingFansToUnlockToday
                SessionManager.getInstance().saveUser(user)
                updateFlags()

                EventBus.getDefault().post(MyFanUnlockedEvent(feedId))
                EventBus.getDefault().post(MyFansCountUpdatedEvent())

                unlockResult.value = Pair(true, null)
            }, { error -> unlockResult.value = Pair(false, error) })
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        val user = currentUser()
        if (user != null) {
            // fanCountText holds the user's credit balance as text.
            fanCountText.value = user.credits.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent) {
        val user = currentUser()
        if (user != null) {
            isPowerAccount.value = user.isPowerAccountExpired
            if (isFanListRestricted.value == true) {
                // Only ever lifts the restriction: a list that is not restricted stays that way
                // here.
                isFanListRestricted.value = !user.isUnlockedFansActive && user.isPowerAccountExpired
            }
            fanFeeds.value = FeedManager.getInstance().myFans
            updateFlags()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFansUnlockedEvent?) {
        val user = currentUser()
        if (user != null) {
            fanCountText.value = user.credits.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFanMatchedEvent) {
        // Matches can change which fans FeedManager holds, so the list and the empty state are
        // both republished.
        fanFeeds.value = FeedManager.getInstance().myFans
        refreshEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyFanStatusChangedEvent) {
        fanFeeds.value = FeedManager.getInstance().myFans
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        // Republishes only when FeedManager reports that it removed that user.
        if (FeedManager.getInstance().removeFromMyFans(event.userId)) {
            fanFeeds.value = FeedManager.getInstance().myFans
            refreshEmptyState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceivedRewindEvent) {
        if (FeedManager.getInstance().removeFromMyFans(event.userId)) {
            fanFeeds.value = FeedManager.getInstance().myFans
            refreshEmptyState()
        }
    }

    private fun currentUser(): User? {
        return SessionManager.getInstance().user
    }

    /**
     * True while more pages can be requested by searchFans.
     */
    fun hasSearchKey() = !cursor.isNullOrEmpty()

    fun isPremium(): Boolean {
        val user = currentUser()
        return user != null && user.hasFansToUnlock()
    }

    fun spendRules(): ArrayList<SpendCreditRule>? {
        return currentUser()?.channel_setting?.spendCreditRules?.items
    }

    fun hasFanFeature(): Boolean {
        val user = currentUser()
        return user != null && user.isChannelFlagO
    }

    fun hasFanUnlockFeature(): Boolean {
        val user = currentUser()
        return user != null && user.isCoinUnlockPayment
    }

    fun refreshFanCountIfNeeded() {
        val user = currentUser()
        // The negation of the restriction test in loadFans. Example: power account expired but fan
        // unlock active still refreshes.
        if (user != null && (user.isUnlockedFansActive || !user.isPowerAccountExpired)) {
            refreshFanCount(user)
        }
    }

    /**
     * Unlike refresh, this also reloads when the published list is empty rather than only when it
     * is null.
     */
    fun ensureFansLoaded() {
        val fans = fanFeeds.value
        if (CollectionUtils.isEmpty(fans)) {
            loadFans(true)
        }
    }
}
