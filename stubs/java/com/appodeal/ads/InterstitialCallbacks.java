// Stand-in for Appodeal's InterstitialCallbacks (Appodeal SDK, not served).
package com.appodeal.ads;

public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialShown();

    void onInterstitialClosed();
}
