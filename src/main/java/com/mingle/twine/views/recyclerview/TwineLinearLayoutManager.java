package com.mingle.twine.views.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The app's vertical list layout manager. */
public class TwineLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public TwineLinearLayoutManager(Context context) {
        super(context);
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
