// Stand-in for placeholderview (com.mindorks:placeholderview, not served): the base of the cards
// (resolvers) put on a SwipePlaceHolderView.
package com.mindorks.placeholderview;

public abstract class BaseResolver {
    /** Whether SwipePlaceHolderView.undoLastSwipe may bring this card back once swiped. */
    protected boolean isEnableForUndo;

    public void setEnabledForUndo(boolean enabled) {
        isEnableForUndo = enabled;
    }
}
