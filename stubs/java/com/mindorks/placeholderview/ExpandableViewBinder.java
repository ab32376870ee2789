// Stand-in for placeholderview (com.mindorks:placeholderview, not served): a binder for expandable
// lists. No expandable list is used here; the binder keeps its expanded state for its callers.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private boolean expanded;

    /** isParent and isSingleTop place the item in an expandable list, which nothing builds here. */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        super(resolver, layoutId, nullable);
    }

    protected boolean isExpanded() {
        return expanded;
    }

    protected void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    protected void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindParentPosition(int parentPosition);

    protected abstract void bindChildPosition(int childPosition);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindAnimation(int animationType, int animationState, V view);
}
