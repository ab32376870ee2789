/*
 * Runs one profile action: for the session user it calls UserManager.updateFeedSearchHidden with
 * false, and it exposes progress and failure as one-shot SingleLiveEvent streams. The subscription
 * is kept in a CompositeDisposable that onCleared clears. The progress flag is raised on subscribe
 * and lowered in doFinally, so it drops after success, error or disposal.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.UserManager
import com.mingle.twine.models.User
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ProfileActionViewModel : AndroidViewModel {

    private val errorEvent = SingleLiveEvent<Void>()

    private val progressState = SingleLiveEvent<Boolean>()
    /**
     * This is set only by the two-argument constructor, and loadCurrentUserData needs it, because
     * reading an unset lateinit throws.
     */
    private lateinit var userRepository: UserManager
    private val disposables = CompositeDisposable()

    var page: Int = 0

    constructor(application: Application) : super(application)

    constructor(application: Application,  userRepository: UserManager) : this(application) {
        this.userRepository = userRepository
    }

    fun loadCurrentUserData() {
        // Without a session user, nothing is requested and neither event fires.
        val user = currentUser ?: return

        val disposable = userRepository.updateFeedSearchHidden(user.id, false)
            .doOnSubscribe(this::showProgressOnSubscribe)
            .doFinally(this::hideProgressOnFinally)
            .subscribe(
                this::ignoreResult,
                this::postErrorEvent
            )
        disposables.add(disposable)
    }

    private fun postErrorEvent(throwable: Throwable) {
        // The error event carries no payload, so observers only learn that the request failed.
        errorEvent.setValue(null)
    }

    private fun hideProgressOnFinally() {
        progressState.setValue(false)
    }

    private fun showProgressOnSubscribe(disposable: Disposable) {
        progressState.setValue(true)
    }

    private fun ignoreResult(response: Any) {
    }

    override fun onCleared() {
        disposables.clear()
    }

    private val currentUser: User?
        get() = SessionManager.getInstance().user

    fun getErrorEvent(): LiveData<Void> {
        return errorEvent
    }

    fun getProgressState(): LiveData<Boolean> {
        return progressState
    }
}
