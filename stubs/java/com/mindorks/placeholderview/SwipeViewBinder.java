// Stand-in for placeholderview (com.mindorks:placeholderview, not served): binds a card of a
// SwipePlaceHolderView; the deck calls the swipe hooks as the card is dragged, swiped and shown on top.
package com.mindorks.placeholderview;

public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView, P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor>
        extends ViewBinder<T, V> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeView(V view);

    /** The card has come to the top of the deck. */
    protected abstract void bindSwipeHead(T resolver);

    /** The card went off to the right; isEventBubbling is true when the user swiped it by touch. */
    protected abstract void bindSwipeIn(T resolver, boolean isEventBubbling);

    /** The card went off to the left; isEventBubbling is true when the user swiped it by touch. */
    protected abstract void bindSwipeOut(T resolver, boolean isEventBubbling);

    /** A drag has taken the card past the swipe-in distance. */
    protected abstract void bindSwipeInState();

    /** A drag has taken the card past the swipe-out distance. */
    protected abstract void bindSwipeOutState();

    /** The card was dragged back within the swipe distance. */
    protected abstract void bindSwipeCancelState();
}
