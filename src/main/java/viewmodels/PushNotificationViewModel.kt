/*
 * Backs the push notification switches with an in-memory UserSetting taken from the session user,
 * or a default one when there is none. Each setter changes one flag and recomputes saveVisible
 * against the session's current setting. saveConfig sends the setting's copy through the user
 * repository, with inProgress true while the request runs.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.UserManager
import com.mingle.twine.models.UserSetting
import io.reactivex.disposables.CompositeDisposable

/**
 * The push notification switches of the user's settings. They are changed on a copy, and save
 * sends the copy; the save action shows while the copy differs from the saved setting.
 */
class PushNotificationViewModel(
    application: Application,
    private val userRepository: UserManager
) : AndroidViewModel(application) {

    private val saveVisible = MutableLiveData(false)
    private val result = SingleLiveEvent<Throwable?>()
    private val inProgress = MutableLiveData(false)
    private val disposables = CompositeDisposable()
    private val setting: UserSetting = SessionManager.getInstance().user?.userSetting?.copy ?: UserSetting()

    val isSayHiEnabled: Boolean
        get() = setting.isMatchesEnabled
    val isLikeEnabled: Boolean
        get() = setting.isLikesEnabled
    val isMessageEnabled: Boolean
        get() = setting.isMessagesEnabled
    /**
     * The promotion switch is backed by the email flag.
     */
    val isPromotionEnabled: Boolean
        get() = setting.isEmailEnabled

    fun saveVisibility(): LiveData<Boolean> = saveVisible

    /** Null after a successful save, else the error. */
    fun saveResult(): LiveData<Throwable?> = result

    fun loading(): LiveData<Boolean> = inProgress

    fun setSayHiEnabled(enabled: Boolean) {
        setting.isMatchesEnabled = enabled
        updateSaveVisibility()
    }

    fun setLikeEnabled(enabled: Boolean) {
        setting.isLikesEnabled = enabled
        updateSaveVisibility()
    }

    fun setMessageEnabled(enabled: Boolean) {
        setting.isMessagesEnabled = enabled
        updateSaveVisibility()
    }

    fun setPromotionEnabled(enabled: Boolean) {
        setting.isEmailEnabled = enabled
        updateSaveVisibility()
    }

    fun saveConfig() {
        disposables.add(userRepository.updateUserSetting(setting.copy)
            .doOnSubscribe { inProgress.value = true }
            .doFinally { inProgress.value = false }
            .subscribe({
                // The save action is hidden only on success; on error it stays as it was.
                saveVisible.value = false
                result.value = null
            }, { result.value = it }))
    }

    private fun updateSaveVisibility() {
        val saved = SessionManager.getInstance().user?.userSetting
        // Save shows when there is no saved setting to compare with, or when any of the four flags
        // differs. For example, turning likes off and then on again matches the saved value and
        // hides save.
        saveVisible.value = saved == null || saved.isMatchesEnabled != setting.isMatchesEnabled ||
            saved.isLikesEnabled != setting.isLikesEnabled ||
            saved.isMessagesEnabled != setting.isMessagesEnabled ||
            saved.isEmailEnabled != setting.isEmailEnabled
    }

    /**
     * Disposing keeps a pending save from posting its callbacks after the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
