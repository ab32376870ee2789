package viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import app.user.UserManager
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.utils.TwineUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The account settings of the signed-in user: the enter-to-send switch (kept until saved), the
 * password and Google sign-in state, and the account's deletion.
 */
class AccountSettingsViewModel(application: Application, private val userRepository: UserManager) :
    AndroidViewModel(application) {
    private val inProgress = MutableLiveData<Boolean>()
    private val hasGoogleAccount = MutableLiveData<Boolean>()
    private val loadError = SingleLiveEvent<Throwable>()
    private val logoutAllowed = MutableLiveData<Boolean>()
    private val settingsDiffer = MutableLiveData<Boolean>()
    private val lastError = SingleLiveEvent<Throwable>()
    private val deleteResult = SingleLiveEvent<DeleteAccountResult>()
    private val deleteFailure = SingleLiveEvent<Throwable?>()
    private val disposables = CompositeDisposable()
    private var userSetting: UserSetting? = SessionManager.getInstance().user?.userSetting?.copy

    /** The outcome of deleteAccount: the error, or none once the account is gone. */
    class DeleteAccountResult(val throwable: Throwable?, val openRating: Boolean)

    init {
        hasGoogleAccount.value = canLogInAgain()
        logoutAllowed.value = canLogout()
        EventBus.getDefault().register(this)
    }

    fun getInProgress(): LiveData<Boolean> = inProgress

    fun getHasGoogleAccount(): LiveData<Boolean> = hasGoogleAccount

    fun getLoadError(): LiveData<Throwable> = loadError

    fun getLogoutAllowed(): LiveData<Boolean> = logoutAllowed

    fun getSettingsDiffer(): LiveData<Boolean> = settingsDiffer

    fun getLastError(): LiveData<Throwable> = lastError

    fun getDeleteResult(): LiveData<DeleteAccountResult> = deleteResult

    fun getDeleteFailure(): LiveData<Throwable?> = deleteFailure

    fun isNotificationsEnabled(): Boolean = userSetting?.isEnterToSend == true

    fun canLogout(): Boolean = SessionManager.getInstance().user?.isCanLogout == true

    fun hasLinkedGoogleAccount(): Boolean = !TextUtils.isEmpty(SessionManager.getInstance().user?.googleUserId)

    /** The log-out row (hasGoogleAccount) shows while the user could log in again: by Google or with a password. */
    private fun canLogInAgain(): Boolean = hasLinkedGoogleAccount() || canLogout()

    /** Changes the switch's setting; the save action shows while it differs from the user's. */
    fun setSettingEnabled(enabled: Boolean) {
        val setting = userSetting ?: return
        setting.setEnterToSend(enabled)
        settingsDiffer.value = enabled != SessionManager.getInstance().user?.userSetting?.isEnterToSend
    }

    /** Sends the changed setting; without a signed-in user the failure stream gets null. */
    fun saveUserSetting() {
        val setting = userSetting
        if (setting == null || SessionManager.getInstance().user == null) {
            deleteFailure.value = null
            return
        }
        disposables.add(userRepository.updateUserSetting(setting.copy)
            .doOnSubscribe { inProgress.value = true }
            .doFinally { inProgress.value = false }
            .subscribe({ settingsDiffer.value = false }, { deleteFailure.value = it }))
    }

    /** Logs out (the log-out row's OK): the session ends on this device and the app starts again at sign-up. */
    fun unlinkGoogleAccount() {
        TwineUtils.logout(false, false)
    }

    /** Stores the session's user (changed by the verification) and reads its state again. */
    fun syncUserToSaved() {
        val user = SessionManager.getInstance().user ?: return
        SessionManager.getInstance().saveUser(user)
        hasGoogleAccount.value = canLogInAgain()
        logoutAllowed.value = canLogout()
    }

    fun deleteAccount(openRating: Boolean) {
        val user = SessionManager.getInstance().user ?: return
        disposables.add(ApiService.getInstance().deleteAccount(user.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { inProgress.value = true }
            .doFinally { inProgress.value = false }
            .subscribe({ deleteResult.value = DeleteAccountResult(null, openRating) },
                { deleteResult.value = DeleteAccountResult(it, openRating) }))
    }

    /** Fetches the user again; it becomes the session's user. */
    fun fetchAccountData() {
        val id = SessionManager.getInstance().user?.id ?: return
        disposables.add(ApiService.getInstance().fetchUser(id, Base(getApplication()).toMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ SessionManager.getInstance().updateUser(it) }, { lastError.value = it }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CanLogoutChangedEvent) {
        logoutAllowed.value = canLogout()
        hasGoogleAccount.value = canLogInAgain()
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }
}
