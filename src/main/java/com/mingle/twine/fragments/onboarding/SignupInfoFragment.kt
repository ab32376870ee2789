/*
 * Checks the email typed on the signup info screen with the server, and only when the host is
 * SignUpInfoActivity. If the server accepts it, the email and input code are stored on that
 * activity before it moves on to the name and age step. The request is bound to the lifecycle, so
 * it is disposed at ON_DESTROY. A taken email, whether reported as an invalid result or as an HTTP
 * error of that type, shows a plain error dialog; other failures show a dialog whose retry re-runs
 * submitSignup. When the view is created, an email the activity already holds is written back into
 * the field.
 */
package com.mingle.twine.fragments.onboarding

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.SignUpInfoActivity
import com.mingle.twine.databinding.FragmentSignupInfoBinding
import com.mingle.twine.models.response.BaseError
import app.user.ApiService
import com.mingle.twine.utils.TwineDialogHelper
import com.mingle.twine.utils.TwineUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import retrofit2.HttpException
import app.onboarding.fragments.SignUpFormFragment

class SignupInfoFragment : SignUpFormFragment() {

    private lateinit var binding: FragmentSignupInfoBinding

    public override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onSubmit() {
        // The activity is copied into a local so the smart cast to SignUpInfoActivity still holds
        // inside the async callbacks; under any other host nothing is submitted.
        val activity = activity
        if (activity is SignUpInfoActivity) {
            // The email is trimmed before it is sent; autoDisposable stops the callbacks from
            // running once the lifecycle reaches ON_DESTROY.
            ApiService.getInstance()
                .validateEmail(binding.etEmail.text.toString().trim())
                .doOnSubscribe { setActivityLoading(false) }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ response ->
                    dismissProgress()
                    if (response.isAvailable) {
                        // Only non-null values overwrite the activity's fields, so a null keeps
                        // whatever the activity stored earlier.
                        emailText?.let {
                            activity.email = it
                        }
                        passwordText?.let {
                            activity.inputCode = it
                        }
                        activity.showNameAgeFragment(true)
                    } else {
                        showEmailTakenDialog(activity)
                    }
                }, { throwable ->
                    dismissProgress()
                    if (throwable is HttpException) {
                        // If retrofitHelper is null, baseError is null and the generic retry
                        // dialog is shown.
                        val baseError: BaseError? = TwineApplication.instance.retrofitHelper?.parseError(throwable)
                        // The comparison ignores case, so an errorType in upper case also counts
                        // as a taken email.
                        if (baseError != null && "email_has_already_been_taken".equals(baseError.errorType, ignoreCase = true)) {
                            showEmailTakenDialog(activity)
                        } else {
                            showErrorDialog(activity)
                        }
                    } else {
                        showErrorDialog(activity)
                    }
                })
        }
    }

    private fun showEmailTakenDialog(context: Context) {
        TwineDialogHelper.showCommonErrorDialog(context, context.getString(R.string.tw_email_already_taken), null)
    }

    private fun showErrorDialog(context: Context) {
        // The retry calls submitSignup again, which re-reads the email field, so any edits made in
        // the meantime are what gets sent.
        TwineDialogHelper.showConfirmDialog(context, getString(R.string.tw_error), getString(R.string.tw_confirm_retry), {
            // retry
            onSubmit()
        }, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding must already be set by createContentView before this runs, or the lateinit
        // access throws.
        setupTermsAndPrivacy(binding.tvTermsAndPrivacy)
        restoreEmailField()
    }

    private fun restoreEmailField() {
        val activity = activity
        if (activity is SignUpInfoActivity) {
            // TextUtils.isEmpty treats null and "" alike, and in both cases the field is left
            // untouched.
            if (!TextUtils.isEmpty(activity.email)) {
                binding.etEmail.setText(activity.email)
                // The email section is hidden only when loginType is 2 and the restored text,
                // trimmed of spaces and control characters, is a valid email; otherwise it stays
                // editable.
                if (activity.loginType == 2) {
                    val text = binding.etEmail.text.toString().trim { it <= ' ' }
                    if (TwineUtils.isValidEmail(text)) {
                        binding.layoutEmail.visibility = View.GONE
                    }
                }
            }
        }
    }
}
