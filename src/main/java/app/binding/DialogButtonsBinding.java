/*
 * Abstract holder for a two-button dialog with a title, a message and an icon. A subclass finds
 * the views and passes them to the constructor, which keeps them in final public fields after
 * ViewDataBinding has stored the root and the observed-field count.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView iconView;

    protected DialogButtonsBinding(Object bindingComponent, View root, int localFieldCount,
            Button leftButton, Button rightButton, TextView titleText, TextView messageText,
            ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconView = iconView;
    }
}
