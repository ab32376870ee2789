/*
 * Keeps the session user in step with the server. Most methods issue one API request and, in a
 * side-effect operator, write the result into the SessionManager user and post an EventBus event.
 * updateUser additionally reloads the returned user on the io scheduler before storing it.
 * getDailySetOfFeedUsers and sendDailySetReport only pass results through. Errors are not caught
 * and reach the subscriber; unblockUser also posts a failure event first.
 */
package app.user

import analytics.Analytics
import android.app.Application
import app.countdown.FeedManager
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.twine.store.TwineStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.Label
import com.mingle.twine.models.SaleEventCampaign
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.UnblockUserEvent
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.eventbus.UserSetttingUpdatedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.requests.UpdateFeedSearchHidden
import com.mingle.twine.models.requests.UpdateUserSetting
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.mingle.global.utils.ArrayUtil as ArrayUtils
import org.greenrobot.eventbus.EventBus
import com.mingle.twine.utils.scheduler.SchedulerUtils

class UserManager(private val application: Application, private val appRepository: ApiService) {
    /**
     * Looked up on each access rather than cached in this class.
     */
    private val currentUser: User?
        get() = SessionManager.getInstance().user

    // Deep copy of the session user through Gson, with default settings filled in when missing
    val userCopy: User?
        get() {
            // Gson serialises the session user and parses it back into a new object, so editing
            // the copy leaves the session user untouched. A null session user serialises to null,
            // and the copy is then null.
            val gson = Gson()
            val json = gson.toJson(currentUser)
            val user = gson.fromJson(json, User::class.java)
            if (user != null && user.userSetting == null) {
                val userSetting = UserSetting()
                userSetting.userId = user.id
                userSetting.pushEnabled = true
                userSetting.isMessagesEnabled = true
                userSetting.isMatchesEnabled = true
                userSetting.isLikesEnabled = true
                userSetting.isViewsEnabled = true
                userSetting.isEmailEnabled = true
                user.userSetting = userSetting
            }
            return user
        }

    fun updateUser(newUser: User): Observable<User> {
        // Sampled before the request so onUserUpdated can compare it with the campaign state in
        // the response.
        val isSaleEventActive = FeedManager.getInstance().isSaleEventActive
        // Mutates the caller's object, so the current device id is sent along with the update.
        newUser.deviceId = AppPrefs.getInstance().getDeviceId(application)
        // Each emitted user is reloaded through reloadUser on the io scheduler, then stored and
        // announced by onUserUpdated, before SchedulerUtils.ioToMain is applied.
        return ApiService.getInstance().updateUser(newUser.id, newUser)
                .flatMapSingle<User> { user -> reloadUser(user) }
                .doOnNext { user -> onUserUpdated(isSaleEventActive, user) }
                .compose(SchedulerUtils.ioToMain<User>())
    }

    private fun onUserUpdated(saleEvent: Boolean, user: User?) {
        SessionManager.getInstance().updateUser(user)
        EventBus.getDefault().post(UserReloadedEvent())
        val campaign: SaleEventCampaign? = user?.saleEventCampaign
        // The notification count is refreshed unless the response has a campaign whose isActive
        // equals the sampled flag. Example: flag true with an inactive campaign, or no campaign at
        // all, both refresh; flag false with an inactive campaign does not.
        val isCampaignUnchanged = campaign != null && saleEvent == campaign.isActive()
        if (!isCampaignUnchanged) {
            FeedManager.getInstance().refreshNotificationCount(application.applicationContext)
        }
    }

    fun getDailySetOfFeedUsers(): Single<ArrayList<FeedUser>> {
        // Pass-through: no session state is read or written.
        return ApiService.getInstance().dailySetOfFeedUsers
                .compose(SchedulerUtils.ioToMain<ArrayList<FeedUser>>())
    }

    fun sendDailySetReport(ids: List<Int>): Flowable<JsonObject> {
        return ApiService.getInstance().sendDailySetReport(ids)
                .compose(SchedulerUtils.ioToMain<JsonObject>())
    }

