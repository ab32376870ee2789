/*
 * Abstract binding for the dialog_retry layout that keeps final references to two buttons, a
 * title, a message and an icon. The three-argument inflate supplies the default
 * DataBindingComponent and delegates to the four-argument one. That overload inflates
 * R.layout.dialog_retry and returns it typed as this class, with the view fields set through the
 * protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class RetryDialogBinding extends ViewDataBinding {

  public final Button positiveButton;
  public final Button negativeButton;
  public final TextView titleText;
  public final TextView messageText;
  public final ImageView iconImage;
  /**
   * The two Button and two TextView arguments are told apart only by position, so positive must
   * precede negative and title must precede message.
   */
  protected RetryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, TextView titleText, TextView messageText,
      ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconImage = iconImage;
  }

  public static RetryDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static RetryDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only provides layout parameters and the dialog view is not
    // added to it.
    return ViewDataBinding.<RetryDialogBinding>inflateInternal(inflater, R.layout.dialog_retry, root, attachToRoot, component);
  }
}
