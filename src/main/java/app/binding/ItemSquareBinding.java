/*
 * Abstract binding for a layout with a card, a guideline, a square image view and four plain
 * views. A concrete subclass passes all seven to the constructor, which stores them in public
 * final fields.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSquareBinding extends ViewDataBinding {

    // views
    public final androidx.cardview.widget.CardView cardView;
    public final Guideline guideline;
    public final com.mingle.twine.views.customviews.SquareImageView squareImageView;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;

    /**
     * view1 to view4 are typed only as View, so code that uses them needs a cast to reach
     * widget-specific methods.
     */
    protected ItemSquareBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.cardview.widget.CardView cardView            , Guideline guideline            , com.mingle.twine.views.customviews.SquareImageView squareImageView            , View view1            , View view2            , View view3            , View view4            ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.guideline = guideline;
        this.squareImageView = squareImageView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }
}