    fun updateUserSetting(newUserSetting: UserSetting): Observable<Any> {
        val request = UpdateUserSetting(application, newUserSetting)
        // The first observeOn moves onUserSettingUpdated onto an io thread, so the session save
        // and the event post happen off the main thread. The second observeOn hands results to
        // subscribers on the main thread.
        return ApiService.getInstance()
                .updateUserSetting(request.userId, request)
                .observeOn(Schedulers.io())
                .doOnNext { o -> onUserSettingUpdated(newUserSetting, o) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun onUserSettingUpdated(newUserSetting: UserSetting, o: Any) {
        val user = SessionManager.getInstance().user
        val prevUserSetting = user.userSetting
        // Mode changes are tracked only when a previous setting existed and its mode differs, so
        // the first setting ever stored is not tracked.
        if (prevUserSetting != null && prevUserSetting.mode != newUserSetting.mode) {
            Analytics.trackModeChange(newUserSetting.mode)
        }
        user.userSetting = newUserSetting
        SessionManager.getInstance().saveUser(user)
        EventBus.getDefault().post(UserSetttingUpdatedEvent())
    }

    fun updateFeedSearchHidden(id: Int, hiddenValue: Boolean): Observable<Any> {
        val request = UpdateFeedSearchHidden(application)
        request.userId = id
        request.hidden = hiddenValue
        // No scheduler is applied here, unlike updateUser and updateUserSetting, so threading is
        // left to the caller.
        return ApiService.getInstance()
                .updateFeedSearchHidden(request.userId, request)
                .doOnNext { o -> onFeedSearchHiddenUpdated(request, o) }
    }

    private fun onFeedSearchHiddenUpdated(request: UpdateFeedSearchHidden, result: Any) {
        val user = currentUser
        // With no session user, the flag is not stored anywhere, but the event is still posted
        // with the requested value.
        user?.isFeedSearchHidden = request.hidden
        EventBus.getDefault().post(FeedSearchHiddenChanged(request.hidden!!))
    }

    fun submitLabels(selectedLabelNames: List<String>): Observable<ArrayList<Label>> {
        val user = currentUser
        // Without a user, a channel setting or enabled labels, an empty Observable is returned; it
        // completes at once without emitting or contacting the server.
        if (user == null
                || user.channel_setting == null || !user.channel_setting!!.isLabelsEnabled) {
            return Observable.empty()
        }
        // The common request fields from Base are sent as a map, with the selected names under
        // labels.
        val params = Base(application).toMap()
        params["labels"] = selectedLabelNames
        return appRepository.submitLabels(user.id, params)
                .doOnNext { labels -> applyLabels(user, labels) }
                .compose(SchedulerUtils.ioToMain<ArrayList<Label>>())
    }

    fun unblockUser(id: Int): Completable {
        // doOnComplete and doOnError only observe the result, so an error still reaches the
        // subscriber after the failure event is posted.
        return ApiService.getInstance().unblockUser(id)
                .doOnComplete { onUserUnblocked(id) }
                .doOnError { e -> onUnblockFailed(id, e) }
    }

    companion object {
        private fun onUserUnblocked(id: Int) {
            val user = SessionManager.getInstance().user
            // The success event is posted even when the id was not in blockedUserIds; the saved
            // user changes only when it was.
            if (user != null && ArrayUtils.contains(user.blockedUserIds, id)) {
                val blockedUserIds = ArrayUtils.remove(user.blockedUserIds, id)
                user.blockedUserIds = blockedUserIds
                SessionManager.getInstance().saveUser(user)
            }
            val event = UnblockUserEvent()
            event.action = "unblock_user_success"
            event.userId = id
            EventBus.getDefault().post(event)
        }

        private fun onUnblockFailed(id: Int, e: Throwable) {
            val event = UnblockUserEvent()
            event.action = "unblock_user_failed"
            event.userId = id
            EventBus.getDefault().post(event)
        }

        /**
         * The server list replaces user.labels, while channel_setting.labels only gains names it
         * lacks. Example: existing {a,b}, returned [b,c] gives channel labels a,b,c, user.labels
         * [b,c] and ids [id(b), id(c)].
         */
        private fun applyLabels(user: User, labels: ArrayList<Label>) {
            // Names, not ids, decide whether a returned label is already in channel_setting.
            val existingLabels = HashSet<String>()
            for (label in user.channel_setting!!.labels!!) {
                existingLabels.add(label.name)
            }
            val labelIds = IntArray(labels.size)
            for (i in labels.indices) {
                val label = labels[i]
                if (!existingLabels.contains(label.name)) {
                    user.channel_setting!!.labels!!.add(label)
                }
                labelIds[i] = label.id!!
            }
            user.labels = labels
            user.setLabelIds(labelIds)
            SessionManager.getInstance().saveUser(user)
        }

        /**
         * fromCallable defers loadUser until subscription, so it runs on the scheduler given to
         * subscribeOn rather than on the caller's thread.
         */
        private fun reloadUser(user: User): SingleSource<User> {
            return Single.fromCallable<User> { loadUser(user) }.subscribeOn(Schedulers.io())
        }

        /**
         * The !! turns a null result from updateUserFromSession into a NullPointerException, which
         * fails this Single and so reaches updateUser's subscriber.
         */
        private fun loadUser(user: User): User {
            return TwineStore.updateUserFromSession(user)!!
        }
    }
}
