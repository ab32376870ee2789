/*
 * Abstract data-binding base for a card layout with an icon, a container, an action button and
 * five text views, and it only holds references to those views. A concrete subclass maps the
 * inflated layout and passes each view to the constructor, along with the binding component, root
 * and observed-field count, which go on to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionCardBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView primaryLabel;
    @NonNull
    public final TextView secondaryLabel;
    @NonNull
    public final TextView footerText;
    /**
     * The eight views are kept in final public fields, so callers reach them directly and they
     * cannot be replaced after construction.
     */
    protected ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button actionButton, @NonNull ImageView iconImage,
            @NonNull FrameLayout container, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull TextView primaryLabel,
            @NonNull TextView secondaryLabel, @NonNull TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.messageText = messageText;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.footerText = footerText;
    }
}
