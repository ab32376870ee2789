package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.binding.AbstractEditEmailPasswordBinding
import app.dialog.OkDialogFragment
import app.onboarding.fragments.SignUpFormFragment
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.models.eventbus.CanLogoutChangedEvent
import com.mingle.twine.models.response.SetPasswordRespone
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.Locale

class PasswordChangeFragment : SignUpFormFragment() {

    private lateinit var binding: AbstractEditEmailPasswordBinding

    private fun onRequestDone(d: Disposable) {
        setActivityLoading(false)
    }

    /**
     * A null response or a missing session user only dismisses the progress, with no event and no
     * dialog.
     */
    private fun onUpdateSuccess(respone: SetPasswordRespone?) {
        dismissProgress()
        if (respone != null) {
            val user = SessionManager.getInstance().user
            if (user != null) {
                // A null email in the reply keeps the user's current email, while canLogout is
                // always overwritten.
                if (respone.email != null) {
                    user.email = respone.email
                }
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

    private fun onUpdateError(e: Throwable) {
        dismissProgress()
        handleError(e)
    }

    /**
     * The dialog is shown only once runWithActivity provides an activity.
     */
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

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = AbstractEditEmailPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSubmit() {
        // With no session user, the id sent is 0.
        ApiService.getInstance()
            .setPassword(SessionManager.getInstance().user?.id ?: 0,
                binding.emailField.text.toString().lowercase(Locale.ROOT).trim(),
                binding.passwordField.text.toString())
            .doOnSubscribe { onRequestDone(it) }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ onUpdateSuccess(it) }, { onUpdateError(it) })
    }
}
