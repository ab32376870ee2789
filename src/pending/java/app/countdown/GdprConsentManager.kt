/*
 * Runs the consent check for a sign-on activity. It starts with a consent information update, then
 * either loads and shows a consent form or checks stored acceptance and the app's own GDPR status
 * and information requests, ending in onUserConsented or loadGDPRConsentForm. start keeps the
 * activity weakly and both callbacks in this singleton's shared fields, so a later start replaces
 * the state of an earlier flow. Each step reads the activity from the weak reference and stops
 * quietly once it is gone. References are cleared after onUserConsented runs, a failed request
 * offers a retry dialog, and dismissing the form loads it again.
 */
package app.countdown

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.onboarding.BaseLogOnActivity
import com.mingle.twine.models.GDPRInformation
import com.mingle.twine.models.requests.Base
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.lang.ref.WeakReference
import java.util.Calendar
import app.logging.AppLogger
import app.prefs.AppPrefs
import app.prefs.PreferenceStore
import app.prefs.SessionManager

object GdprConsentManager {

    /**
     * Held weakly, so the activity can be collected while requests are pending. The next step then
     * returns early.
     */
    private var activityRef: WeakReference<BaseLogOnActivity>? = null
    private var consentInfo: v8.c_2? = null
    private lateinit var onUserConsented: () -> Unit
    private lateinit var loadGDPRConsentForm: () -> Unit
    /**
     * Tells the obtained-status branch whether that status follows a form shown in this flow. That
     * decides between recording a one-year expiry and checking the stored vendor consent string.
     */
    private var consentFormShown = false

