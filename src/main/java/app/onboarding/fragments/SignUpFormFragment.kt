/*
 * Base fragment for an email and password sign-up form that checks each field shortly after typing
 * stops and hands submission to a subclass. Each text watcher clears validatePending, cancels its
 * field's queued runnable and posts it again on the main-looper handler after 600 ms, so only the
 * check after the last keystroke runs. Each validator sets its TextInputLayout error and then
 * re-checks the whole form to enable or dim the save button. onViewCreated must run first, because
 * it finds the views, loads the error strings and attaches the listeners.
 */
package app.onboarding.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.countdown.DialogUtils
import com.mingle.global.utils.PixelUtil
import app.countdown.EmailValidator
import app.countdown.ThrottledClickListener
import com.google.android.material.textfield.TextInputLayout
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.settings.PrivacyPolicyActivity
import com.mingle.twine.activities.settings.TermConditionsActivity
import home.AdFragment
import com.mingle.twine.utils.font.CalligraphyTypefaceSpan as CustomTypefaceSpan
import java.util.Locale
import retrofit2.HttpException

abstract class SignUpFormFragment : AdFragment() {
  /**
   * Error messages are filled from resources in onViewCreated and returned or shown by the
   * validators.
   */
  private var errorEmailInvalidFormat: String? = null
  private var errorPasswordInvalid: String? = null
  private var errorPasswordAtleast: String? = null
  private var errorPasswordEmail: String? = null
  private var errorPasswordMatching: String? = null
  var backArrowView: View? = null
    private set
  var cancelButton: View? = null
    private set
  var saveButton: View? = null
    private set
  private var parentView: View? = null
  var backgroundView: View? = null
    private set
  private var textLayoutEmail: TextInputLayout? = null
  private var textLayoutPassword: TextInputLayout? = null
  private var textLayoutConfirmPassword: TextInputLayout? = null
  private var etEmail: EditText? = null
  private var etPassword: EditText? = null
  private var etConfirmPassword: EditText? = null
  private var errorIcon: View? = null

  /**
   * Set true whenever a validator runs and false on every edit. The save click calls onSubmit only
   * while it is true, so a tap within 600 ms of typing is dropped.
   */
  var validatePending: Boolean = false
  /**
   * Shared by the three debounced runnables; posting to the main looper keeps validation on the UI
   * thread.
   */
  var handler: Handler = Handler(Looper.getMainLooper())
    private set

  /**
   * Each field has one fixed runnable instance, so removeCallbacks cancels exactly that field's
   * queued check.
   */
  private val emailValidationRunnable = Runnable { validateEmail() }
  private val passwordValidationRunnable = Runnable { validatePassword() }
  private val confirmPasswordValidationRunnable = Runnable { validateConfirmPassword() }

