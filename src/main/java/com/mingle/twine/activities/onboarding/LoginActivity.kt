/*
 * Sets the login layout and makes sure the container holds a LoginFragment. It adds a new one when
 * none is found under its tag, and otherwise shows the found fragment.
 */
package com.mingle.twine.activities.onboarding

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.innovate.HongKongSocial.R
import com.mingle.twine.databinding.ActivityLoginBinding
import app.onboarding.fragments.ForgotPasswordFragment as LoginFragment

class LoginActivity : BaseLogOnActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, com.innovate.HongKongSocial.R.layout.activity_login)

        setupLoginFragment()
    }

    private fun setupLoginFragment() {
        // The lookup and the add below use the same tag expression, so a fragment added before
        // recreation is found here.
        val fragment = supportFragmentManager.findFragmentByTag(LoginFragment::javaClass.name)
        // Anything under this tag that is not a LoginFragment is treated like no fragment, and a
        // new LoginFragment is added.
        if (fragment == null || fragment !is LoginFragment) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, LoginFragment(), LoginFragment::javaClass.name)
                    .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
    }
}
