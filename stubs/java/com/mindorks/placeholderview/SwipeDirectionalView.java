// Stand-in for placeholderview (com.mindorks:placeholderview, not served): only its option type is used.
package com.mindorks.placeholderview;

public final class SwipeDirectionalView {
    private SwipeDirectionalView() {
    }

    public static class SwipeDirectionalOption extends SwipePlaceHolderView.SwipeOption {
    }
}
