package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The app's grid layout manager. */
public class TwineGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public TwineGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /** While off, the list does not scroll. */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
