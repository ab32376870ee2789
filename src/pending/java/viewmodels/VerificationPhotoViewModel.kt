/*
 * Drives uploading a verification photo. startUpload stores the chosen path and name per user,
 * resizes the image, asks ApiService for an upload target and then hands the file to
 * TwineApplication for the transfer. Outcomes come back through the two onEvent handlers, which
 * re-read the verification result from the session user; the upload handler also clears the
 * uploading flag and records any error. The init block restores the saved path and name, and
 * onCleared cancels the tracked subscriptions.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.eventbus.VerificationPhotoEvent
import com.mingle.twine.models.requests.UploadMedia
import com.mingle.twine.models.response.VerificationResult
import com.mingle.twine.models.response.amazons3.S3PhotoVerificationResponse
import app.countdown.DeviceStorage
import app.countdown.FeedManager
import app.user.ApiService
import em.c_2
import em.l_2
import io.reactivex.t_2
import io.reactivex.y_2
import mk.a_2
import org.greenrobot.eventbus.ThreadMode
import app.prefs.PreferenceStore
import prefs.SessionManager
import rx.DisposableBag
import network.request.FileUtils
import java.io.File

class VerificationPhotoViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Restored from preferences in init and replaced by startUpload; photoName is the value the
     * upload request carries.
     */
    private var photoName: String? = null
    private var photoPath: String? = null
    private var challengeId: String? = null

    private val verificationResult = MutableLiveData<VerificationResult>()
    private val uploading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<Throwable>()

    /**
     * Holds the upload subscription so onCleared can dispose it if the view model goes away
     * mid-upload.
     */
    private val disposables = DisposableBag()

    init {
        c_2.d().r(this)
        // Restores the saved path and name, then the current verification result, so observers see
        // prior state before any upload.
        loadSavedPaths()

        val currentUser = SessionManager.session().user
        verificationResult.o(currentUser?.verificationResult)
    }

    private fun loadSavedPaths() {
        // Dereferences the session user without a null check, so this requires a session with a
        // user.
        val userId = SessionManager.session().user.id
        photoPath = PreferenceStore.preferences().loadPhotoPath(getApplication(), userId)
        photoName = PreferenceStore.preferences().loadPhotoName(getApplication(), userId)
    }

    /**
     * Persisted under the user id before the upload starts, and loadSavedPaths reads them back
     * when a new instance is created.
     */
    private fun savePaths(photoPath: String, photoName: String) {
        val userId = SessionManager.session().user.id
        PreferenceStore.preferences().savePhotoName(getApplication(), userId, photoName)
        PreferenceStore.preferences().savePhotoPath(getApplication(), userId, photoPath)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        c_2.d().t(this)
    }

    @l_2(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadVerifyPhotoEvent) {
        uploading.o( false)
        error.o( event.error)
        verificationResult.o( SessionManager.session().user?.verificationResult)
    }

    fun startUpload(localPath: String?, name: String?) {
        // Returns with no state change when either argument is null or empty.
        if (localPath.isNullOrEmpty() || name.isNullOrEmpty()) return

        photoPath = localPath
        photoName = name
        savePaths(localPath, name)
        uploading.o( true)

        // Mutable so that the resized path chosen inside the callable is also the path the success
        // callback uploads.
        var pathVar: String = localPath
        disposables.add(
            t_2.fromCallable {
                // Target size comes from the feed photo setting and defaults to 300 by 300 when no
                // verify size is configured.
                val width = FeedManager.getInstance().photoSetting.verifyPhotoSize?.width ?: 300
                val height = FeedManager.getInstance().photoSetting.verifyPhotoSize?.height ?: 300
                val resizedPath = DeviceStorage.resizeImageToFile(getApplication(), pathVar, width, height)
                // keep the original file when resizing produced nothing
                if (!resizedPath.isNullOrEmpty()) {
                    pathVar = resizedPath
                }
                val file = File(pathVar)
                UploadMedia(getApplication()).apply {
                    // Qualified with the view model because inside apply an unqualified photoName
                    // would refer to UploadMedia's own field.
                    this.photoName = this@VerificationPhotoViewModel.photoName
                    contentType = FileUtils.getMimeType(file)
                    fileSize = file.length()
                    userName = getUserName()
                }
            }
                .subscribeOn(a_2.a())
                .observeOn(a_2.b())
                .flatMap {
                    // Swaps the built request for the server response carrying the photo and
                    // pre-signed post.
                    uploadMedia(it)
                }
                .subscribe({
                    // This subscriber does not clear uploading; that happens in the
                    // UploadVerifyPhotoEvent handler or in the error branch below.
                    TwineApplication.getInstance().uploadPhotoWithLocation(it.photo, pathVar, it.preSignedPost, challengeId)
                }, {
                    // A failure while resizing, building the request or in submitMedia resets the
                    // same state that the upload event handler resets.
                    it.printStackTrace()
                    uploading.o( false)
                    error.o( it)
                    verificationResult.o( SessionManager.session().user?.verificationResult)
                })
        )
    }

    @l_2(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerificationPhotoEvent) {
        // Only refreshes the result; the uploading flag and error are left untouched.
        verificationResult.o( SessionManager.session().user?.verificationResult)
    }

    private fun uploadMedia(media: UploadMedia): y_2<S3PhotoVerificationResponse> =
        ApiService.getInstance().submitMedia(media)

    /**
     * startUpload's success step passes this value with the upload, so it must be set before
     * starting.
     */
    fun setChallengeId(challengeId: String?) { this.challengeId = challengeId }
    fun getUserName() = SessionManager.session().user?.name ?: ""
    fun getUploading(): LiveData<Boolean> = uploading
    fun getChallengeId() = challengeId
    fun getPhotoPath() = photoPath
    fun getError(): LiveData<Throwable> = error
    fun getVerificationResult(): LiveData<VerificationResult> = verificationResult
    fun isVerified() = SessionManager.session().user.isScammed
}
