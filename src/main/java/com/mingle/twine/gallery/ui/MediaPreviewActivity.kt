/*
 * An activity that previews one local photo or video file named by a path extra and returns a
 * chosen file to its caller. Reading the intent picks the media kind, and each kind is shown in a
 * fragment that is reused by tag when one already exists. The public return methods put the path,
 * file name and auto-delete flag into an OK result and finish the activity.
 */
package com.mingle.twine.gallery.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.FrameContainerBinding
import app.media.ui.PhotoPreviewFragment
import app.media.ui.VideoReviewFragment
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import java.io.File

class MediaPreviewActivity : BaseTwineActivity() {

	private lateinit var binding: FrameContainerBinding

	override fun initContentView(savedInstanceState: Bundle?) {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_media)
		loadMediaFromIntent()
	}

	/**
	 * Loads the video or photo whose path is given in the intent.
	 */
	private fun loadMediaFromIntent() {
		val intent = intent
		val videoFilePath: String? = intent?.getStringExtra(KEY_VIDEO_PATH)
		val photoFilePath: String? = intent?.getStringExtra(KEY_PHOTO_PATH)
		// Defaults to true when the extra is absent or the intent is null. For example, a caller
		// that passes only photo_path gets autoDelete true.
		val autoDelete = intent?.getBooleanExtra(KEY_ENABLE_AUTO_DELETE, true) ?: true

		// When both paths are given, only the video is shown. When neither is given, no fragment
		// is added.
		if (null != videoFilePath) {
			val uri = Uri.fromFile(File(videoFilePath))
			showVideoPreview(uri, autoDelete)
		} else if (null != photoFilePath) {
			val uri = Uri.fromFile(File(photoFilePath))
			showPhotoPreview(uri, autoDelete)
		}
	}

	/**
	 * Shows a fragment to preview the given photo.
	 */
	private fun showPhotoPreview(uri: Uri, autoDelete: Boolean) {
		val fm = supportFragmentManager
		// Looking up the fragment by its simple class name lets an instance restored after
		// recreation be reused with the new uri instead of adding a second copy.
		// commitAllowingStateLoss avoids an exception after state has been saved, but the
		// transaction may then be lost.
		var fragment: Fragment? = fm.findFragmentByTag(PhotoPreviewFragment::class.java.simpleName)
		fm.beginTransaction().apply {
			if (null == fragment) {
				fragment = PhotoPreviewFragment.newInstance(uri, autoDelete)
				add(R.id.container, fragment as PhotoPreviewFragment, PhotoPreviewFragment::class.java.simpleName)
				commitAllowingStateLoss()
			} else if (fragment is PhotoPreviewFragment) {
				(fragment as PhotoPreviewFragment?)?.setPhoto(uri)
				show(fragment!!)
				commitAllowingStateLoss()
			}
		}
	}

	/**
	 * Shows a fragment to preview the given video.
	 */
	private fun showVideoPreview(uri: Uri, autoDelete: Boolean) {
		val fm = supportFragmentManager
		var fragment: Fragment? = fm.findFragmentByTag(VideoReviewFragment::class.java.simpleName)
		fm.beginTransaction().apply {
			if (null == fragment) {
				fragment = VideoReviewFragment.newInstance(uri, autoDelete)
				// Unlike photos, which go into R.id.container, the video fragment goes into the
				// window's root content view.
				add(android.R.id.content, fragment as VideoReviewFragment, VideoReviewFragment::class.java.simpleName)
				commitAllowingStateLoss()
			} else if (fragment is VideoReviewFragment) {
				(fragment as VideoReviewFragment).setVideo(uri)
				show(fragment!!)
				commitAllowingStateLoss()
			}
		}
	}

	/**
	 * Returns result to caller.
	 */
	fun returnPhotoResult(fileName: String, photoFilePath: String, autoDelete: Boolean) {
		// The flag is written under auto_delete, which is a different key from the
		// enable_auto_delete extra read at start.
		val resultIntent = Intent().apply {
			putExtra(KEY_PHOTO_PATH, photoFilePath)
			putExtra(KEY_FILE_NAME, fileName)
			putExtra(KEY_AUTO_DELETE, autoDelete)
		}
		setResult(Activity.RESULT_OK, resultIntent)
		finish()
	}

	/**
	 * Mirrors returnPhotoResult, but uses the video path key. Callers can therefore tell the media
	 * kind by which path extra is present.
	 */
	fun returnVideoResult(fileName: String, videoFilePath: String, autoDelete: Boolean) {
		val resultIntent = Intent().apply {
			putExtra(KEY_VIDEO_PATH, videoFilePath)
			putExtra(KEY_FILE_NAME, fileName)
			putExtra(KEY_AUTO_DELETE, autoDelete)
		}
		setResult(Activity.RESULT_OK, resultIntent)
		finish()
	}



	/**
	 * These keys are used both for the incoming intent and for the result intent.
	 */
	companion object {
		private const val KEY_PHOTO_PATH = "photo_path"
		private const val KEY_VIDEO_PATH = "video_path"
		private const val KEY_FILE_NAME = "file_name"
		private const val KEY_AUTO_DELETE = "auto_delete"
		private const val KEY_ENABLE_AUTO_DELETE = "enable_auto_delete"
	}
}