  private val onConfirmPasswordTextChangedListener = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      validatePending = false
      // interval between keystrokes to do quick validation
      handler.removeCallbacks(confirmPasswordValidationRunnable)
      // Typing three characters quickly posts and cancels twice, leaving one check 600 ms after
      // the third.
      handler.postDelayed(confirmPasswordValidationRunnable, 600)
    }

    override fun afterTextChanged(s: Editable?) {}
  }

  private val onPasswordTextChangedListener = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      validatePending = false
      // interval between keystrokes to do quick validation
      handler.removeCallbacks(passwordValidationRunnable)
      handler.postDelayed(passwordValidationRunnable, 600)
    }

    override fun afterTextChanged(s: Editable?) {}
  }

  private val onEmailTextChangedListener = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // The email field reacts in afterTextChanged, unlike the password fields, but the debounce
    // works the same way.
    override fun afterTextChanged(s: Editable?) {
      validatePending = false
      // interval between keystrokes to do quick validation
      handler.removeCallbacks(emailValidationRunnable)
      handler.postDelayed(emailValidationRunnable, 600)
    }
  }

  /**
   * Shows the first password rule that is broken, or clears the error when none is.
   */
  private fun validatePassword() {
    validatePending = true
    val errorText = getPasswordValidationError()
    setPasswordError(errorText != null, errorText)

    // revalidate confirm password
    if ((etConfirmPassword?.text?.length ?: 0) > 0) {
      validatePending = false
      confirmPasswordValidationRunnable.run()
    }

    // isFormValid checks all three fields, not only this one, so the button reflects the whole
    // form.
    setSubmitEnabled(isFormValid())
  }

  private fun validateConfirmPassword() {
    validatePending = true
    if (isPasswordMatching()) {
      setConfirmPasswordError(false, null)
    } else {
      setConfirmPasswordError(true, errorPasswordMatching)
    }
    setSubmitEnabled(isFormValid())
  }

  private fun validateEmail() {
    validatePending = true
    if (isEmailValid()) {
      setEmailError(false, null)
    } else {
      setEmailError(true, errorEmailInvalidFormat)
    }
    setSubmitEnabled(isFormValid())
  }

  private fun setSubmitEnabled(enabled: Boolean) {
    saveButton?.let {
      it.isEnabled = enabled
      // A disabled save button is drawn at half opacity, matching the 0.5 set before any
      // validation has run.
      it.alpha = if (enabled) 1.0F else 0.5F
    }
  }

  private fun setConfirmPasswordError(enabled: Boolean, message: String?) {
    textLayoutConfirmPassword?.isErrorEnabled = enabled
    textLayoutConfirmPassword?.error = message
  }

  private fun setPasswordError(enabled: Boolean, message: String?) {
    textLayoutPassword?.isErrorEnabled = enabled
    textLayoutPassword?.error = message
  }

  /**
   * Besides the layout error, this also shows or hides the separate error icon.
   */
  open fun setEmailError(enabled: Boolean, message: String?) {
    textLayoutEmail?.isErrorEnabled = enabled
    textLayoutEmail?.error = message
    errorIcon?.visibility = if (enabled) View.VISIBLE else View.GONE
  }

  private val clickListener =
      object : ThrottledClickListener() {
        override fun onThrottledClick(view: View?) {
          when (view) {
            // The back arrow and cancel button both close the host activity.
            backArrowView, cancelButton -> runWithActivity { activity -> activity.finish() }
            // A save tap counts only if a validator has finished since the last edit. Because the
            // button is disabled while the form is invalid, onSubmit runs only on a form that
            // passed.
            saveButton -> if (validatePending) {
              onSubmit()
            }
            else -> {
            }
          }
        }
      }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    parentView = view.findViewById(R.id.parentView)

    backgroundView = view.findViewById(R.id.ivBackground)
    // Sizes the background to the full screen width and the screen height minus the status bar,
    // but only when it already has layout params. For example, a 1080x2340 screen with a 66 px bar
    // gives 1080x2274.
    backgroundView?.let {
      val lp = it.layoutParams
      if (lp != null) {
        lp.width = PixelUtil.getScreenWidth(TwineApplication.getInstance())
        lp.height = PixelUtil.getScreenHeight(TwineApplication.getInstance()) -
            PixelUtil.getStatusBarHeight(TwineApplication.getInstance())
        backgroundView?.layoutParams = lp
      }
    }

    // The strings are loaded before the watchers are attached below, so no validator can run with
    // a null message.
    errorEmailInvalidFormat = resources.getString(R.string.tw_feedback_validate_email_invalid_format)
    errorPasswordInvalid = resources.getString(R.string.tw_password_error)
    errorPasswordAtleast = resources.getString(R.string.tw_password_atleast_error)
    errorPasswordEmail = resources.getString(R.string.tw_password_related_email_error)
    errorPasswordMatching = resources.getString(R.string.tw_password_not_match)

    backArrowView = view.findViewById(R.id.ivBackArrow)
    cancelButton = view.findViewById(R.id.btnCancel)
    saveButton = view.findViewById(R.id.btnSave)
    etEmail = view.findViewById(R.id.etEmail)
    etPassword = view.findViewById(R.id.etPassword)
    etConfirmPassword = view.findViewById(R.id.etConfirmPassword)
    errorIcon = view.findViewById(R.id.ivError)

    textLayoutEmail = view.findViewById(R.id.textLayoutEmail)
    textLayoutPassword = view.findViewById(R.id.textLayoutPassword)
    textLayoutConfirmPassword = view.findViewById(R.id.textLayoutConfirmPassword)

    backArrowView?.setOnClickListener(clickListener)
    cancelButton?.setOnClickListener(clickListener)
    saveButton?.setOnClickListener(clickListener)
    // Save starts dimmed but still enabled, and taps are ignored until validatePending becomes
    // true.
    saveButton?.alpha = 0.5F

    etEmail?.let {
      it.addTextChangedListener(onEmailTextChangedListener)
    }

    etPassword?.let {
      it.addTextChangedListener(onPasswordTextChangedListener)
    }

    etConfirmPassword?.let {
      it.addTextChangedListener(onConfirmPasswordTextChangedListener)
    }
  }

  /**
   * Shows a support dialog only for an HTTP error whose body parses to a non-empty message. Any
   * other throwable, or a body without a message, shows nothing.
   */
  open fun handleError(throwable: Throwable?) {
    if (throwable is HttpException) {
      val response = throwable.response()
      val errorBody = response?.errorBody()
      val error = TwineApplication.getInstance().retrofitHelper?.parseError(errorBody)
      if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
        DialogUtils.showSupportDialog(activity, error.errorMessage, null)
      }
    }
  }

  /**
   * The template needs at least two placeholders, each a '%' plus one more character. Styling and
   * click spans go on each '%' character first, and then both placeholders are replaced by the
   * link titles.
   */
  open fun setupTermsAndPrivacy(tvTermsAndPrivacy: TextView) {
    val builder = SpannableStringBuilder(getString(R.string.tw_sign_up_terms_privacy))
    // the last two '%' placeholders, searched from the end
    val last: Int = builder.lastIndexOf('%')
    // If the template holds fewer than two '%' characters, first becomes -1 and the setSpan calls
    // below fail.
    val first: Int = builder.lastIndexOf('%', last - 1)

    // start of first element
    var start = first
    var end = start + 1
    builder.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    builder.setSpan(
        CustomTypefaceSpan(Typeface.DEFAULT_BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    // Tapping the first placeholder opens the privacy policy screen.
    builder.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            startActivity(Intent(requireActivity(), PrivacyPolicyActivity::class.java))
          }
        },
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    // Keeps the link in the view's own text color rather than a separate link color.
    builder.setSpan(
        ForegroundColorSpan(tvTermsAndPrivacy.currentTextColor),
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    // start of last element
    start = last
    end = start + 1
    builder.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    builder.setSpan(
        CustomTypefaceSpan(Typeface.DEFAULT_BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    // Tapping the last placeholder opens the terms and conditions screen.
    builder.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            startActivity(Intent(requireActivity(), TermConditionsActivity::class.java))
          }
        },
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    builder.setSpan(
        ForegroundColorSpan(tvTermsAndPrivacy.currentTextColor),
        start,
        end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    // replace the placeholders with the link titles
    start = first
    end = start + 2
    val privacyPolicy = getString(R.string.tw_policy_privacy_title)
    builder.replace(start, end, privacyPolicy)
    // the first replacement shifted the last placeholder
    start = last + privacyPolicy.length
    val terms = getString(R.string.tw_policy_term_conditions)
    builder.replace(start - 2, start, terms)
    // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered.
    tvTermsAndPrivacy.movementMethod = LinkMovementMethod.getInstance()
    tvTermsAndPrivacy.text = builder
  }

  /**
   * When both fields are missing, both sides are null and compare equal, so the result is true.
   */
  open fun isPasswordMatching(): Boolean {
    return etPassword?.text?.toString() == etConfirmPassword?.text?.toString()
  }

  /**
   * Returns false when the field is missing. It validates the untrimmed text, unlike emailText.
   */
  open fun isEmailValid(): Boolean {
    return etEmail?.text?.toString()?.let { EmailValidator.isValid(it) } ?: false
  }

  /**
   * Rules are checked in order and the first failure is returned: fewer than 8 characters, then
   * the letter and digit check, then the password containing the email regardless of case. A null
   * password counts as length 0, so a 7-character password gets only the length message.
   */
  open fun getPasswordValidationError(): String? {
    val email = emailText
    val password = passwordText
    if ((password?.length ?: 0) < 8) {
      return errorPasswordInvalid
    }

    if (!EmailValidator.containsLetter(password) || !EmailValidator.containsDigit(password)) {
      return errorPasswordAtleast
    }

    // The email rule applies only once the email field itself passes isEmailValid. Locale.ROOT
    // keeps lowercasing independent of the device language.
    if (email != null && isEmailValid() && password != null) {
      if (password.lowercase(Locale.ROOT).contains(email.lowercase(Locale.ROOT))) {
        return errorPasswordEmail
      }
    }
    return null
  }

  /**
   * A field counts only if its TextInputLayout exists, so a layout without a confirm field can
   * still pass.
   */
  private fun isFormValid(): Boolean {
    if (textLayoutEmail != null && !isEmailValid()) {
      return false
    }
    if (textLayoutPassword != null && getPasswordValidationError() != null) {
      return false
    }

    return !(textLayoutConfirmPassword != null && !isPasswordMatching())
  }

  /**
   * emailText is trimmed, while passwordText is not, so spaces count toward the 8-character
   * minimum.
   */
  val emailText
    get() = etEmail?.text?.toString()?.trim()

  val passwordText
    get() = etPassword?.text?.toString()

  /**
   * Called only from the save click, after a validation with the button enabled.
   */
  abstract fun onSubmit()

  companion object
}
