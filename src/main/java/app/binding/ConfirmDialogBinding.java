/*
 * Abstract data-binding holder for the confirm dialog layout: it keeps the confirm and cancel
 * buttons and the title and message texts as public final fields, set once by the protected
 * constructor. Callers get an instance through inflate. The three-argument form supplies the
 * default binding component and hands off to the four-argument form, which inflates the dialog
 * layout and returns the concrete subclass built by the data binding runtime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final Button cancelButton;

  public final TextView titleText;

  public final TextView messageText;

  /**
   * The root view and local field count go to the base class first; the four view references are
   * then fixed for the binding's lifetime.
   */
  protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, Button cancelButton, TextView titleText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public static ConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConfirmDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ConfirmDialogBinding>inflateInternal(inflater, R.layout.dialog_confirm, root, attachToRoot, component);
  }
}
