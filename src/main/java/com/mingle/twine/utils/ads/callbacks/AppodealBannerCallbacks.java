/*
 * Gives Appodeal a banner listener whose loaded and shown events are ignored, including the height
 * and precache flag.
 */
package com.mingle.twine.utils.ads.callbacks;

import com.appodeal.ads.BannerCallbacks;

/**
 * Banner callbacks that do nothing.
 */
public class AppodealBannerCallbacks implements BannerCallbacks {
    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
    }

    @Override
    public void onBannerShown() {
    }
}
