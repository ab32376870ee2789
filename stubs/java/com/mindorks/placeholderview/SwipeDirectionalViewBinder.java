// Stand-in for placeholderview (com.mindorks:placeholderview, not served): the binder of a directional
// deck. No directional deck is used here (SwipePlaceHolderView uses SwipeViewBinder), so its
// direction and touch hooks are never called.
package com.mindorks.placeholderview;

public abstract class SwipeDirectionalViewBinder<T, V extends SwipePlaceHolderView.FrameView, P extends SwipeDirectionalView.SwipeDirectionalOption, Q extends SwipeDecor>
        extends SwipeViewBinder<T, V, P, Q> {

    public SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipingDirection(SwipeDirection direction);

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);
}
