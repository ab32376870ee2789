// Stand-in for Appodeal's NativeCallbacks (Appodeal SDK, not served). The stand-in never fails or
// expires an ad, so only onNativeLoaded, onNativeShown and onNativeClicked are ever called.
package com.appodeal.ads;

public interface NativeCallbacks {
    void onNativeLoaded();

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd nativeAd);

    void onNativeShowFailed(NativeAd nativeAd);

    void onNativeClicked(NativeAd nativeAd);

    void onNativeExpired();
}
