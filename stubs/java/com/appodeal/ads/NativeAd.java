// Stand-in for Appodeal's NativeAd (Appodeal SDK, not served): a fixed ad with no provider view.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;

public class NativeAd {
    NativeAd() {
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public float getRating() {
        return 0f;
    }

    public View getProviderView(Context context) {
        return null;
    }

    public void destroy() {
    }
}
