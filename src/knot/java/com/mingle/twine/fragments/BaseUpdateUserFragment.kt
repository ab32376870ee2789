package com.mingle.twine.fragments

import app.prefs.SessionManager
import app.user.ApiService
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base of fragments that edit the user: updateUser sends the user to the server, keeps the
 * returned user as the session's and reports the outcome to onUpdateUserResult.
 */
abstract class BaseUpdateUserFragment : BaseFragment() {

    /** Does nothing for a null user. */
    fun updateUser(user: User?) {
        user ?: return
        ApiService.getInstance().updateUser(user.id, user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ updated ->
                SessionManager.getInstance().updateUser(updated)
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
