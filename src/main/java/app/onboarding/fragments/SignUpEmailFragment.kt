/*
 * Runs the email step of sign-up inside SignUpInfoActivity. On submit the trimmed email goes to
 * the server for validation, with the result bound to the fragment lifecycle until ON_DESTROY. If
 * the email is available, the email and password values are copied into the activity and it
 * advances to the name and age step. A taken email, whether reported as unavailable or as an HTTP
 * error code, shows a support dialog, and other failures offer a retry. When the view is created,
 * an email already held by the activity is prefilled.
 */
package app.onboarding.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.user.ApiService
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.SignUpInfoActivity
import com.mingle.twine.models.response.ValidateAttribute
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.mingle.twine.databinding.FragmentSignupInfoBinding
import retrofit2.HttpException
import app.countdown.DialogUtils
import app.countdown.EmailValidator

class SignUpEmailFragment : SignUpFormFragment() {

    private lateinit var binding: FragmentSignupInfoBinding

    /**
     * Create the Fragment view
     */
    public override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                          savedInstanceState: Bundle?): View {
        binding = FragmentSignupInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTermsAndPrivacy(binding.tvTermsAndPrivacy)
        prefillEmailField()
    }

    override fun onSubmit() {
        val activity = activity
        // Submission does nothing outside SignUpInfoActivity; the activity captured here is the
        // one both callbacks use.
        if (activity !is SignUpInfoActivity) return
        val email = binding.etEmail.text.toString().trim()
        ApiService.getInstance().validateEmail(email)
                .doOnSubscribe { hideLoading() }
                .`as`(AutoDispose.autoDisposable<ValidateAttribute>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ attribute -> onEmailValidated(activity, attribute) }
                ) { error -> onEmailValidationError(activity, error) }
    }

    private fun hideLoading() {
        setActivityLoading(false)
    }

    private fun onEmailValidated(activity: FragmentActivity, attribute: ValidateAttribute) {
        dismissProgress()
        if (attribute.isAvailable) {
            // The cast cannot fail, because onSubmit only subscribes when the host is a
            // SignUpInfoActivity.
            updateEmailAddress(activity as SignUpInfoActivity)
            goToNext(activity)
        } else {
            showEmailTakenDialog(activity)
        }
    }

    private fun onEmailValidationError(activity: Context, error: Throwable) {
        dismissProgress()
        if (error is HttpException) {
            val errorBody = error.response()?.errorBody()
            val baseError = TwineApplication.instance.retrofitHelper?.parseError(errorBody)
            // The server error type is compared ignoring case, so "EMAIL_HAS_ALREADY_BEEN_TAKEN"
            // also counts as taken.
            if (baseError != null && "email_has_already_been_taken".equals(baseError.errorType, ignoreCase = true)) {
                showEmailTakenDialog(activity)
            } else {
                showRetryDialog(activity)
            }
        } else {
            showRetryDialog(activity)
        }
    }

    private fun showEmailTakenDialog(context: Context) {
        DialogUtils.showSupportDialog(context, context.getString(R.string.tw_email_already_taken), null)
    }

    private fun updateEmailAddress(activity: SignUpInfoActivity) {
        // Only non-null values overwrite the activity fields, so a null emailText or passwordText
        // keeps whatever the activity already holds.
        emailText?.let { activity.email = it }
        passwordText?.let { activity.inputCode = it }
    }

    private fun goToNext(activity: FragmentActivity) {
        (activity as SignUpInfoActivity).showNameAgeFragment(true)
    }

    private fun showRetryDialog(context: Context) {
        // Unlike the sign-in form, there is no cancel action, so declining just closes the dialog
        // and leaves the user on this step.
        DialogUtils.showConfirmDialog(context, getString(R.string.tw_error),
                getString(R.string.tw_confirm_retry),
                { retrySubmit() },
                null)
    }

    private fun retrySubmit() {
        onSubmit()
    }

    private fun prefillEmailField() {
        val activity = activity
        if (activity is SignUpInfoActivity) {
            if (!TextUtils.isEmpty(activity.email)) {
                binding.etEmail.setText(activity.email)
                // When loginType is 2 and the prefilled email is valid, the whole email section is
                // hidden so it cannot be edited.
                if (activity.loginType == 2) {
                    // The trim removes every leading and trailing character at or below a space,
                    // control characters included, before validation.
                    val value = binding.etEmail.text.toString().trim { it <= ' ' }
                    if (EmailValidator.isValid(value)) binding.layoutEmail.visibility = View.GONE
                }
            }
        }
    }
}
