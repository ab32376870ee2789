/*
 * Shows the notifications list with a toolbar action button whose enabled state follows the view
 * model. initContentView must run the Dagger inject call before it reads viewModelProvider,
 * because that lateinit field is set only by injection and is used right after to get
 * NotificationsViewModel. The actionEnabled observer goes through handleEnabledChange to
 * updateButtonState. Clicks on the action button reach onActionClick. The fragment is recovered by
 * tag after recreation or else created new.
 */
package com.mingle.twine.activities.notification

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import app.binding.ActivityNotificationsBinding
import app.notifications.NotificationsFragment
import injection.FeatureComponentFactory
import modules.ActivityModule
import app.countdown.GuardedClickListener
import viewmodels.NotificationsViewModel
import io.plaidapp.util.ColorUtils
import javax.inject.Inject

class NotificationsActivity : BaseTwineActivity() {

    /**
     * Built with 300L. Only clicks on imgAction go on to the view model, and any other view is
     * ignored.
     */
    private val clickListener = object : GuardedClickListener(
        300L
    ) {
        override fun onValidClick(v: View?) {
            when {
                v === binding.imgAction -> viewModel?.refreshNotifications()
                else -> Unit
            }
        }
    }

    private lateinit var binding: ActivityNotificationsBinding

    /**
     * Filled by the inject call in initContentView. Reading it earlier would throw, since it is
     * lateinit.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    private var fragment: NotificationsFragment? = null
    private var viewModel: NotificationsViewModel? = null

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notifications)
        setupToolbar()

        // Inject dependencies
        FeatureComponentFactory
            .builder()
            .appComponent(TwineApplication.getInstance().appComponent)
            .build()
            .plus(ActivityModule(this))
            .inject(this)

        // Prepare view model
        viewModel = viewModelProvider.get(NotificationsViewModel::class.java)
        // A null value from actionEnabled is dropped by handleEnabledChange, so the button keeps
        // its last state.
        viewModel?.hasUnread?.observe(
            this,
            { handleEnabledChange(this, it) }
        )

        // Fragment
        fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(
                NotificationsFragment::class.java.simpleName
            ) as? NotificationsFragment
        } else {
            null
        }

        fragment = fragment ?: NotificationsFragment().also {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.layoutContent,
                    it,
                    NotificationsFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }

        // Listeners
        binding.imgAction.setOnClickListener(clickListener)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Enabled uses the full navigation icon colour. Disabled uses the same colour with alpha
     * scaled by 0.4f, so the icon looks faded. SRC_IN tints only the icon's own pixels.
     */
    private fun updateButtonState(enabled: Boolean) {
        if (enabled) {
            binding.imgAction.setEnabled(true)
            binding.imgAction.setColorFilter(
                ContextCompat.getColor(this, R.color.tw_navigationIconColor),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.imgAction.setEnabled(false)
            binding.imgAction.setColorFilter(
                ColorUtils.modifyAlpha(
                    ContextCompat.getColor(this, R.color.tw_navigationIconColor),
                    0.4f
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    companion object {

        /**
         * A static helper that takes the activity as a parameter and calls updateButtonState only
         * for a non-null value.
         */
        private fun handleEnabledChange(
            activity: NotificationsActivity,
            enabled: Boolean?
        ) = enabled?.let { activity.updateButtonState(it) }

    }
}
