/*
 * Abstract holder for an app bar layout. A subclass passes in the container, app bar, toolbar and
 * title views it has already found, and the constructor keeps them in final public fields next to
 * the state that ViewDataBinding holds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding2 extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleView;

    /**
     * localFieldCount goes unchanged to ViewDataBinding, which sizes its table of observed fields
     * from it. The views are stored as given, with no null checks.
     */
    protected AppBarBinding2(Object bindingComponent, View root, int localFieldCount,
            FrameLayout contentContainer, FrameLayout bottomContainer, AppBarLayout appBar,
            Toolbar toolbar, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.bottomContainer = bottomContainer;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }
}
