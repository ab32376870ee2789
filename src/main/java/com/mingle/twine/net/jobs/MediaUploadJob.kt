/*
 * Uploads photos, videos and verification photos to presigned POST targets as a WorkManager
 * worker. The enqueue methods serialize a FileUploadData with a type code (0 photo, 1 video, 3
 * verification photo) into the work input beside an action string. doWork decodes that input,
 * stores the record through TwineStore, marks its key as in flight, and then starts the matching
 * upload. Each upload builds a multipart body from the presigned fields plus the local file and
 * subscribes asynchronously. On completion the stored record is deleted, its key is released and
 * uploadPending starts any stored uploads that are not already in flight. The in-flight key set
 * lives in the companion object, so every worker instance in the process shares it.
 */
package com.mingle.twine.net.jobs

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.Toast
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.user.ApiService
import callback.ResultCallback
import com.innovate.HongKongSocial.R
import com.mingle.global.model.response.S3PreSignedPost
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.FileUploadData
import com.mingle.twine.models.eventbus.UploadVerifyPhotoEvent
import com.mingle.twine.models.requests.Base
import com.mingle.twine.models.response.VerificationResult
import app.countdown.GsonUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Collections
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import scheduling.WorkManagerProvider
import app.prefs.SessionManager
import app.twine.store.TwineStore
import com.mingle.twine.utils.scheduler.SchedulerUtils
import network.request.ErrorLogger
import network.request.MediaTypes

/**
 * Each run either starts the one upload described by its input or, when the input has no known
 * action, starts every stored upload whose key is not yet claimed.
 */
