/*
 * Loads a daily set of feed users into LiveData and reports likes on them back through
 * UserManager. Both Rx chains are bound to this view model with AutoDispose and drive
 * loadingIndicator while they run. The view model registers with the default EventBus in init and
 * unregisters in onCleared, and it reloads the suggestions whenever a FeedUserFilterChanged event
 * arrives. After a like report succeeds, onDailyLikeSuccess stores the liked ids for the session
 * user, updates TwineStore and FeedManager, posts FeedUsersLikedEvent and only then sets
 * likeResult.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.countdown.FeedManager
import app.prefs.PreferenceStore
import app.prefs.SessionManager
import app.twine.store.TwineStore
import app.rx.RetryPolicy
import app.user.UserManager
import com.google.gson.JsonObject
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.FeedUserFilterChanged
import com.mingle.twine.models.eventbus.FeedUsersLikedEvent
import com.uber.autodispose.AutoDispose
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

class DailyFeedViewModel(
    application: Application,
    private val userRepository: UserManager
) : BaseViewModel(application) {

    val loadingIndicator = MutableLiveData<Boolean>()

    val dailySuggestions = MutableLiveData<List<FeedUser>>()

    /**
     * First is the success flag: (true, null) is set by onDailyLikeSuccess, and (false, error) is
     * set when the report still fails after the retries.
     */
    val likeResult = MutableLiveData<Pair<Boolean, Throwable?>>()

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCleared() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun loadDailySuggestions() {
        // The indicator is raised in doOnSubscribe and cleared on both success and error, while
        // the list itself is delivered with postValue.
        userRepository.getDailySetOfFeedUsers()
            .doOnSubscribe { loadingIndicator.value = true }
            .doOnError { loadingIndicator.value = false }
            .doOnSuccess { loadingIndicator.value = false }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe {
                dailySuggestions.postValue(it)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(filterChanged: FeedUserFilterChanged) {
        // EventBus delivers this on the main thread, so the reload and its doOnSubscribe indicator
        // update start there.
        loadDailySuggestions()
    }

    fun sendDailyLike(likedUserIds: MutableList<Int>) {
        val retryCount = 3
        val retryInterval = 200L
        // Only SocketTimeoutException and HttpException are handed to the retry policy, which is
        // built from retryCount and retryInterval in milliseconds; doFinally clears the indicator
        // once the chain succeeds, fails or is disposed.
        userRepository.sendDailySetReport(likedUserIds)
            .retryWhen(RetryPolicy.forErrors(
                SocketTimeoutException::class.java,
                HttpException::class.java
            ).maxRetries(retryCount).delay(retryInterval, TimeUnit.MILLISECONDS).build())
            .doOnSubscribe { loadingIndicator.value = true }
            .doFinally { loadingIndicator.value = false }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                { onDailyLikeSuccess(likedUserIds, it) },
                { likeResult.value = Pair(false, it) }
            )
    }

    private fun onDailyLikeSuccess(likedUserIds: MutableList<Int>, jsonObject: JsonObject) {
        // The liked ids are saved as strings under the current session user's id, before the
        // store, feed cache and event updates.
        val userId = SessionManager.getInstance().user.id
        PreferenceStore.getInstance().saveDailyLikedUsers(
            getApplication<Application>(),
            userId,
            likedUserIds.map { it.toString() })

        TwineStore.markUsersLiked(likedUserIds)

        FeedManager.getInstance().markUsersOnlineAsync(likedUserIds)

        EventBus.getDefault().post(FeedUsersLikedEvent(likedUserIds))

        likeResult.value = Pair(true, null)
    }

}
