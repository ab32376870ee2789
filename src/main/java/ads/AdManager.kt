/*
 * Configures and drives the Appodeal SDK. initialize sets the user id, banner options and the
 * auto-cache flag for each numeric type, starts the SDK and requests the first loads. The other
 * methods later cache, check, show or destroy ads by the same type numbers. The show methods
 * install the caller's callbacks on the SDK before showing, so the flags set at startup decide
 * what is ready to show later.
 */
package ads

import analytics.Analytics
import android.app.Activity
import app.prefs.SessionManager
import com.appodeal.ads.Appodeal
import com.appodeal.ads.Native
import com.innovate.HongKongSocial.R
import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks
import com.mingle.twine.utils.ads.callbacks.AppodealRewardedVideoCallbacks

object AdManager {
    @JvmStatic
    fun enableInterstitialAutoCache() {
        if (!Appodeal.isAutoCacheEnabled(3)) {
            Appodeal.setAutoCache(3, true)
        }
    }

    @JvmStatic
    fun cacheAds(activity: Activity) {
        // Each type is loaded once and then switched to auto cache only while its auto cache is
        // still off, so repeated calls do not request duplicate loads.
        if (!Appodeal.isAutoCacheEnabled(128)) {
            Appodeal.cache(activity, 128, 1)
            Appodeal.setAutoCache(128, true)
        }
        if (!Appodeal.isAutoCacheEnabled(3)) {
            Appodeal.cache(activity, 3, 1)
            Appodeal.setAutoCache(3, true)
        }
    }

    @JvmStatic
    fun destroyAds() {
        NativeAdManager.destroyCachedAds()
        Appodeal.destroy(4)
        Appodeal.destroy(3)
        Appodeal.destroy(512)
        Appodeal.destroy(128)
    }

    @JvmStatic
    fun initialize(activity: Activity, autoCacheInterstitial: Boolean) {
        val currentUser = SessionManager.getInstance().user
        // With no signed-in user, the SDK gets the id "0".
        val userId = currentUser?.id ?: 0
        val key = activity.getString(R.string.tw_appodeal_key)
        Appodeal.setUserId(userId.toString())
        Appodeal.setSmartBanners(true)
        Appodeal.setBannerAnimation(true)
        Appodeal.setAutoCache(4, true)
        Appodeal.setAutoCache(3, autoCacheInterstitial)
        Appodeal.setAutoCache(128, false)
        Appodeal.setAutoCache(512, true)
        Appodeal.setNativeAdType(Native.NativeAdType.Auto)
        Appodeal.setRequiredNativeMediaAssetType(Native.MediaAssetType.ALL)
        // The type flags are set before initialize so the SDK starts with them; type 128 has auto
        // cache off here, so it is loaded by the explicit cache call that follows.
        Appodeal.initialize(activity, key, 647, true)
        Appodeal.cache(activity, 512, 3)
        Appodeal.cache(activity, 128, 1)
    }

    @JvmStatic
    val isInterstitialLoaded: Boolean
        get() = Appodeal.isLoaded(3)

    @JvmStatic
    val isRewardedLoaded: Boolean
        get() = Appodeal.isLoaded(128)

    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        callback: AppodealInterstitialCallbacks?
    ) {
        // onDismissRequested runs in both branches, right after show returns when an ad is loaded,
        // so callers continue the same way whether or not an ad was shown.
        if (Appodeal.isLoaded(3)) {
            Appodeal.setInterstitialCallbacks(callback)
            Appodeal.show(activity, 3)
            callback?.onDismissRequested()
        } else {
            callback?.onDismissRequested()
        }
    }

    @JvmStatic
    fun showRewardedVideo(
        activity: Activity,
        callback: AppodealRewardedVideoCallbacks?
    ) {
        showRewardedVideoPlacement(activity, callback, null)
    }

    @JvmStatic
    fun showRewardedVideoPlacement(
        activity: Activity, callback: AppodealRewardedVideoCallbacks? = null, placement: String? = null
    ) {
        if (Appodeal.isLoaded(128)) {
            Appodeal.setRewardedVideoCallbacks(callback)
            // A null or empty placement falls back to the show call without a placement.
            if (placement != null && placement.isNotEmpty()) {
                Appodeal.show(activity, 128, placement)
            } else {
                Appodeal.show(activity, 128)
            }
            callback?.onDismissRequested()
            // Analytics counts a show only when an ad was loaded; otherwise the caller gets
            // onAdNotReady.
            Analytics.trackRewardedShown()
        } else {
            callback?.onAdNotReady()
        }
    }
}
