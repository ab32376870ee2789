package com.mingle.twine.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base of the profile editor's sheets: each builds its content in onCreateContentView and hands
 * the edited user to saveUser, which sends it through UserManager (the returned user becomes the
 * session's, and UserReloadedEvent is posted) and reports the outcome to onSaveResult and then
 * onSaveFinished.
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
        TwineApplication.instance.appComponent.appConfig.updateUser(user)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                onSaveResult(true, null)
                onSaveFinished(true, null)
            }, { error ->
                val message = TwineApplication.instance.retrofitHelper?.getErrorMessage(error)
                onSaveResult(false, message)
                onSaveFinished(false, message)
            })
    }
}
