/*
 * Settings screen for push notification preferences, driven by PushNotificationViewModel.
 * initContentView sets the layout and toolbar, then injects viewModelProvider through a Dagger
 * component. It then observes three LiveData streams: save-button visibility, save result and
 * loading state. The Save menu item calls saveConfig, and the outcome comes back through
 * saveResult: an error opens a dialog and a null value closes the activity.
 * PushNotificationConfigFragment fills the container and is found by its class name after
 * recreation, so only one instance is added.
 */
package com.mingle.twine.activities.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityPushNotificationConfigBinding
import com.mingle.twine.fragments.settings.PushNotificationConfigFragment
import injection.FeatureComponentFactory
import modules.ActivityModule
import com.mingle.twine.utils.TwineDialogHelper
import viewmodels.PushNotificationViewModel

class PushNotificationConfigActivity : BaseTwineActivity() {

    /**
     * Assigned by the Dagger inject call in initContentView. Because it is lateinit, reading it before
     * that call throws.
     */
    lateinit var viewModelProvider: ViewModelProvider

    private var viewModel: PushNotificationViewModel? = null
    private var fragment: PushNotificationConfigFragment? = null
    private var saveMenuItem: MenuItem? = null
    private lateinit var binding: ActivityPushNotificationConfigBinding

    // activity functions ------------------------------------------------------------------------------------------------

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * A null value from LiveData hides the item. While the menu has not been created, saveMenuItem
     * is null and nothing happens; onCreateOptionsMenu applies the current value later.
     */
    private fun updateSaveMenuItemVisibility(isVisible: Boolean?) {
        saveMenuItem?.setVisible(isVisible == true)
    }

    /**
     * A non-null Throwable of any type shows the same generic unknown-error dialog and keeps the
     * screen open. A null emission finishes the activity.
     */
    private fun handleError(error: Throwable?) {
        error?.also {
            TwineDialogHelper.showSimpleDialog(
                    this,
                    getString(R.string.tw_error),
                    getString(R.string.tw_error_unknown),
                    null
            )
        } ?: run {
            finish()
        }
    }

    /**
     * A null value counts as not loading, so the progress dialog is hidden.
     */
    private fun updateLoadingState(isLoading: Boolean?) {
        if (isLoading == true) {
            showProgressDialog(false)
        } else {
            hideProgress()
        }
    }

    // activity lifecycle ------------------------------------------------------------------------------------------------

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_notification_config)

        setUpToolbar()

        // view model

        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().appComponent)
                .build()
                .plus(ActivityModule(this))
                .inject(this)

        // viewModelProvider is only usable because the Dagger chain just above filled it. The
        // three observers are tied to this activity's lifecycle.
        viewModel = viewModelProvider[PushNotificationViewModel::class.java].apply {
            saveVisibility().observe(this@PushNotificationConfigActivity) {
                updateSaveMenuItemVisibility(it)
            }

            saveResult().observe(this@PushNotificationConfigActivity) {
                handleError(it)
            }

            loading().observe(this@PushNotificationConfigActivity) {
                updateLoadingState(it)
            }
        }

        // ui

        if (savedInstanceState != null) {
            // The manager can already hold the fragment only after recreation. The safe cast
            // yields null if the tag is missing or holds another type, and that leads to a fresh
            // fragment below.
            fragment = supportFragmentManager.findFragmentByTag(PushNotificationConfigFragment::class.java.simpleName) as? PushNotificationConfigFragment
        }

        // Adding only when no fragment was found keeps a second copy from stacking in the
        // container after a configuration change.
        if (fragment == null) {
            val accountSettingFragment = PushNotificationConfigFragment()

            supportFragmentManager.beginTransaction().add(R.id.container, accountSettingFragment, PushNotificationConfigFragment::class.java.simpleName).commitAllowingStateLoss()

            fragment = accountSettingFragment
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tw_activity_account_setting, menu)

        saveMenuItem = menu.findItem(R.id.action_save)
        // The menu can be created after saveVisibility has already emitted, so its current value
        // is applied here. The observer alone would have missed it while saveMenuItem was still
        // null.
        saveMenuItem?.setVisible(viewModel?.saveVisibility()?.value == true)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Save only starts the request; loading and the result arrive later through the
            // observers set in initContentView. Other items go straight to the superclass handling.
            R.id.action_save -> viewModel?.saveConfig()
        }
        return super.onOptionsItemSelected(item)
    }
}
