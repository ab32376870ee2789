package ads

import android.app.Activity

/**
 * The rewarded survey offered for coins. No survey provider is linked into this build, so a
 * survey asked for is reported as not available.
 */
class SurveyManager {
    private var callback: Callback? = null

    fun init(activity: Activity?, callback: Callback?) {
        this.callback = callback
    }

    fun showSurvey() {
        callback?.onNotAvailable()
    }

    fun release() {
        callback = null
    }

    interface Callback {
        fun onNotEligible()
        fun onNotAvailable()
        fun onCompleted()
        fun onInitializing()
        fun onUserNotEligible()
    }
}
