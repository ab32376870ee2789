/*
 * Runs a two-step request when the form is submitted. First, a completable from FeedManager gets
 * at most 4000 ms. Whether it completes or fails, including the TimeoutException raised when the
 * time runs out, a login with the entered email follows. Both subscriptions are tied through
 * AutoDispose to ON_DESTROY, so no callback runs after the fragment is destroyed. A successful
 * login shows ForgotEmailSentDialog, whose OK finishes the host activity, and a failed login goes
 * to handleError.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.mingle.twine.databinding.FragmentForgotPasswordBinding
import com.mingle.twine.fragments.dialog.ForgotEmailSentDialog
import app.countdown.FeedManager
import app.onboarding.fragments.SignUpFormFragment
import app.user.ApiService
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoLoginFragment : SignUpFormFragment() {

    private lateinit var binding: FragmentForgotPasswordBinding

    private fun startTimedRequest(activity: FragmentActivity) {
        // If the completable is still pending after 4000 ms, timeout disposes it and signals an
        // error. For example, a call that would take 6 s is cut off at 4 s and onTimeoutError
        // runs.
        FeedManager.getInstance().createForgotPasswordCompletable()
            .timeout(4000L, TimeUnit.MILLISECONDS)
            .doOnSubscribe { onRequestDone(it) }
            .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ onTimeoutSuccess() }, { onTimeoutError(it) })
    }

    private fun startLogin(activity: FragmentActivity) {
        ApiService.getInstance().login(emailText)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ showFinishDialog(activity) }, { onRequestError(it) })
    }

    /**
     * Runs when the subscription is made, before any result arrives. It only clears the activity
     * loading flag, and the Disposable is not kept.
     */
    private fun onRequestDone(d: Disposable) {
        setActivityLoading(false)
    }

    private fun onTimeoutSuccess() {
        startLoginWhenReady()
    }

    /**
     * Errors, timeouts included, are not reported and lead to the same login as success does.
     */
    private fun onTimeoutError(e: Throwable) {
        startLoginWhenReady()
    }

    private fun startLoginWhenReady() {
        runWithActivity {
            startLogin(it)
        }
    }

    /**
     * The progress is dismissed before the dialog appears.
     */
    private fun showFinishDialog(activity: FragmentActivity) {
        dismissProgress()
        val dialog = ForgotEmailSentDialog()
        dialog.show(activity.supportFragmentManager, null)
        dialog.setOnOkClickListener(object : ForgotEmailSentDialog.OnOkClickListener {
            override fun onOkClick() {
                // The dialog's own activity is used, so a dialog that is no longer attached
                // finishes nothing.
                dialog.activity?.finish()
            }
        })
    }

    private fun onRequestError(e: Throwable) {
        handleError(e)
        dismissProgress()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSubmit() {
        runWithActivity {
            startTimedRequest(it)
        }
    }
}
