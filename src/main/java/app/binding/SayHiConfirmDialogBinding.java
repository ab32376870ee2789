/*
 * Abstract data-binding base for a say-hi confirmation dialog. It holds cancel and confirm
 * buttons, a circular avatar, a close icon, a spacer, a message view of type TextViewWithImages,
 * and title and subtitle text. The constructor stores the eight views that a concrete subclass
 * supplies. inflate builds an instance from dialog_say_hi_confirm through the data binding
 * library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.TextViewWithImages;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SayHiConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final Space spacer;
    @NonNull
    public final TextViewWithImages messageText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Only the first three arguments reach ViewDataBinding, and the views are fixed in final
     * public fields.
     */
    protected SayHiConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull Button cancelButton,
            @NonNull Button confirmButton,
            @NonNull CircleImageView avatarImage,
            @NonNull ImageView closeImage,
            @NonNull Space spacer,
            @NonNull TextViewWithImages messageText,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.avatarImage = avatarImage;
        this.closeImage = closeImage;
        this.spacer = spacer;
        this.messageText = messageText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Passes the component that DataBindingUtil holds as its default, which is null unless
     * setDefaultComponent was called.
     */
    @NonNull
    public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SayHiConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, the inflated view is returned unattached and root only
        // supplies layout params. When it is true, the view is added to root before the binding is
        // returned.
        return ViewDataBinding.<SayHiConfirmDialogBinding>inflateInternal(inflater, com.innovate.HongKongSocial.R.layout.dialog_say_hi_confirm, root, attachToRoot, component);
    }
}
