/*
 * Hosts the profile editing fragment under a toolbar with an up arrow, and asks for confirmation
 * on back when edits are unsaved. The fragment is found by its class-name tag, so it is the same
 * one after recreation. The activity also opts into location service binding, and reacts to
 * request code 3 by either calling initViewsLocation or starting the location service.
 */
package com.mingle.twine.activities.myprofile

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.services.ForegroundOnlyLocationService
import app.countdown.DialogUtils
import app.mediaviewer.EditProfileFragment
import app.binding.AppBarBinding2

class MyProfileActivity : BaseTwineActivity() {

    private lateinit var binding: AppBarBinding2
    private var myProfileFragment: EditProfileFragment? = null

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun onDiscardConfirmed(activity: MyProfileActivity, view: View?) {
        activity.finish()
    }

    override fun initContentView(bundle: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_profile)

        // A null bundle means a fresh start; after recreation the fragment manager has already
        // restored the fragment, so adding it again would stack a duplicate.
        myProfileFragment = if (bundle == null) {
            EditProfileFragment().also { myProfileFragment ->
                supportFragmentManager.beginTransaction().add(R.id.container, myProfileFragment, EditProfileFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        } else {
            // The safe cast yields null if no tagged fragment exists, and back then never prompts.
            supportFragmentManager.findFragmentByTag(EditProfileFragment::class.java.simpleName) as? EditProfileFragment
        }

        setupToolbar()
    }

    override fun onBackPressed() {
        // Comparing with true makes a null fragment count as having no unsaved changes.
        if (myProfileFragment?.hasUnsavedChanges() == true) {
            val activity = this
            DialogUtils.showConfirmDialog(this,
                "", getString(R.string.tw_edit_profile_save_notification),
                { onDiscardConfirmed(activity, it) }, { onKeepEditing(it) })
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Intentionally empty: dismissing the dialog just leaves the user on the screen.
     */
    private fun onKeepEditing(view: View?) {
    }

    override fun shouldBindLocationService(): Boolean = true

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Location permission request
            3 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!ForegroundOnlyLocationService.isLocationEnabled(applicationContext)) {
                    initViewsLocation()
                } else {
                    startLocationService()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
