/*
 * Abstract binding that stores one FrameLayout, named layout. A subclass passes it in along with
 * the observed-field count for ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout layout;

    protected FrameContainerBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout layout            ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
    }
}
