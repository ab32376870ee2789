// Stand-in for Appodeal's BannerView (Appodeal SDK, not served): Appodeal.show fills it with a
// plain grey box.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
