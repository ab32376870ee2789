/*
 * Abstract base that keeps final references to a coordinator layout, a frame layout, a toolbar and
 * a title text view. A concrete subclass's constructor finds these views in the inflated tree and
 * passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorLayoutBinding extends ViewDataBinding {

    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final FrameLayout frameLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView titleView;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. The view arguments are stored as given, with no null checks.
     */
    protected CoordinatorLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout            , FrameLayout frameLayout            , androidx.appcompat.widget.Toolbar toolbar            , TextView titleView            ) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
