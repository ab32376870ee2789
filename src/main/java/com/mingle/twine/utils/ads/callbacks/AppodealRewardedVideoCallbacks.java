package com.mingle.twine.utils.ads.callbacks;

import com.appodeal.ads.RewardedVideoCallbacks;

/**
 * Rewarded-video callbacks that do nothing unless overridden.
 */
public class AppodealRewardedVideoCallbacks implements RewardedVideoCallbacks {
    @Override
    public void onRewardedVideoLoaded(boolean isPrecache) {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoFinished(double amount, String name) {
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
    }

    /** The video was handed to Appodeal to show: the screen that offered it may close. */
    public void onDismissRequested() {
    }

    /** No video was loaded to show. */
    public void onAdNotReady() {
    }
}
