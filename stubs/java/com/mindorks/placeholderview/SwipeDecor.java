// Stand-in for placeholderview (com.mindorks:placeholderview, not served): how the deck lays out, turns
// and animates its cards.
package com.mindorks.placeholderview;

import android.view.Gravity;
import android.view.ViewGroup;

public class SwipeDecor {
    int viewWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    int viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    int viewGravity = Gravity.CENTER;
    int swipeAnimTime = 200;
    float swipeMaxChangeAngle = 1f;
    float swipeRotationAngle = 15f;
    float swipeAnimFactor;
    int swipeInMsgLayoutId;
    int swipeOutMsgLayoutId;

    public SwipeDecor setViewWidth(int width) {
        viewWidth = width;
        return this;
    }

    public SwipeDecor setViewHeight(int height) {
        viewHeight = height;
        return this;
    }

    public SwipeDecor setViewGravity(int gravity) {
        viewGravity = gravity;
        return this;
    }

    /** Milliseconds a card takes to leave the deck or to come back to rest. */
    public SwipeDecor setSwipeAnimTime(int time) {
        swipeAnimTime = time;
        return this;
    }

    /** The largest part (0..1) of the rotation angle a drag may apply. */
    public SwipeDecor setSwipeMaxChangeAngle(float angle) {
        swipeMaxChangeAngle = angle;
        return this;
    }

    /** Degrees a card turns when dragged a whole deck width. */
    public SwipeDecor setSwipeRotationAngle(int angle) {
        swipeRotationAngle = angle;
        return this;
    }

    /** Overshoot tension of a card springing back to rest (0 = none). */
    public SwipeDecor setSwipeAnimFactor(float factor) {
        swipeAnimFactor = factor;
        return this;
    }

    /** Layout shown over a card dragged far enough to swipe in. */
    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) {
        swipeInMsgLayoutId = layoutId;
        return this;
    }

    /** Layout shown over a card dragged far enough to swipe out. */
    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) {
        swipeOutMsgLayoutId = layoutId;
        return this;
    }
}
