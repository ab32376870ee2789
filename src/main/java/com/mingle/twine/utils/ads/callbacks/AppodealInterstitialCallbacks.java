package com.mingle.twine.utils.ads.callbacks;

import com.appodeal.ads.InterstitialCallbacks;

/**
 * Interstitial callbacks that do nothing unless overridden; closing the ad runs the caller's next
 * step, onAdFinished.
 */
public class AppodealInterstitialCallbacks implements InterstitialCallbacks {
    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
    }

    @Override
    public void onInterstitialShown() {
    }

    @Override
    public void onInterstitialClosed() {
        onAdFinished();
    }

    /** The step that follows the ad, or that runs at once when no ad is shown. */
    public void onAdFinished() {
    }

    /** The ad was handed to Appodeal to show: the screen that offered it may close. */
    public void onDismissRequested() {
    }

    /** No ad was loaded to show. */
    public void onAdNotReady() {
    }
}
