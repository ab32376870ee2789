/*
 * Runs an email-and-password sign-in form, with an underlined link that opens the password-reset
 * screen. On submit the credentials go to the login API, and each returned user passes through a
 * step that clears every local Room table. The result is bound to the fragment lifecycle until
 * ON_DESTROY. A successful login stores the session and user preferences, then hands the user to
 * the hosting BaseLogOnActivity. A failed login picks between an account-not-found dialog, no
 * dialog, or a retry dialog whose retry action runs the whole submit again.
 */
package app.onboarding.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.user.ApiService
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.BannedActivity
import com.mingle.twine.activities.onboarding.BaseLogOnActivity
import com.mingle.twine.activities.onboarding.password.ForgotPasswordActivity
import com.mingle.twine.models.User
import com.mingle.twine.room.TwineRoomDatabase
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.binding.BaseSignInBinding
import network.request.ErrorLogger
import app.prefs.AppPrefs
import retrofit2.HttpException
import app.countdown.DeviceStorage
import app.countdown.DialogUtils
import app.countdown.ThrottledClickListener

class ForgotPasswordFragment : SignUpFormFragment() {

    /**
     * Assigned in createContentView, so any access before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: BaseSignInBinding
    /**
     * A single instance is attached only to the forgot-password text; it is an inner class so it
     * can compare the clicked view against binding.
     */
    private val linkListener = ForgotPasswordLinkListener()

    protected override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                             savedInstanceState: Bundle?): View {
        binding = BaseSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content = SpannableString(getString(R.string.tw_forgot_password))
        // Covers the whole string, from index 0 to its length, so the entire link text is
        // underlined.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.tvForgotPassword.text = content
        setupTermsAndPrivacy(binding.tvTermsAndPrivacy)
        binding.tvForgotPassword.setOnClickListener(linkListener)
    }

    override fun onSubmit() {
        val email = binding.edtEmail.text.toString().trim()
        val password = binding.edtPassword.text.toString()
        // Clearing the tables inside map means it happens only after the server returns a user,
        // and before any success handling sees that user.
        ApiService.getInstance().login(email, password)
                .doOnSubscribe { hideLoading() }
                .map { user -> clearLocalCache(user) }
                .`as`(AutoDispose.autoDisposable<User>(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ user -> onLoginSuccess(user) }, { error -> onLoginError(error) })
    }

    private fun openForgotPasswordScreen() {
        runWithActivity { activity: FragmentActivity -> launchForgotPasswordActivity(activity) }
    }

    private fun launchForgotPasswordActivity(activity: FragmentActivity) {
        val intent = Intent(activity, ForgotPasswordActivity::class.java)
        startActivity(intent)
    }


    private fun hideLoading() {
        setActivityLoading(false)
    }

    private fun clearLocalCache(user: User): User {
        TwineRoomDatabase.getInstance(TwineApplication.instance).clearAllTables()
        return user
    }

    private fun onLoginSuccess(user: User?) {
        dismissProgress()
        saveUserAndProceed(user)
    }

    private fun saveUserAndProceed(user: User?) {
        var activity = activity
        // Nothing is saved when the user is missing or the fragment is not hosted by a
        // BaseLogOnActivity, for example after it has been detached.
        if (user == null || activity !is BaseLogOnActivity) return
        // Banned users never get a stored session; the host is replaced by BannedActivity and
        // finished.
        if (user.isBanned) {
            BannedActivity.start(activity)
            activity.finish()
            return
        }
        DeviceStorage.saveSession(TwineApplication.instance.applicationContext, AppPrefs.getInstance().getDeviceId(TwineApplication.instance), user.authToken)
        // A missing channel_setting is treated the same as an empty age range, so the stored age
        // limits stay unchanged.
        val ageRange = if (user.channel_setting == null) null else user.channel_setting!!.age_range
        if (ageRange != null && !TextUtils.isEmpty(ageRange)) {
            // The string is split on commas and trailing empty pieces are dropped, so "18,35"
            // gives ["18","35"] (min 18, max 35), while "18," gives ["18"] and is skipped by the
            // size check.
            val split = Regex(",").split(ageRange, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.size == 2) {
                // A non-numeric part such as "a,35" throws NumberFormatException; it is logged,
                // and neither age limit is written because the minimum is parsed first.
                try {
                    val minAge = split[0].toInt()
                    val maxAge = split[1].toInt()
                    AppPrefs.getInstance().setMinAge(TwineApplication.instance, minAge)
                    AppPrefs.getInstance().setMaxAge(TwineApplication.instance, maxAge)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }
        }
        if (!TextUtils.isEmpty(user.countryCode)) AppPrefs.getInstance().setCountryCode(TwineApplication.instance.applicationContext, user.countryCode)
        if (!TextUtils.isEmpty(user.location)) AppPrefs.getInstance().setLocationName(TwineApplication.instance.applicationContext, user.location)
        // Runs last, so the session and preferences above are already stored when the host
        // continues.
        activity.onLogOnSuccess(user)
    }

    private fun onLoginError(error: Throwable) {
        dismissProgress()
        handleLoginError(error)
    }

    private fun handleLoginError(error: Throwable) {
        // An HttpException body is parsed into a server error code; any other failure, such as a
        // network error, goes straight to the retry dialog.
        if (error is HttpException) {
            val errorBody = error.response()?.errorBody()
            val baseError = TwineApplication.instance.retrofitHelper?.parseError(errorBody)
            if (baseError != null && "account_is_not_found" == baseError.code) {
                showAccountNotFound(baseError.message)
            } else if (baseError == null || "under_maintenance" != baseError.code) {
                showRetryDialog()
            }
        } else {
            showRetryDialog()
        }
    }

    private fun showAccountNotFound(error: String?) {
        val context = activity
        // The support dialog is skipped when the server sent no message or the fragment has no
        // activity.
        if (error != null && context != null) {
            DialogUtils.showSupportDialog(context, error, null)
        }
    }

    private fun showRetryDialog() {
        val context = activity ?: return
        // Choosing retry resubmits the current field values; declining finishes the hosting
        // activity.
        DialogUtils.showConfirmDialog(context, context.getString(R.string.tw_error),
                context.getString(R.string.tw_confirm_retry),
                { retryLogin() },
                { finishActivity(context) })
    }

    private fun retryLogin() {
        onSubmit()
    }

    private fun finishActivity(activity: FragmentActivity) {
        activity.finish()
    }

    /****************************************************************************************
     * Listeners
     */

    inner class ForgotPasswordLinkListener : ThrottledClickListener() {

        override fun onThrottledClick(v: View?) {
            if (v == binding.tvForgotPassword) {
                openForgotPasswordScreen()
            }
        }
    }
}
