// Stand-in for Appodeal's BannerCallbacks (Appodeal SDK, not served).
package com.appodeal.ads;

public interface BannerCallbacks {
    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerShown();
}
