package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.SessionManager
import app.user.ApiService
import app.user.UserManager
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.scheduler.SchedulerUtils
import io.reactivex.disposables.CompositeDisposable
import network.request.ErrorLogger

/**
 * The view model of the blocked users' list: the users of the signed-in user's blocked ids, and
 * unblocking one of them on the server and in the inbox.
 */
class BlockedUsersViewModel(application: Application, private val userRepository: UserManager) :
    AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    private val _blockedUsers = MutableLiveData<List<FeedUser>>()
    private val _loading = MutableLiveData<Boolean>()

    val blockedUsers: LiveData<List<FeedUser>>
        get() = _blockedUsers
    val loading: LiveData<Boolean>
        get() = _loading

    /** Loads the profiles of the user's blocked ids; with none blocked the list is empty at once. */
    fun loadBlockedUsers() {
        val ids = SessionManager.getInstance().currentUser?.blockedUserIds ?: IntArray(0)
        if (ids.isEmpty()) {
            _blockedUsers.value = emptyList()
            return
        }
        disposables.add(ApiService.getInstance().getFeedUsers(ids.map { it.toString() }, false)
            .compose(SchedulerUtils.forSingle())
            .doOnSubscribe { _loading.value = true }
            .doFinally { _loading.value = false }
            .subscribe({ _blockedUsers.value = it }, ErrorLogger::log))
    }

    /** The inbox takes the user's messages again, and the list leaves the user out once the server has unblocked them. */
    fun unblock(user: FeedUser) {
        disposables.add(userRepository.unblockUser(user.id)
            .compose(SchedulerUtils.forCompletable())
            .subscribe({
                TwineApplication.getInstance().inboxServiceOrInit?.unblockUser(user.id, user.inboxUserId)
                _blockedUsers.value = _blockedUsers.value?.filter { it.id != user.id }
            }, ErrorLogger::log))
    }

    override fun onCleared() {
        disposables.clear()
    }
}
