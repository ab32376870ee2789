package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.global.utils.FileUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.models.requests.UploadMedia
import com.mingle.twine.models.response.VerificationResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The photo verification screen's state, shared by VerifyPhotoActivity and its fragment: the
 * session user's verification result, the upload of a new photo, and logout and account deletion.
 * The error streams carry null for success.
 */
class VerifyPhotoViewModel(application: Application) : AndroidViewModel(application) {
    private val result = MutableLiveData(SessionManager.getInstance().user?.verificationResult)
    private val loading = MutableLiveData(false)
    private val uploadFailure = MutableLiveData<Throwable?>()
    private val logoutFailure = MutableLiveData<Throwable?>()
    private val deleteFailure = MutableLiveData<Throwable?>()
    private val disposables = CompositeDisposable()

    val verificationResult: LiveData<VerificationResult?> get() = result
    val loadingVisible: LiveData<Boolean> get() = loading
    val uploadError: LiveData<Throwable?> get() = uploadFailure
    val logoutError: LiveData<Throwable?> get() = logoutFailure
    val deleteAccountError: LiveData<Throwable?> get() = deleteFailure

    /** The label of VerifyPhotoActivity.Source the screen was opened from. */
    var source: String? = null

    /** Local path of the photo last sent for verification. */
    var takenPhotoUrl: String? = null
        private set

    val samplePhotoUrl: String? get() = SessionManager.getInstance().user?.samplePhotoUrl
    val canLogout: Boolean get() = SessionManager.getInstance().user?.isCanLogout == true
    val canDeleteAccount: Boolean get() = SessionManager.getInstance().user != null

    init {
        EventBus.getDefault().register(this)
    }

    /** A user flagged as scammer first sees the code-of-conduct explanation. */
    fun isExplanationEnabled(): Boolean = SessionManager.getInstance().user?.isScammed == true

    /** Asks where to post the photo, then hands the file to the upload job (UploadVerifyPhotoEvent ends it). */
    fun uploadVerifyPhoto(photoPath: String, photoName: String) {
        takenPhotoUrl = photoPath
        disposables.add(Observable.fromCallable {
            val file = File(photoPath)
            UploadMedia(getApplication()).apply {
                this.photoName = photoName
                contentType = FileUtil.getMimeType(file)
                fileSize = file.length()
                userName = SessionManager.getInstance().user?.name
            }
        }.subscribeOn(Schedulers.io())
            .flatMap { ApiService.getInstance().submitMedia(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .subscribe({
                TwineApplication.getInstance()
                    .uploadPhotoWithLocation(it.photo!!, photoPath, it.preSignedPost!!, source ?: "")
            }, {
                loading.value = false
                uploadFailure.value = it
            }))
    }

    /** Signing out needs no request: success is reported at once and the screen ends the session. */
    fun logout() {
        logoutFailure.value = null
    }

    fun deleteAccount() {
        val user = SessionManager.getInstance().user ?: return
        disposables.add(ApiService.getInstance().deleteAccount(user.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe({ deleteFailure.value = null }, { deleteFailure.value = it }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadVerifyPhotoEvent) {
        loading.value = false
        uploadFailure.value = event.error
        result.value = SessionManager.getInstance().user?.verificationResult
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        result.value = SessionManager.getInstance().user?.verificationResult
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }
}
