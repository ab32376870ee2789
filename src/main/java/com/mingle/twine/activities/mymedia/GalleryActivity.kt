/*
 * Lets the user pick a photo or video from device storage and returns it to the caller as an
 * activity result. Once storage or media permissions are held, a PhotoFragment fills the screen.
 * Tapping an item builds a MediaPreviewActivity intent on an IO thread and launches it through a
 * launcher registered in onCreate. A successful preview result becomes photo_path or video_path
 * extras with a generated file name, and this activity then finishes.
 */
package com.mingle.twine.activities.mymedia

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle

import app.countdown.EmailValidator
import com.mingle.twine.utils.AppPermissionUtils as PermissionUtils

import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.gallery.ui.MediaPreviewActivity
import com.mingle.twine.gallery.ui.PhotoFragment
import app.gallery.GalleryAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.mingle.global.utils.PathUtils as UriPathResolver


class GalleryActivity : BaseTwineActivity() {

    private lateinit var mediaPreviewResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate. registerForActivityResult must be called before the activity is started.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        mediaPreviewResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Runs each time MediaPreviewActivity returns and hands its result to
            // handleMediaResult.
            handleMediaResult(this, it)
        }

        super.onCreate(savedInstanceState)
    }

    private fun requestStoragePermission() {
        // From Tiramisu onward the image and video media permissions are requested. From Q only
        // read access is requested. Older versions ask for write access, which also covers reading.
        val permissionNames = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // If every listed permission is already held, the picker opens at once. Otherwise request
        // code 0 routes the answer to onRequestPermissionsResult.
        if (permissionNames.all { PermissionUtils.hasPermission(this, it) }) {
            openMediaPicker()
        } else {
            PermissionUtils.requestPermissions(this, permissionNames, 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 0 is handled here. A full grant opens the picker, and a non-empty
        // result with any denial closes the activity.
        if (requestCode == 0) {
            when {
                PermissionUtils.allGranted(grantResults) -> {
                    openMediaPicker()
                }
                // An empty result means the request was interrupted, not denied
                grantResults.isNotEmpty() -> {
                    finish()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        requestStoragePermission()
    }

    private fun openMediaPicker() {
        // Missing extras fall back to photo and video enabled and auto-delete disabled.
        val photoEnabled = intent.extras?.getBoolean("KEY_ENABLE_PHOTO", true) ?: true
        val videoEnabled = intent.extras?.getBoolean("KEY_ENABLE_VIDEO", true) ?: true
        val enableAutoDelete = intent.extras?.getBoolean("ENABLE_AUTO_DELETE", false) ?: false

        val fragment = supportFragmentManager.findFragmentByTag(PhotoFragment::class.java.simpleName)
        val restored = fragment as? PhotoFragment
        // A restored fragment is reused without a second add. The click listener is set in both
        // cases, so a restored fragment also reports taps to this activity instance.
        run {
            (restored ?: PhotoFragment.newInstance(false, false, photoEnabled, videoEnabled)).apply {
                if (restored == null) supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, this, PhotoFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
                setOnMediaClickListener(object : PhotoFragment.OnMediaClickListener {
                    override fun onMediaClick(event: GalleryAdapter.SelectionEvent) {
                        // Taps whose event has no item, or whose item has no uri, are ignored.
                        if (event.item != null) {
                            val item = event.item
                            if (item?.uri != null) {
                                val activity = this@GalleryActivity
                                // Resolving the content uri to a file path happens on an IO
                                // thread, and the preview launches on the main thread. AutoDispose
                                // ends the subscription at ON_DESTROY, so a late result does not
                                // launch a preview. Errors are only printed, and the tap then has
                                // no visible effect.
                                Single.fromCallable { buildPreviewIntent(activity, event, enableAutoDelete) }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(AutoDispose.autoDisposable(
                                        AndroidLifecycleScopeProvider.from(
                                            this@GalleryActivity.lifecycle,
                                            Lifecycle.Event.ON_DESTROY
                                        )
                                    ))
                                    .subscribe(
                                        Consumer { launchPreview(activity, it) },
                                        Consumer { logError(it) }
                                    )
                            }
                        }
                    }

                    override fun onCameraClick() {
                    }
                })
            }
        }
    }

    /**
     * Ends with RESULT_OK and puts the path under photo_path, so the caller can tell it apart from
     * a video result, which uses video_path. Both kinds carry file_name and auto_delete.
     */
    fun returnPhotoResult(fileName: String, localPath: String?, enableAutoDelete: Boolean) {
        val intent = Intent()
        intent.putExtra("photo_path", localPath)
        intent.putExtra("file_name", fileName)
        intent.putExtra("auto_delete", enableAutoDelete)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun returnVideoResult(fileName: String, localPath: String?, enableAutoDelete: Boolean) {
        val intent = Intent()
        intent.putExtra("video_path", localPath)
        intent.putExtra("file_name", fileName)
        intent.putExtra("auto_delete", enableAutoDelete)
        setResult(RESULT_OK, intent)
        finish()
    }
    companion object {

        /**
         * The result is used only when it is RESULT_OK and has data. If both paths are non-empty,
         * the photo wins. If neither is set, nothing happens and the gallery stays open. For
         * example, photo_path "/x.jpg" with video_path null calls returnPhotoResult with a
         * generated name plus ".jpg".
         */
        private fun handleMediaResult(activity: GalleryActivity, result: ActivityResult) {
            val data = result.data
            if (result.resultCode == RESULT_OK && data != null) {
                val videoPath = data.getStringExtra("video_path")
                val photoPath = data.getStringExtra("photo_path")
                val enableAutoDelete = data.getBooleanExtra("auto_delete", false)
                if (!TextUtils.isEmpty(photoPath)) {
                    activity.returnPhotoResult(
                        EmailValidator.generateFileName() + ".jpg",
                        photoPath,
                        enableAutoDelete
                    )
                } else if (!TextUtils.isEmpty(videoPath)) {
                    activity.returnVideoResult(
                        EmailValidator.generateFileName() + ".mp4",
                        videoPath,
                        enableAutoDelete
                    )
                }
            }
        }

        private fun launchPreview(activity: GalleryActivity, intent: Intent) {
            // The result of this launch comes back through the callback registered in onCreate.
            activity.mediaPreviewResultLauncher.launch(intent)
        }

        /**
         * The three booleans become the extras that openMediaPicker reads. enableDeleteDialog is
         * stored under ENABLE_AUTO_DELETE.
         */
        fun buildIntent(
            context: Context,
            enablePhoto: Boolean,
            enableVideo: Boolean,
            enableDeleteDialog: Boolean
        ): Intent {
            return Intent(context, GalleryActivity::class.java).apply {
                putExtra("KEY_ENABLE_PHOTO", enablePhoto)
                putExtra("KEY_ENABLE_VIDEO", enableVideo)
                putExtra("ENABLE_AUTO_DELETE", enableDeleteDialog)
            }
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            enablePhoto: Boolean,
            enableVideo: Boolean,
            enableDeleteDialog: Boolean
        ): Intent {
            return buildIntent(context, enablePhoto, enableVideo, enableDeleteDialog)
        }
    }

}

/**
 * Called on the IO thread. Only the path matching the item's type is resolved, and the other extra
 * is put as null. So the preview receives at most one path unless the item reports being both an
 * image and a video.
 */
private fun buildPreviewIntent(
    activity: GalleryActivity,
    event: GalleryAdapter.SelectionEvent,
    enableAutoDelete: Boolean
): Intent {
    return Intent(activity, MediaPreviewActivity::class.java).apply {
        putExtra(
            "photo_path",
            if (event.item.isImage()) UriPathResolver.getPath(
                activity,
                event.item.getContentUri()
            ) else null
        )
        putExtra(
            "video_path",
            if (event.item.isVideo()) UriPathResolver.getPath(
                activity,
                event.item.getContentUri()
            ) else null
        )
        putExtra("enable_auto_delete", enableAutoDelete)
    }
}

private fun logError(throwable: Throwable) {
    throwable.printStackTrace()
}
