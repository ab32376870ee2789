/*
 * Hosts the reset-password flow and picks which password fragment fills the container at start.
 * The current user from SessionManager decides the choice. With no user, or a user whose
 * canLogout is true, ChangePasswordFragment is shown and gets the intent's token extra as its
 * arguments. Any other user gets SetPasswordFragment. Both fragments are placed under the same
 * tag, so each show method checks the type of whatever is stored there.
 */
package com.mingle.twine.activities.onboarding.password

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.databinding.ActivityResetPasswordBinding
import app.account.TokenLoginFragment as ChangePasswordFragment
import app.account.PasswordChangeFragment as SetPasswordFragment

class ResetPasswordActivity : BaseTwineActivity() {

    private lateinit var binding: ActivityResetPasswordBinding

    companion object {
        private const val ARG_TOKEN = "token"
    }

    /**
     * Copies the "token" extra from the launching intent into a new Bundle. If the extra is
     * absent, the key is stored with a null value.
     */
    private fun createFragmentArguments(): Bundle {
        return Bundle().apply {
            putString(ARG_TOKEN, intent.getStringExtra(ARG_TOKEN))
        }
    }

    private fun showInitialFragment() {
        SessionManager.getInstance().currentUser.apply {
            // Example: a signed-in user with canLogout false lands on SetPasswordFragment. A null
            // user falls through to the else branch and gets ChangePasswordFragment.
            when {
                this != null -> {
                    if (isCanLogout) {
                        showChangePasswordFragment()
                    } else {
                        showSetPasswordFragment()
                    }
                }
                else -> showChangePasswordFragment()
            }
        }
    }

    fun showChangePasswordFragment() {
        val initialFragment = supportFragmentManager.findFragmentByTag("javaClass")
        // Both fragment types share the "javaClass" tag. A SetPasswordFragment found there fails
        // this check, so a new ChangePasswordFragment is created with the token arguments.
        if (initialFragment !is ChangePasswordFragment) {
            supportFragmentManager.beginTransaction().add(
                    R.id.container,
                    ChangePasswordFragment().apply {
                        arguments = createFragmentArguments()
                    },
                    "javaClass"
            ).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(initialFragment).commitAllowingStateLoss()
        }
    }

    fun showSetPasswordFragment() {
        val initialFragment = supportFragmentManager.findFragmentByTag("javaClass")
        if (initialFragment !is SetPasswordFragment) {
            supportFragmentManager.beginTransaction().add(R.id.container, SetPasswordFragment(), "javaClass").commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(initialFragment).commitAllowingStateLoss()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password)

        showInitialFragment()
    }
}
