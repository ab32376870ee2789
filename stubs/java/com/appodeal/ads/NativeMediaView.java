// Stand-in for Appodeal's NativeMediaView (Appodeal SDK, not served): a plain grey box.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeMediaView extends FrameLayout {
    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Appodeal.BOX_COLOR);
    }
}
