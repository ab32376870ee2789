package com.mingle.twine.activities.verifyaccount

import android.app.Activity
import android.content.Intent
import com.mingle.twine.activities.settings.CodeOfConductActivity
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks

/** After the interstitial, opens the code of conduct that the explanation panel links to. */
class LayoutExplanationCallbacks(private val activity: Activity) : AppodealInterstitialCallbacks() {
    override fun onAdFinished() {
        activity.startActivity(Intent(activity, CodeOfConductActivity::class.java))
    }
}
