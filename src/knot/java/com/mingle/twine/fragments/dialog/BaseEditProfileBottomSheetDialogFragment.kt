package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.prefs.SessionManager
import app.user.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base of the profile editor's sheets: each builds its content in onCreateContentView and hands
 * the edited user to saveUser, which sends it to the server, keeps the returned user as the
 * session's and reports the outcome to onSaveResult and then onSaveFinished.
 */
abstract class BaseEditProfileBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    protected abstract fun onSaveResult(isSuccessful: Boolean, errorMessage: String?)

    protected abstract fun onSaveFinished(isSuccessful: Boolean, errorMessage: String?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContentView(inflater, container, savedInstanceState)

    /** Does nothing for a null user. */
    fun saveUser(user: User?) {
        user ?: return
        ApiService.getInstance().updateUser(user.id, user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ updated ->
                SessionManager.getInstance().updateUser(updated)
                onSaveResult(true, null)
                onSaveFinished(true, null)
            }, { error ->
                val message = TwineApplication.instance.retrofitHelper?.getErrorMessage(error)
                onSaveResult(false, message)
                onSaveFinished(false, message)
            })
    }
}