class MediaUploadJob(appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    /**
     * Bound to the main looper so that the verification callbacks, which may run on a background
     * thread, can post their toasts where a Toast can be shown.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Combines type and local path, for example type 1 and path /a/b.mp4 give "1:/a/b.mp4". The
     * same file stored once as a photo and once as a video therefore gets two distinct keys, while
     * two records with the same type and path share one key.
     */
    private fun uploadKey(data: FileUploadData) = "${data.type}:${data.fullLocalPath}"

    /**
     * Only frees the key; the stored record stays, so a later uploadPending can start it again.
     */
    private fun releaseUpload(data: FileUploadData) {
        inFlightUploads.remove(uploadKey(data))
    }

    /**
     * Deletes the stored record and then frees its key; when data is null no key is touched.
     */
    private fun finishUpload(data: FileUploadData?) {
        TwineStore.deleteFileUpload(data)
        data?.let { releaseUpload(it) }
    }

    companion object {

        // Keys of the stored uploads that are currently being uploaded in this process.
        private val inFlightUploads: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

        // Runs the job without input so that the stored pending uploads are processed.
        @JvmStatic
        fun scheduleUploads() {
            val manager = WorkManagerProvider.workManager
            // No input data is set, so ACTION reads as null in doWork and the run falls through to
            // uploadPending.
            val workRequest = OneTimeWorkRequestBuilder<MediaUploadJob>()
                    .build()
            // When no WorkManager is available the request is silently dropped.
            manager?.enqueue(workRequest)
        }

        /**
         * The upload reads s3PreSignedPosts[0] and its fields, so the list needs at least one post
         * with non-null fields; otherwise the exception is caught and logged when the upload
         * starts.
         */
        @JvmStatic
        fun enqueuePhoto(
                id: Int,
                photoName: String,
                fullLocalPath: String,
                s3PreSignedPosts: ArrayList<S3PreSignedPost>) {
            val data = FileUploadData()
            data.type = 0
            data.id = id
            data.filename = photoName
            data.fullLocalPath = fullLocalPath
            data.s3PreSignedPosts = s3PreSignedPosts
            val inputData = workDataOf(
                Pair("ACTION", "UPLOAD_PHOTO_ACTION"),
                Pair("FILE_DATA", GsonUtils.toJson40(data))
            )
            val manager = WorkManagerProvider.workManager
            val workRequest = OneTimeWorkRequestBuilder<MediaUploadJob>()
                    .setInputData(inputData)
                    .build()
            manager?.enqueue(workRequest)
        }

        /**
         * Same as enqueuePhoto but with type 3, and it also carries fromScreen, which is recorded
         * in analytics once the upload succeeds.
         */
        @JvmStatic
        fun enqueueVerifyPhoto(
            id: Int,
            photoName: String,
            fullLocalPath: String,
            s3PreSignedPosts: ArrayList<S3PreSignedPost>,
            fromScreen: String
        ) {
            val data = FileUploadData()
            data.type = 3
            data.id = id
            data.filename = photoName
            data.fullLocalPath = fullLocalPath
            data.fromScreen = fromScreen
            data.s3PreSignedPosts = s3PreSignedPosts
            val inputData = workDataOf(
                Pair("ACTION", "UPLOAD_VERIFY_PHOTO_ACTION"),
                Pair("FILE_DATA", GsonUtils.toJson40(data))
            )
            val manager = WorkManagerProvider.workManager
            val workRequest = OneTimeWorkRequestBuilder<MediaUploadJob>()
                    .setInputData(inputData)
                    .build()
            manager?.enqueue(workRequest)
        }

        /**
         * The posts list may hold one image target and one video target; uploadVideo tells them
         * apart by content type, not by position.
         */
        @JvmStatic
        fun enqueueVideo(
                id: Int,
                videoName: String,
                fullLocalPath: String,
                s3PreSignedPosts: ArrayList<S3PreSignedPost>
        ) {
            val data = FileUploadData()
            data.type = 1
            data.id = id
            data.filename = videoName
            data.fullLocalPath = fullLocalPath
            data.s3PreSignedPosts = s3PreSignedPosts
            val inputData = workDataOf(
                    Pair("ACTION", "UPLOAD_VIDEO_ACTION"),
                    Pair("FILE_DATA", GsonUtils.toJson40(data))
            )
            val manager = WorkManagerProvider.workManager
            val workRequest = OneTimeWorkRequestBuilder<MediaUploadJob>()
                    .setInputData(inputData)
                    .build()
            manager?.enqueue(workRequest)
        }
    }

    /**
     * Runs after a photo upload completes and reports the id and name to the server. Either
     * outcome clears the session-active flag set when the upload began, and success also posts a
     * toast to the main thread.
     */
    private fun submitPhotoVerification(id: Int, name: String?) {
        val base = Base(applicationContext)
        val api = ApiService.getInstance()
        api.submitPhotoVerification(id, name, base)
                .subscribe(object : ResultCallback() {

                    override fun onComplete() {
                        TwineApplication.getInstance().setSessionActive(false)
                        try {
                            handler.post { showToast() }
                        } catch (e: Throwable) {
                            ErrorLogger.logError(e)
                        }
                    }

                    override fun onError(e: Throwable) {
                        TwineApplication.getInstance().setSessionActive(false)
                    }

                    private fun showToast() {
                        Toast.makeText(TwineApplication.getInstance().applicationContext,
                                R.string.tw_setting_upload_photo_waiting_approved, Toast.LENGTH_SHORT).show()
                    }

                })
    }

    /**
     * Video counterpart of submitPhotoVerification, with the same flag handling and its own toast
     * text.
     */
    private fun submitVideoVerification(id: Int, name: String?) {
        val base = Base(applicationContext)
        val api = ApiService.getInstance()
        api.submitVideoVerification(id, name, base)
            .subscribe(object : ResultCallback() {

                override fun onComplete() {
                    TwineApplication.getInstance().setSessionActive(false)
                    try {
                        handler.post { showToast() }
                    } catch (e: Throwable) {
                        ErrorLogger.logError(e)
                    }
                }

                override fun onError(e: Throwable) {
                    TwineApplication.getInstance().setSessionActive(false)
                }

                private fun showToast() {
                    Toast.makeText(TwineApplication.getInstance().applicationContext,
                        R.string.tw_setting_upload_video_waiting_approved, Toast.LENGTH_SHORT).show()
                }

            })
    }

    // Ends a verification photo upload; e is null when the upload succeeded.
    private fun onUploadFailed(data: FileUploadData?, e: Throwable?) {
        // Success and failure end the same way: listeners receive the event carrying e, the record
        // is deleted so it is never retried, and the remaining stored uploads are started.
        TwineApplication.getInstance().setSessionActive(false)
        EventBus.getDefault().post(UploadVerifyPhotoEvent(e))
        finishUpload(data)
        uploadPending()
    }

    private fun uploadPending() {
        // Each completed upload calls this method again, so the whole stored queue drains one
        // completion after another.
        val pendingFileUploads = TwineStore.fileUploads
        if (pendingFileUploads != null && !pendingFileUploads.isEmpty()) {
            for (i in pendingFileUploads.indices) {
                // add both tests and claims the key in one step on the synchronized set. A record
                // claimed by saveUploadData, or by an earlier pass that has not finished, is
                // therefore not started a second time.
                if (!inFlightUploads.add(uploadKey(pendingFileUploads[i]))) continue
                when (pendingFileUploads[i].type) {
                    0 -> // photo
                        uploadPhoto(pendingFileUploads[i])
                    1 -> // video
                        uploadVideo(pendingFileUploads[i])
                    3 -> // verification photo
                        uploadVerifyPhoto(pendingFileUploads[i])
                }
            }
        }
    }

    /**
     * Raises the session-active flag before any request is built. Exceptions thrown while building
     * the request are logged and only free the key, so the record stays stored for a later pass.
     */
    private fun uploadPhoto(data: FileUploadData?) {
        if (data == null) {
            return
        }
        try {
            TwineApplication.getInstance().setSessionActive(true)
            val s3PreSignedPost = data.s3PreSignedPosts[0]
            val url = s3PreSignedPost.getUrl()
            val bodyData = File(data.fullLocalPath).asRequestBody(MediaTypes.multipartFormData)
            // The presigned fields become form parts and the file is put under "file", replacing
            // any field that already has that name.
            val bodyWithParam = MediaTypes.toRequestDataWithType(s3PreSignedPost.getFields()!!.toMap())
            bodyWithParam["file"] = bodyData
            val api = ApiService.getInstance()
            // The request runs on the background scheduler and its callbacks are observed on the
            // main thread.
            api.uploadMedia(url, bodyWithParam)
                    .subscribeOn(SchedulerUtils.background())
                    .observeOn(SchedulerUtils.mainThread())
                    .subscribe(object : ResultCallback() {
                        // The server is told about the photo before the record is deleted and the
                        // next stored uploads are started.
                        override fun onComplete() {
                            submitPhotoVerification(data.id, data.filename)
                            finishUpload(data)
                            uploadPending()
                        }

                        // The record is deleted, so a failed photo is not picked up again by
                        // uploadPending, and this path starts no further uploads.
                        override fun onError(e: Throwable) {
                            finishUpload(data)
                            TwineApplication.getInstance().setSessionActive(false)
                        }
                    })
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
            releaseUpload(data)
            TwineApplication.getInstance().setSessionActive(false)
        }
    }

    /**
     * Needs a signed-in user, because on success the user's verification result is reset. Without
     * one the key is freed and the record stays stored.
     */
    private fun uploadVerifyPhoto(data: FileUploadData?) {
        val user = SessionManager.getInstance().currentUser
        if (data == null || user == null) {
            data?.let { releaseUpload(it) }
            return
        }
        try {
            TwineApplication.getInstance().setSessionActive(true)
            val s3PreSignedPost = data.s3PreSignedPosts[0]
            val url = s3PreSignedPost.getUrl()
            val bodyData = File(data.fullLocalPath).asRequestBody(MediaTypes.multipartFormData)
            val bodyWithParam = MediaTypes.toRequestDataWithType(s3PreSignedPost.getFields()!!.toMap())
            bodyWithParam["file"] = bodyData
            val api = ApiService.getInstance()
            api.uploadMedia(url, bodyWithParam)
                    .subscribeOn(SchedulerUtils.background())
                    .observeOn(SchedulerUtils.mainThread())
                    .subscribe(object : ResultCallback() {
                        // fromScreen falls back to an empty string when it is null. The
                        // verification result is replaced with an empty one and saved before
                        // success is signalled with a null error.
                        override fun onComplete() {
                            Analytics.recordVerificationSource(data.fromScreen ?: "")
                            user.setVerificationResult(VerificationResult.empty())
                            SessionManager.getInstance().updateUser(user)
                            onUploadFailed(data, null)
                        }

                        override fun onError(e: Throwable) {
                            onUploadFailed(data, e)
                        }
                    })
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
            onUploadFailed(data, e)
        }
    }

    /**
     * Targets are picked by the content type in their fields: one containing "image" becomes the
     * thumbnail and one containing "video" becomes the video. A later match overwrites an earlier
     * one, and posts with neither type are ignored. For example, posts with "image/jpeg" and
     * "video/mp4" yield one target each.
     */
    private fun uploadVideo(data: FileUploadData?) {
        if (data == null) {
            return
        }
        try {
            TwineApplication.getInstance().setSessionActive(true)

            var s3SignedThumbnail: S3PreSignedPost? = null
            var s3SignedVideo: S3PreSignedPost? = null
            data.s3PreSignedPosts.forEach {
                if (it.getFields()?.getContentType() != null) {
                    if (it.getFields()?.getContentType()?.contains("image") == true) {
                        s3SignedThumbnail = it
                    } else if (it.getFields()?.getContentType()?.contains("video") == true) {
                        s3SignedVideo = it
                    }
                }
            }

            // The thumbnail is a MINI_KIND frame taken from the video file and compressed to JPEG
            // at quality 80. It is uploaded on its own, and its result is only logged, so it never
            // affects the record, the key or the video upload. When no frame can be extracted,
            // this step is skipped.
            s3SignedThumbnail?.let { thumbnailPost ->
                val thumbBitmap = ThumbnailUtils.createVideoThumbnail(data.fullLocalPath, MediaStore.Images.Thumbnails.MINI_KIND)
                thumbBitmap?.let {
                    val stream = ByteArrayOutputStream()
                    thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    val imageInByte: ByteArray = stream.toByteArray()

                    val thumbBody = imageInByte.toRequestBody(MediaTypes.imageJpg)
                    val thumbBodyWithParams = MediaTypes.toRequestDataWithType(thumbnailPost.getFields()!!.toMap())
                    thumbBodyWithParams["file"] = thumbBody
                    ApiService.getInstance().uploadMedia(thumbnailPost.getUrl(), thumbBodyWithParams)
                            .subscribeOn(SchedulerUtils.background())
                            .subscribe(object : ResultCallback() {
                                override fun onComplete() {
                                    ErrorLogger.logInfo("MediaUploadJob", "uploadVideoThumbnail onComplete")
                                }

                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                }
                            })
                }
            }

            // With no video target nothing more is uploaded, the key is freed and the record stays
            // stored.
            if (s3SignedVideo == null) releaseUpload(data)
            s3SignedVideo?.let { videoPost ->
                val url = videoPost.getUrl()
                val bodyData = File(data.fullLocalPath).asRequestBody(MediaTypes.multipartFormData)
                val bodyWithParams = MediaTypes.toRequestDataWithType(videoPost.getFields()!!.toMap())
                bodyWithParams["file"] = bodyData

                val api = ApiService.getInstance()
                api.uploadMedia(url, bodyWithParams)
                        .subscribeOn(SchedulerUtils.background())
                        .subscribe(object : ResultCallback() {
                            // On success the server is told about the video, the record is deleted
                            // and the remaining stored uploads are started. On error the record is
                            // deleted without any retry.
                            override fun onComplete() {
                                submitVideoVerification(data.id, data.filename)
                                finishUpload(data)
                                uploadPending()
                            }

                            override fun onError(e: Throwable) {
                                finishUpload(data)
                                TwineApplication.getInstance().setSessionActive(false)
                            }
                        })
            }
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
            releaseUpload(data)
            TwineApplication.getInstance().setSessionActive(false)
        }
    }

    /**
     * Claims the key before the asynchronous insert, so an uploadPending pass that sees the new
     * record before this upload ends skips it. Null input returns null, which makes the upload
     * methods return at once.
     */
    private fun saveUploadData(data: FileUploadData?): FileUploadData? {
        if (data == null) {
            return null
        }
        inFlightUploads.add(uploadKey(data))
        TwineStore.insertFileUploadAsync(data)
        return data
    }

    /**
     * Actions are matched ignoring case, and a null or unknown action runs uploadPending. Decoding
     * or start-up errors are logged. Success is always returned as soon as the uploads are
     * started, while they continue on RxJava threads, so WorkManager never sees a failed upload; a
     * stored record is retried only by a later pass over the pending uploads.
     */
    override fun doWork(): Result {
        try {
            val action = inputData.getString("ACTION")
            if ("UPLOAD_VIDEO_ACTION".equals(action, ignoreCase = true)) {
                val data = GsonUtils.fromJson40(inputData.getString("FILE_DATA"), FileUploadData::class.java)
                uploadVideo(saveUploadData(data))
            } else if ("UPLOAD_PHOTO_ACTION".equals(action, ignoreCase = true)) {
                val data = GsonUtils.fromJson40(inputData.getString("FILE_DATA"), FileUploadData::class.java)
                uploadPhoto(saveUploadData(data))
            } else if ("UPLOAD_VERIFY_PHOTO_ACTION".equals(action, ignoreCase = true)) {
                val data = GsonUtils.fromJson40(inputData.getString("FILE_DATA"), FileUploadData::class.java)
                uploadVerifyPhoto(saveUploadData(data))
            } else {
                uploadPending()
            }
        } catch (e: Throwable) {
            ErrorLogger.logError(e)
        }

        return Result.success()
    }
}
