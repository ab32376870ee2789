/*
 * Abstract binding with seven public view fields and one protected ViewedMeViewModel variable. The
 * constructor stores the views that a subclass passes in, and setViewModel is left for that
 * subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import viewmodels.ViewedMeViewModel;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final LinearLayout layout;
    public final FrameLayout frameLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final TextView titleView;
    public final TextView messageView;
    // variables
    protected ViewedMeViewModel viewModel;

    /**
     * localFieldCount goes to ViewDataBinding, which tracks that many observed fields for this
     * binding.
     */
    protected ToolbarLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageView            , LinearLayout layout            , FrameLayout frameLayout            , CoordinatorLayout coordinatorLayout            , androidx.appcompat.widget.Toolbar toolbar            , TextView titleView            , TextView messageView            ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.layout = layout;
        this.frameLayout = frameLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.messageView = messageView;
    }
    /**
     * Each concrete subclass supplies the body, which is where viewModel gets assigned. Nothing in
     * this class writes that field.
     */
    public abstract void setViewModel(ViewedMeViewModel viewModel);
}
