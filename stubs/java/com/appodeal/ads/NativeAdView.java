// Stand-in for Appodeal's NativeAdView (Appodeal SDK, not served). Each asset view handed to it
// becomes clickable once an ad is registered, and a click reports onNativeClicked.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class NativeAdView extends FrameLayout {
    private final Set<View> assetViews = new LinkedHashSet<>();

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) {
        assetViews.add(view);
    }

    public void setDescriptionView(View view) {
        assetViews.add(view);
    }

    public void setRatingView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setNativeIconView(NativeIconView view) {
        assetViews.add(view);
    }

    public void setNativeMediaView(NativeMediaView view) {
        assetViews.add(view);
    }

    public void setProviderView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setAdAttributionView(View view) {
        assetViews.add(view);
    }

    public void setAdChoiceView(View view) {
        assetViews.add(view);
    }

    /** Shows the ad: reports onNativeShown, and a click on any asset view reports onNativeClicked. */
    public void registerView(NativeAd nativeAd) {
        for (View view : assetViews) {
            if (view != null) view.setOnClickListener(v -> {
                if (Appodeal.nativeCallbacks != null) Appodeal.nativeCallbacks.onNativeClicked(nativeAd);
            });
        }
        if (Appodeal.nativeCallbacks != null) Appodeal.nativeCallbacks.onNativeShown(nativeAd);
    }

    public void unregisterViewForInteraction() {
        for (View view : assetViews) {
            if (view != null) view.setOnClickListener(null);
        }
        assetViews.clear();
    }
}
