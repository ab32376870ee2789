// Stand-in for placeholderview (com.mindorks:placeholderview, not served): sets up a SwipePlaceHolderView.
package com.mindorks.placeholderview;

public class SwipeViewBuilder {
    private final SwipePlaceHolderView view;

    SwipeViewBuilder(SwipePlaceHolderView view) {
        this.view = view;
    }

    /** How many cards of the deck are laid out at once (the top one and those under it). */
    public SwipeViewBuilder setDisplayViewCount(int count) {
        view.setDisplayViewCount(count);
        return this;
    }

    /** Whether undoLastSwipe can bring back the last card swiped. */
    public SwipeViewBuilder setIsUndoEnabled(boolean enabled) {
        view.undoEnabled = enabled;
        return this;
    }

    /** A card swipes once dragged beyond the deck's width divided by factor. */
    public SwipeViewBuilder setWidthSwipeDistFactor(float factor) {
        view.widthSwipeDistFactor = factor;
        return this;
    }

    /** A card swipes once dragged beyond the deck's height divided by factor. */
    public SwipeViewBuilder setHeightSwipeDistFactor(float factor) {
        view.heightSwipeDistFactor = factor;
        return this;
    }

    public SwipeViewBuilder setSwipeDecor(SwipeDecor decor) {
        view.setSwipeDecor(decor);
        return this;
    }
}
