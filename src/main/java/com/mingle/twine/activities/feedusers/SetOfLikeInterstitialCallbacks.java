package com.mingle.twine.activities.feedusers;

import com.mingle.twine.utils.ads.callbacks.AppodealInterstitialCallbacks;

/**
 * Runs after the interstitial shown for "more likes": the daily set closes, back to the meet feed
 * where more users can be liked.
 */
class SetOfLikeInterstitialCallbacks extends AppodealInterstitialCallbacks {
    private final DailySetOfLikeActivity activity;

    SetOfLikeInterstitialCallbacks(DailySetOfLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished() {
        activity.finish();
    }
}
