/*
 * Fades the frame in and out and remembers the last requested visibility, so asking again for the
 * same state does nothing. Showing fades alpha up to 1 over 400 ms. Hiding fades alpha to 0 over
 * 300 ms and then sets GONE, or sets GONE at once if the frame is already transparent.
 */
package com.mindorks.placeholderview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Simple wrapper for a FrameLayout that supports alpha animation
 */
public class FrameLayoutWithAnimation extends FrameLayout {

    /**
     * Starts as GONE, so a first hide request returns at once even if the frame is on screen.
     */
    private int requestedVisibility = View.GONE;

    public FrameLayoutWithAnimation(Context context) {
        super(context);
    }

    public void setVisibilityWithAnimation(final int visibility) {
        if (visibility == View.VISIBLE) {
            if (requestedVisibility == visibility) return;
            requestedVisibility = visibility;
            if (getAlpha() >= 1f && getVisibility() == View.VISIBLE) {
                return;
            }
            // A fully opaque but hidden frame is reset to alpha 0 so the fade has a range to
            // cover; a frame caught mid-fade resumes from its current alpha.
            if (getAlpha() >= 1f) {
                setAlpha(0f);
            }
            setVisibility(View.VISIBLE);
            // Clearing the listener drops a pending fade-out's end callback, so that callback
            // cannot set GONE on a frame that is being shown again.
            animate()
                    .alpha(1.0f)
                    .setDuration(400)
                    .setListener(null).start();

        }else{
            if (requestedVisibility == visibility) return;
            requestedVisibility = visibility;
            if (getVisibility() == View.GONE) {
                return;
            }
            // Already transparent: the running fade-in is cancelled so it cannot raise alpha
            // again, then the frame is hidden.
            if (getAlpha() <= 0) {
                animate().cancel();
                setVisibility(View.GONE);
            } else {
                // Every non-VISIBLE request ends in GONE, INVISIBLE included; the frame stays
                // visible so the fade-out can be seen.
                setVisibility(View.VISIBLE);
                animate()
                        .alpha(0.0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setVisibility(View.GONE);
                            }
                        }).start();
            }
        }

    }
}
