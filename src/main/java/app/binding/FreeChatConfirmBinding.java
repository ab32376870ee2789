/*
 * Data binding base for the free chat confirm dialog, holding eight views. It declares no inflate
 * method, so these fields are set only by this constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Views of the free chat confirm dialog: close, the cancel/primary/confirm buttons, icon, spacer, message and title. */
public abstract class FreeChatConfirmBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final Button cancelButton;

  public final Button primaryButton;

  public final Button confirmButton;

  public final ImageView ivIcon;

  /**
   * A Space widget, which draws nothing and only takes up room in the layout.
   */
  public final Space space;

  public final TextView messageText;

  public final TextView titleText;

  /**
   * Three Button parameters sit side by side and must come in the order cancel, primary, confirm.
   * A swap compiles but binds the wrong button.
   */
  protected FreeChatConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeButton, Button cancelButton, Button primaryButton, Button confirmButton, ImageView ivIcon, Space space, TextView messageText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.primaryButton = primaryButton;
    this.confirmButton = confirmButton;
    this.ivIcon = ivIcon;
    this.space = space;
    this.messageText = messageText;
    this.titleText = titleText;
  }
}
