/*
 * Chooses between two requests on submit, based on the "token" argument. With a token,
 * loginWithToken sends the token and passwordText, with null replaced by an empty string. On
 * success, an OK dialog restarts the app on SignUpActivity. Without a token, setPassword sends the
 * session user's id (0 if there is none), a null email and the password field text. On success,
 * canLogout is copied to the user, CanLogoutChangedEvent is posted and an OK dialog finishes the
 * activity. Each request is tied through AutoDispose to ON_DESTROY. Both error paths dismiss the
 * progress and call handleError.
 */
package app.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.binding.ChangePasswordBindingBase
import app.dialog.OkDialogFragment
import app.onboarding.fragments.SignUpFormFragment
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.activities.onboarding.SignUpActivity
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.models.response.SetPasswordRespone
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class TokenLoginFragment : SignUpFormFragment() {

    private lateinit var binding: ChangePasswordBindingBase

    /**
     * A null response or a missing session user only dismisses the progress, with no event and no
     * dialog.
     */
    private fun onPasswordSetSuccess(respone: SetPasswordRespone?) {
        dismissProgress()
        if (respone != null) {
            val user = SessionManager.getInstance().user
            if (user != null) {
                user.isCanLogout = respone.canLogout
                EventBus.getDefault().post(CanLogoutChangedEvent())
                showDialogWhenReady(object : OkDialogFragment.OnOkClickListener {
                    override fun onClick() {
                        activity?.finish()
                    }
                })
            }
        }
    }

    private fun onPasswordSetError(e: Throwable) {
        dismissProgress()
        handleError(e)
    }

    private fun loginWithToken(token: String, password: String) {
        ApiService.getInstance().loginWithToken(token, password)
            .doOnSubscribe { onLoginRequestDone(it) }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ showLoginSuccessDialog() }, { onLoginError(it) })
    }

    /**
     * Here the dialog's OK opens SignUpActivity instead of finishing the current activity.
     */
    private fun showLoginSuccessDialog() {
        dismissProgress()
        showDialogWhenReady(object : OkDialogFragment.OnOkClickListener {
            override fun onClick() {
                openSignUpActivity()
            }
        })
    }

    /**
     * Runs when the subscription is made and only clears the activity loading flag.
     */
    private fun onLoginRequestDone(d: Disposable) {
        setActivityLoading(false)
    }

    private fun onLoginError(e: Throwable) {
        dismissProgress()
        handleError(e)
    }

    private fun onSignUpRequestDone(d: Disposable) {
        setActivityLoading(false)
    }

    private fun showDialogWhenReady(okClickedListener: OkDialogFragment.OnOkClickListener) {
        runWithActivity {
            showOkDialog(okClickedListener, it)
        }
    }

    private fun showOkDialog(okClickedListener: OkDialogFragment.OnOkClickListener, activity: FragmentActivity) {
        val dialog = OkDialogFragment.newInstance()
        dialog.setOnOkClickListener(okClickedListener)
        dialog.show(activity.supportFragmentManager, null)
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task first, so
     * SignUpActivity is left as the only one and Back cannot return here. Nothing happens if the
     * fragment has no activity.
     */
    private fun openSignUpActivity() {
        activity?.run {
            val intent = Intent(this, SignUpActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = ChangePasswordBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The token path reads passwordText, while the setPassword path reads binding.passwordField
     * directly.
     */
    override fun onSubmit() {
        val token = arguments?.getString("token")
        if (token != null) {
            loginWithToken(token, passwordText.orEmpty())
        } else {
            ApiService.getInstance()
                .setPassword(SessionManager.getInstance().user?.id ?: 0, null, binding.passwordField.text.toString())
                .doOnSubscribe { onSignUpRequestDone(it) }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ onPasswordSetSuccess(it) }, { onPasswordSetError(it) })
        }
    }
}
