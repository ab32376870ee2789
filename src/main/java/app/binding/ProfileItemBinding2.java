/*
 * Abstract binding base that keeps nine views, an image, the root layout, a header and a footer
 * layout and five text views, in public final fields. The constructor forwards its first three
 * arguments to ViewDataBinding and assigns each view once; the class offers no bind method of its
 * own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

abstract public class ProfileItemBinding2
    extends ViewDataBinding {    

    // Views
    public final ImageView imageView;
    public final ConstraintLayout rootLayout;
    /**
     * The header is a compat LinearLayoutCompat while the footer is a plain LinearLayout, so
     * callers see different types for the two.
     */
    public final LinearLayoutCompat headerLayout;
    public final LinearLayout footerLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView detailView;

    // API
    protected ProfileItemBinding2(Object object, View view, int localFieldCount,
                                   ImageView imageView,
                                   ConstraintLayout rootLayout,
                                   LinearLayoutCompat headerLayout,
                                   LinearLayout footerLayout,
                                   TextView titleView,
                                   TextView subtitleView,
                                   TextView labelView,
                                   TextView valueView,
                                   TextView detailView) {
        // The third argument is passed as the local field count expected by ViewDataBinding's
        // constructor.
        super(object, view, localFieldCount);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
    }
}
