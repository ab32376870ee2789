package com.mingle.twine.fragments

import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base of fragments that edit the user: updateUser sends the user through UserManager (which keeps
 * the returned user as the session's and posts UserReloadedEvent) and reports the outcome to
 * onUpdateUserResult.
 */
abstract class BaseUpdateUserFragment : BaseFragment() {

    /** Does nothing for a null user. */
    fun updateUser(user: User?) {
        user ?: return
        TwineApplication.instance.appComponent.appConfig.updateUser(user)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                onUpdateUserResult(true, "")
            }, { error ->
                onUpdateUserResult(false, TwineApplication.instance.retrofitHelper?.getErrorMessage(error)
                    ?: getString(R.string.tw_error_unknown))
            })
    }

    /** Told once per updateUser; the message is empty on success. */
    open fun onUpdateUserResult(isSuccessful: Boolean, errorMessage: String) {
    }
}
