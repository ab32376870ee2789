/*
 * Abstract binding that stores a button, an image, a linear layout, a list view and a text view in
 * public final fields. A concrete subclass supplies all five.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListDialogBinding extends ViewDataBinding {

    // views
    public final android.widget.Button button;
    public final android.widget.ImageView imageView;
    public final android.widget.LinearLayout layout;
    public final android.widget.ListView listView;
    public final android.widget.TextView textView;

    /**
     * The fields are assigned once here and never replaced, so a subclass must pass the views it
     * found. A null argument stays null.
     */
    protected ListDialogBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button button            , android.widget.ImageView imageView            , android.widget.LinearLayout layout            , android.widget.ListView listView            , android.widget.TextView textView            ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.layout = layout;
        this.listView = listView;
        this.textView = textView;
    }
}
