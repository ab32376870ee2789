/*
 * Holds the views of the celebration dialog for data binding: title and message texts, an icon, a
 * close button, and a confetti container with five colored emitter views. The inflate methods
 * build it from layout_successfully_purchase_pa_dialog, and a concrete subclass passes the found
 * views to the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the celebration dialog: its texts, close button and the confetti emitters. */
public abstract class AbstractLogoutDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClose;

  /**
   * The five emitters are typed as plain View, one for each of white, violet, green, yellow and
   * red.
   */
  @NonNull
  public final View whiteEmitter;

  @NonNull
  public final View violetEmitter;

  @NonNull
  public final View greenEmitter;

  @NonNull
  public final View yellowEmitter;

  @NonNull
  public final View redEmitter;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout confettiContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Ten views are stored in parameter order; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected AbstractLogoutDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClose, View whiteEmitter, View violetEmitter, View greenEmitter, View yellowEmitter, View redEmitter, ImageView iconImage, ConstraintLayout confettiContainer, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.whiteEmitter = whiteEmitter;
    this.violetEmitter = violetEmitter;
    this.greenEmitter = greenEmitter;
    this.yellowEmitter = yellowEmitter;
    this.redEmitter = redEmitter;
    this.iconImage = iconImage;
    this.confettiContainer = confettiContainer;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static AbstractLogoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractLogoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters; attachToRoot chooses whether the view joins it.
    return ViewDataBinding.<AbstractLogoutDialogBinding>inflateInternal(inflater, R.layout.layout_successfully_purchase_pa_dialog, root, attachToRoot, component);
  }
}
