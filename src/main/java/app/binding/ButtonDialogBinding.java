/*
 * Abstract data-binding base for a dialog with a negative and a positive button, an image, a title
 * and a message, and it only stores the five views that a concrete subclass supplies after mapping
 * the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and the views are kept in final
     * public fields.
     */
    protected ButtonDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button negativeButton,
            @NonNull Button positiveButton,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
