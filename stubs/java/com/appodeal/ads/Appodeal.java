// Stand-in for the Appodeal ads SDK (com.appodeal.ads, not served). Nothing is fetched: an ad
// type "loads" once it is initialised and cached, a shown interstitial or rewarded video is a
// plain full-screen box that a tap closes, and a banner is a plain box in the BannerView. Each
// step is reported to the callbacks (loaded, shown, closed) on the main thread. A rewarded video
// watched to the end is reported to the app's server as Appodeal's servers do (their reward
// callback, with the user id the app set): GET appodeal_rewards at the address of the twine.server
// setting, where the server replacement records the reward.
package com.appodeal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    private static final int REWARDED_VIDEO = 128;
    private static final int NATIVE = 512;
    static final int BOX_COLOR = Color.LTGRAY;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int initialized;
    private static int autoCache;
    private static int loaded;
    private static int bannerViewId = View.NO_ID;
    private static String userId;
    private static final List<NativeAd> nativeAds = new ArrayList<>();
    private static InterstitialCallbacks interstitialCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static BannerCallbacks bannerCallbacks;
    static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    /** Initialises the given types; those with auto cache on start loading. */
    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initialized |= adTypes;
        cache(activity, adTypes & autoCache, 1);
    }

    /** Loads the given initialised types; native ads come count at a time. */
    public static void cache(Activity activity, int adTypes, int count) {
        int types = adTypes & initialized;
        MAIN.post(() -> {
            loaded |= types;
            if ((types & INTERSTITIAL) != 0 && interstitialCallbacks != null) interstitialCallbacks.onInterstitialLoaded(false);
            if ((types & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) rewardedVideoCallbacks.onRewardedVideoLoaded(false);
            if ((types & BANNER) != 0 && bannerCallbacks != null) bannerCallbacks.onBannerLoaded(50, false);
            if ((types & NATIVE) != 0) {
                for (int i = 0; i < count; i++) nativeAds.add(new NativeAd());
                if (nativeCallbacks != null) nativeCallbacks.onNativeLoaded();
            }
        });
    }

    public static boolean isLoaded(int adTypes) {
        return (loaded & adTypes) == adTypes;
    }

    public static boolean canShow(int adTypes) {
        return isLoaded(adTypes);
    }

    public static boolean isInitialized(int adTypes) {
        return (initialized & adTypes) == adTypes;
    }

    public static boolean isAutoCacheEnabled(int adTypes) {
        return (autoCache & adTypes) == adTypes;
    }

    public static void setAutoCache(int adTypes, boolean enabled) {
        autoCache = enabled ? autoCache | adTypes : autoCache & ~adTypes;
    }

    public static boolean show(Activity activity, int adTypes) {
        return show(activity, adTypes, null);
    }

    /** Shows a loaded ad of the type; false when none is loaded (or the banner view is missing). */
    public static boolean show(Activity activity, int adTypes, String placement) {
        if (adTypes == BANNER_VIEW) {
            View view = activity.findViewById(bannerViewId);
            if (!(view instanceof BannerView) || !isLoaded(BANNER)) return false;
            view.setBackgroundColor(BOX_COLOR);
            view.setVisibility(View.VISIBLE);
            if (bannerCallbacks != null) bannerCallbacks.onBannerShown();
            return true;
        }
        if ((adTypes != INTERSTITIAL && adTypes != REWARDED_VIDEO) || !isLoaded(adTypes)) return false;
        loaded &= ~adTypes;
        TextView box = new TextView(activity);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(BOX_COLOR);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box);
        box.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> onClosed(activity, adTypes));
        dialog.show();
        if (adTypes == INTERSTITIAL) {
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialShown();
        } else if (rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoStarted();
        }
        return true;
    }

    /** The box was closed: a rewarded video counts as watched to the end. */
    private static void onClosed(Activity activity, int adType) {
        if (adType == INTERSTITIAL) {
            if (interstitialCallbacks != null) interstitialCallbacks.onInterstitialClosed();
        } else {
            reportReward(userId);
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoFinished(1, "reward");
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        }
        if (isAutoCacheEnabled(adType)) cache(activity, adType, 1);
    }

    public static void hide(Activity activity, int adTypes) {
        View view = activity.findViewById(bannerViewId);
        if (adTypes == BANNER_VIEW && view instanceof BannerView) view.setVisibility(View.GONE);
    }

    public static void destroy(int adTypes) {
        loaded &= ~adTypes;
        if ((adTypes & NATIVE) != 0) nativeAds.clear();
    }

    /** Takes up to count loaded native ads; with auto cache on, the taken ones are loaded again. */
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        while (ads.size() < count && !nativeAds.isEmpty()) ads.add(nativeAds.remove(0));
        if (nativeAds.isEmpty()) loaded &= ~NATIVE;
        if (!ads.isEmpty() && isAutoCacheEnabled(NATIVE)) cache(null, NATIVE, ads.size());
        return ads;
    }

    /** The reward callback to the app's server, off the main thread; nothing without the twine.server setting. */
    private static void reportReward(String user) {
        String server = System.getProperty("twine.server");
        if (server == null || server.isEmpty() || user == null) return;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/appodeal_rewards?user_id="
                        + URLEncoder.encode(user, "UTF-8") + "&amount=1&currency=reward").openConnection();
                connection.getInputStream().close();
                connection.disconnect();
            } catch (IOException e) {
                android.util.Log.w("Appodeal", "reward callback failed", e);
            }
        }).start();
    }

    /** The user the reward callbacks name. */
    public static void setUserId(String id) {
        userId = id;
    }

    // Nothing is requested from a network here, so these settings change nothing.

    public static void setSmartBanners(boolean enabled) {
    }

    public static void setBannerAnimation(boolean enabled) {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setNativeAdType(Native.NativeAdType type) {
    }

    public static void setRequiredNativeMediaAssetType(Native.MediaAssetType type) {
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }
}
