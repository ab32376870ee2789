/*
 * Keeps a small cache of Appodeal native ads and answers how the app uses them: which ad to show,
 * how many per placement, whether the current user sees them and under which name. nativeAd takes
 * a freshly loaded ad when the SDK has one and remembers it weakly at the front of a deque;
 * otherwise it reuses a cached one. destroyCachedAds, which AdManager.destroyAds calls, destroys
 * the cached ads and empties the cache. Clicks reported through the registered callbacks are
 * tracked in analytics under lastPlacement.
 */
package ads

import analytics.Analytics
import app.prefs.SessionManager
import com.appodeal.ads.Appodeal
import com.appodeal.ads.NativeAd
import com.appodeal.ads.NativeCallbacks
import java.lang.ref.WeakReference
import kotlin.random.Random

object NativeAdManager {
    /**
     * Read on each native ad click to name the placement sent to analytics; null or blank means
     * nothing is tracked.
     */
    @JvmField
    var lastPlacement: String? = null

    // Most recent native ads first; at most 10 are kept.
    private val cachedAds = ArrayDeque<WeakReference<NativeAd>>()

    private fun notifyPlacement() {
        val placement = lastPlacement
        if (placement != null && !placement.isBlank()) {
            Analytics.trackPlacement(lastPlacement)
        }
    }

    @JvmStatic
    fun destroyCachedAds() {
        if (!cachedAds.isEmpty()) {
            val iterator = cachedAds.iterator()
            while (iterator.hasNext()) {
                // A weak reference may already be cleared, so only ads still reachable are
                // destroyed; clear() then drops every entry.
                val ad = iterator.next().get()
                if (ad != null) {
                    ad.destroy()
                }
            }
            cachedAds.clear()
        }
    }

    /**
     * A freshly loaded native ad, or else one of the cached ads, or null.
     */
    @JvmStatic
    val nativeAd: NativeAd?
        get() {
            val nativeAds = Appodeal.getNativeAds(1)
            if (nativeAds != null && !nativeAds.isEmpty()) {
                val ad = nativeAds[0]
                // Example: with 10 cached, adding an 11th makes the size 11, so the oldest ad at
                // the tail is destroyed and removed, leaving 10.
                cachedAds.addFirst(WeakReference(ad))
                if (cachedAds.size > 10) {
                    val lastAd = cachedAds.last().get()
                    lastAd?.destroy()
                    cachedAds.removeLast()
                }
                return ad
            }
            if (!cachedAds.isEmpty()) {
                // When nothing new is loaded, a cached ad is picked at random; the result is null
                // if that ad's reference has been cleared.
                return if (cachedAds.size > 1) {
                    cachedAds[Random
                        .nextInt(
                            cachedAds.size
                        )].get()
                } else {
                    cachedAds[0].get()
                }
            }
            return null
        }

    @JvmStatic
    fun getPlacementCount(placement: NativePlacement?): Int {
        val user = SessionManager.getInstance().user
        val settings = user?.channel_setting
        // A null placement, no user or no channel settings all give the default of 10.
        if (user != null && settings != null) {
            when (placement) {
                NativePlacement.MEET -> return settings.meetLimit
                NativePlacement.VIDEOS -> return settings.meetLimit
                NativePlacement.MY_FAN -> return settings.fansLimit
                NativePlacement.INBOX_CONVERSATION -> return settings.inboxMessageLimit
                NativePlacement.INBOX_SAY_HI -> return settings.inboxHiLimit
                NativePlacement.ONLINE, NativePlacement.VIEWED_ME, NativePlacement.PEOPLE_I_LIKED -> return settings.onlineLimit
                else -> return 10
            }
        }
        return 10
    }

    @JvmStatic
    val isNativeEnabled: Boolean
        get() {
            val user = SessionManager.getInstance().user
            // True only for a signed-in user whose power account is expired and whose channel
            // settings enable native ads; a null user reaches the else branch and gets false.
            return if (user != null && !user.isPowerAccountExpired) {
                false
            } else {
                val settings = user?.channel_setting
                if (user != null && settings != null) {
                    settings.isNativeAdEnabled
                } else false
            }
        }

    @JvmStatic
    fun getPlacementName(placement: NativePlacement?): String {
        // A null placement gives the empty string.
        when (placement) {
            NativePlacement.MEET -> return "meet"
            NativePlacement.VIDEOS -> return "videos"
            NativePlacement.MY_FAN -> return "fans"
            NativePlacement.INBOX_CONVERSATION -> return "inbox_msg"
            NativePlacement.INBOX_SAY_HI -> return "inbox_hi"
            NativePlacement.ONLINE -> return "who_online"
            NativePlacement.VIEWED_ME -> return "viewed_me"
            NativePlacement.PEOPLE_I_LIKED -> return "people_i_liked"
            else -> return ""
        }
    }

    @JvmStatic
    fun registerNativeCallbacks() {
        Appodeal.setNativeCallbacks(object : NativeCallbacks {
            override fun onNativeClicked(nativeAd: NativeAd?) {
                // Only a non-null clicked ad triggers tracking, and notifyPlacement then skips a
                // null or blank lastPlacement.
                if (nativeAd != null) {
                    notifyPlacement()
                }
            }

            // Every other native event is ignored.
            override fun onNativeExpired() {}
            override fun onNativeFailedToLoad() {}
            override fun onNativeLoaded() {}
            override fun onNativeShowFailed(ad: NativeAd?) {}
            override fun onNativeShown(ad: NativeAd?) {}
        })
    }

    enum class NativePlacement {
        MEET, VIDEOS, ONLINE, VIEWED_ME, MY_FAN, INBOX_CONVERSATION, INBOX_SAY_HI, PEOPLE_I_LIKED
    }

    /** Called once Appodeal is initialised (its auto cache loads the native ads): hooks up the native callbacks. */
    @JvmStatic
    fun preload() = registerNativeCallbacks()
}
