// Stand-in for placeholderview (com.mindorks:placeholderview, not served): binds a resolver to the view
// inflated from its layout. Generated binders (`<Resolver>$ViewBinder` and the like) fill in the hooks.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {
    final int layoutId;
    private final boolean nullable;
    private T resolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    protected T getResolver() {
        return resolver;
    }

    protected void setResolver(T resolver) {
        this.resolver = resolver;
    }

    /** The deck animates cards itself, so there is no animation resolver to keep. */
    protected void setAnimationResolver(T resolver) {
    }

    /** Whether unbind lets go of the resolver's view references. */
    protected boolean isNullable() {
        return nullable;
    }

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void bindViews(T resolver, V view);

    protected abstract void bindClick(T resolver, V view);

    protected abstract void bindLongClick(T resolver, V view);

    protected abstract void resolveView(T resolver);

    protected abstract void recycleView();

    protected abstract void unbind();
}
