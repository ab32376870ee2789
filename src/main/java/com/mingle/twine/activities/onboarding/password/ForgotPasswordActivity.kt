/*
 * Hosts the forgot-password screen. After setting its bound layout it puts a single
 * ForgotPasswordFragment into the container. It first looks the fragment up by tag, so an existing
 * instance takes the second branch instead of a new one being created.
 */
package com.mingle.twine.activities.onboarding.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityForgotPasswordBinding
import app.account.AutoLoginFragment as ForgotPasswordFragment

class ForgotPasswordActivity : BaseTwineActivity() {
    private lateinit var binding: ActivityForgotPasswordBinding

    private fun showForgotPasswordFragment() {
        // The tag is the literal string "javaClass", the same one used when the fragment is added.
        // The lookup can therefore find a fragment the manager already holds, for example after
        // the activity is recreated.
        val initialFragment = supportFragmentManager.findFragmentByTag("javaClass")
        if (initialFragment !is ForgotPasswordFragment) {
            supportFragmentManager.beginTransaction().add(R.id.container, ForgotPasswordFragment(), "javaClass").commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(initialFragment).commitAllowingStateLoss()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)

        showForgotPasswordFragment()
    }
}
