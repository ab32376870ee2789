/*
 * Holds the views of one inflated dialog_unlock_fan_confirm layout. The protected constructor
 * takes the close and icon images, the cancel and confirm buttons, and the title and message
 * texts, and keeps each in a final field, so callers reach them directly off the binding.
 * Instances come from the static inflate overloads: the three-argument one supplies the default
 * binding component and delegates to the four-argument one, which hands the layout id to
 * ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the dialog that confirms unlocking a fan. */
public abstract class UnlockFanConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from a subclass. The base class gets the binding component, root view and number
   * of observed local fields before the views are stored.
   */
  protected UnlockFanConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, Button cancelButton, Button confirmButton, ImageView iconImage, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static UnlockFanConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UnlockFanConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UnlockFanConfirmBinding>inflateInternal(inflater, R.layout.dialog_unlock_fan_confirm, root, attachToRoot, component);
  }
}
