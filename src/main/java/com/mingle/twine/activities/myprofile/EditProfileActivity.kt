/*
 * Hosts the profile editor: initContentView creates or recovers an EditProfileFragment, and a back
 * handler asks for confirmation when that fragment reports unsaved changes. showMediaFragment
 * stores the chosen UserMedia and puts a MediaPlayerFragment into the same container. The two
 * exit methods later hand that stored media back to the editor fragment before calling the back
 * dispatcher. A permission result with code 2 leads either to the location sheet or to a location
 * request. shouldBindLocationService returns true for this screen.
 */
package com.mingle.twine.activities.myprofile

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityProfileEditBinding
import com.mingle.twine.fragments.myprofile.EditProfileFragment
import app.mediaviewer.MediaPlayerFragment
import com.mingle.twine.models.UserMedia
import com.mingle.twine.services.ForegroundOnlyLocationService
import com.mingle.twine.utils.TwineDialogHelper

class EditProfileActivity : BaseTwineActivity() {

    private lateinit var binding: ActivityProfileEditBinding

    /**
     * Holds the editor so the back handler and the media exit methods can reach it. It stays null
     * if a restored instance has nothing under the expected tag.
     */
    private var fragment: EditProfileFragment? = null
    /**
     * Set only by showMediaFragment. Both exit methods do nothing while it is null.
     */
    private var userMedia: UserMedia? = null

    override fun shouldBindLocationService(): Boolean {
        return true
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this,
            com.innovate.HongKongSocial.R.layout.activity_profile_edit
        )
        // After recreation the editor is looked up by tag instead of being built again, so the
        // container does not get a second copy. The tag is the same simple class name that the
        // else branch passes when it first adds the fragment.
        fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(EditProfileFragment::class.java.simpleName) as? EditProfileFragment
        } else {
            val editProfileFragment = EditProfileFragment().also {
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.container, it, EditProfileFragment::class.java.simpleName)
                        .commitAllowingStateLoss()
            }
            editProfileFragment
        }
        setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this activity as its lifecycle owner, so it is active
        // only while the activity is.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                        return
                    }
                    // Only an explicit true from hasUnsavedChanges shows the dialog. A null fragment
                    // counts as nothing to save, and the activity finishes at once.
                    if (fragment?.hasUnsavedChanges() == true) {
                        // The first callback finishes without saving. The second is empty, so
                        // declining leaves the user on the editor.
                        TwineDialogHelper.showConfirmDialog(
                            this@EditProfileActivity,
                            "",
                            getString(com.innovate.HongKongSocial.R.string.tw_edit_profile_save_notification),
                            {
                                finish()
                            },
                            { },
                        )
                    } else {
                        finish()
                    }
                }
            },
        )
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
    ) {
        when (requestCode) {
            2 -> {
                // Goes on only if the array is not empty and no entry was denied.
                if (grantResults.isNotEmpty() && grantResults.none { it == PackageManager.PERMISSION_DENIED }) {
                    // If permission is granted but location is off on the device, the sheet is
                    // shown instead of a location request.
                    if (!ForegroundOnlyLocationService.isLocationEnabled(applicationContext)) {
                        initViewsLocation()
                    } else {
                        requestLocation(true, true)
                    }
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Keeps the media for the later exit calls and gives the same object to the new
     * MediaPlayerFragment.
     */
    fun showMediaFragment(userMedia: UserMedia) {
        this.userMedia = userMedia
        val mediaFragment = MediaPlayerFragment().apply {
            setUserMedia(userMedia)
        }

        supportFragmentManager.beginTransaction()
                .add(
                        R.id.container,
                        mediaFragment,
                        MediaPlayerFragment::class.java.simpleName,
                )
                .addToBackStack(MediaPlayerFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    /**
     * Does nothing when the activity is finishing, the editor fragment is missing or no media was
     * stored. Otherwise it passes the stored media to the editor's setPrimaryMedia and then calls
     * onBackPressed() on the back dispatcher.
     */
    fun discardMediaAndExit() {
        if (!isFinishing) {
            fragment?.apply {
                this@EditProfileActivity.userMedia?.let {
                    setPrimaryMedia(it)
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Uses the same guards as discardMediaAndExit but passes the stored media to the editor's
     * removeMedia instead.
     */
    fun saveMediaAndExit() {
        if (!isFinishing) {
            fragment?.apply {
                this@EditProfileActivity.userMedia?.let {
                    removeMedia(it)
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