    /**
     * Must run before any other step, because the lateinit callbacks are assigned only here. It
     * also resets consentFormShown for the new flow.
     */
    @JvmStatic
    fun start(activity: BaseLogOnActivity,
              onUserConsented: () -> Unit,
              loadGDPRConsentForm: () -> Unit) {
        this.activityRef = WeakReference(activity)
        this.onUserConsented = onUserConsented
        this.loadGDPRConsentForm = loadGDPRConsentForm
        consentFormShown = false

        val params = v8.d_2.a_2()
                .b(false)
                .a()

        consentInfo = v8.f_2.a(activity)
        consentInfo?.apply {
            this.requestConsentInfoUpdate(activity, params,
                    {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInfo?.isConsentFormAvailable == true) {
                            // The form is loaded only when one is available. Otherwise the flow
                            // goes straight to the stored GDPR acceptance check.
                            loadConsentForm()
                        } else {
                            // proceed with activity
                            proceedAfterConsentCheck()
                        }
                    },
                    { formError ->
                        reportConsentError(formError)
                        // An update error is reported and logged but does not block the flow,
                        // which continues as if no form were available.
                        proceedAfterConsentCheck()
                        AppLogger.log("${formError.b()} | errorCode: ${formError.a()}")
                    })
        }
    }

    /**
     * Only the activity and the consent info are dropped. The callbacks stay assigned until the
     * next start.
     */
    private fun clearReferences() {
        this.activityRef = null
        this.consentInfo = null
    }

    /**
     * Clears the shown flag, then either finishes at once when acceptance is stored or asks the
     * server for the GDPR status.
     */
    private fun proceedAfterConsentCheck() {
        this.consentFormShown = false
        val activity: BaseLogOnActivity = this.activityRef?.get() ?: return
        val isGdprAgreed = AppPrefs.getInstance().isGdprAccepted(activity)
        if (!isGdprAgreed) {
            fetchGdprStatus()
        } else {
            this.onUserConsented.invoke()
            clearReferences()
        }
    }

    /**
     * AutoDispose ends the subscription when the activity reaches ON_DESTROY, so no result arrives
     * after that.
     */
    private fun fetchGdprInformation() {
        val activity = activityRef?.get() ?: return
        (activity.application as TwineApplication)
                .retrofitHelper
                .twineApi
                .getGDPRInformation(Base(activity).toParams())
                .x(mk.a_2.b())
                .t(pj.a_2.a())
                .b(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    storeGdprInformation(it)
                }, {
                    showInformationError(activity, it)
                })
    }

    private fun storeGdprInformation(information: GDPRInformation?) {
        // Null information or an empty consentString invokes neither callback and shows no dialog.
        if (information != null && !TextUtils.isEmpty(information.consentString)) {
            TwineApplication.getInstance().gdprInformation = information
            this.loadGDPRConsentForm.invoke()
        }
    }

    private fun showInformationError(activity: BaseLogOnActivity, throwable: Throwable) {
        // The single button reruns fetchGdprInformation. The throwable itself is not shown to the
        // user.
        DialogUtils.showDetailedDialog(activity,
                null,
                activity.getString(R.string.tw_unknown_server_error),
                activity.getString(R.string.tw_retry),
                false,
                false,
                View.OnClickListener { fetchGdprInformation() },
                null)
    }

    private fun loadConsentForm() {
        // Also called after each dismissal of a shown form, so a fresh form is loaded and the
        // status is evaluated again.
        val activity = this@GdprConsentManager.activityRef?.get() ?: return
        // Loads a consent form.
        v8.f_2.b(activity, { consentForm ->

            when (this.consentInfo?.consentStatus) {
                // ConsentStatus.REQUIRED
                2 -> {
                    // Consent required. Show form.
                    showConsentForm(activity, consentForm)
                }
                // ConsentStatus.OBTAINED
                3 -> {
                    val me = SessionManager.getInstance().currentUser
                    val consented = this@GdprConsentManager.consentFormShown

                    if (consented) {
                        // The status was obtained right after this flow showed the form, so
                        // consent is recorded as valid until one year from now for the current
                        // user's id.
                        val next = Calendar.getInstance()
                        next.add(Calendar.YEAR, 1)
                        PreferenceStore.getInstance().setConsentExpiry(activity, me.id, next.timeInMillis)
                        this.onUserConsented.invoke()
                        clearReferences()
                    } else {
                        // if the form has not been shown. Check VC string once.
                        val vcString = PreferenceStore.getInstance().getVendorConsentString(activity)
                        val age = DateFormatter.daysSince(me.createdAt)
                        // 180 days
                        val showAfterPref = PreferenceStore.getInstance().getConsentExpiry(activity, me.id)
                        // Consent counts as valid only with a stored vendor consent string,
                        // together with either an account at most 180 days old or a stored expiry
                        // that has not passed. Example: a 200-day-old account whose expiry passed
                        // yesterday fails, and the form is shown again.
                        var valid = false
                        if (vcString != null && vcString.isNotEmpty()) {
                            if (age <= 180) {
                                valid = true
                            } else {
                                if (showAfterPref > 0) {
                                    if (showAfterPref >= Calendar.getInstance().timeInMillis) {
                                        valid = true
                                    }
                                }
                            }
                        }

                        if (valid) {
                            this.onUserConsented.invoke()
                            clearReferences()
                        } else {
                            // show form, clear VC Strings and MUST proceed on user finish the form
                            this.consentInfo?.reset()
                            showConsentForm(activity, consentForm)
                        }
                    }
                }
                else -> {
                    // proceed with activity
                    proceedAfterConsentCheck()
                }
            }
        }, { formError ->
            // Handle the error.
            reportConsentError(formError)
            proceedAfterConsentCheck()
            AppLogger.log("${formError.b()} | errorCode: ${formError.a()}")
        })
    }

    /**
     * Only this request writes the ads setting. When GDPR applies with ads disabled, the flow
     * moves on to fetching the information for the app's own consent form.
     */
    private fun fetchGdprStatus() {
        val activity = activityRef?.get() ?: return
        (activity.application as TwineApplication)
                .retrofitHelper
                .twineApi
                .getGDPRStatus(Base(activity).toParams())
                .x(mk.a_2.b())
                .t(pj.a_2.a())
                .b(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ response ->
                    if (response.isGdprApplied) {
                        // GDPR applies, store ads setting
                        AppPrefs.getInstance().setAdsEnabled(activity.applicationContext,
                                response.isAdsEnabled)
                        if (response.isAdsEnabled) {
                            // ads enabled
                            this.onUserConsented.invoke()
                            clearReferences()
                        } else {
                            // ads disabled, fetch GDPR information
                            fetchGdprInformation()
                        }
                    } else {
                        // GDPR does not apply
                        this.onUserConsented.invoke()
                        clearReferences()
                    }
                }, {
                    // The error dialog's button reruns this status request.
                    showStatusError(activity, it)
                })
    }

    private fun showStatusError(activity: BaseLogOnActivity, throwable: Throwable) {
        DialogUtils.showDetailedDialog(activity,
                null,
                activity.getString(R.string.tw_unknown_server_error),
                activity.getString(R.string.tw_retry),
                false,
                false,
                View.OnClickListener { fetchGdprStatus() },
                null)
    }

    /**
     * Turns the numeric error code logged as errorCode into a name for the report. Any code other
     * than 1 to 4 is reported as UNKNOWN.
     */
    private fun reportConsentError(formError: v8.e_2) {
        val error = when (formError.a()) {
            1 -> "INTERNAL_ERROR"
            3 -> "INVALID_OPERATION"
            2 -> "INTERNET_ERROR"
            4 -> "TIME_OUT"
            else -> "UNKNOWN"
        }
        val errorMessage = "TCF error with message: ${formError.b()}, Error code: $error"
        // Recorded as a non-fatal exception created here, carrying the message and the code name.
        FirebaseCrashlytics.getInstance().recordException(Exception(errorMessage))
    }

    /**
     * if user cancel form without agree. The form will pop up and down many times.
     */
    private fun showConsentForm(activity: Activity, consentForm: v8.b_2) {
        // Set before showing, so when the reload after dismissal finds the obtained status, the
        // expiry is stored and the flow finishes without rechecking the vendor string.
        this.consentFormShown = true
        consentForm.show(activity) { formError ->
            // Handle dismissal by reloading form.
            // if form not agree into form, form will popup and down many times.
            loadConsentForm()
        }
    }
}
