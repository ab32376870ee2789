/*
 * Draws the meet card's page marks as plain views, one per page. setup rebuilds the marks for a
 * count of pages, and setCurrentItem recolours them.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mingle.global.utils.PixelUtil;

/** The meet card's strip of page marks: one mark per photo or video, the shown one opaque. */
public class MeetCardPageIndicator extends LinearLayout {

    public MeetCardPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setup(int current, int count) {
        removeAllViews();
        int gap = PixelUtil.dpToPx(getContext(), 2);
        for (int i = 0; i < count; i++) {
            // A width of 0 with weight 1 splits the strip evenly: four marks each take a quarter,
            // less a 2dp gap on each side.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(new View(getContext()), params);
        }
        setCurrentItem(current);
    }

    public void setCurrentItem(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            // A current index outside 0..count-1 leaves every mark translucent white.
            getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : 0x66FFFFFF);
        }
    }
}
