/*
 * Holds the views of an email prompt dialog and inflates that dialog's layout into a binding. The
 * views are a title, message and hint, an email field inside a TextInputLayout, confirm and cancel
 * buttons, and a close image. Both static inflate methods end in ViewDataBinding.inflateInternal
 * with R.layout.dialog_require_email; the three-argument form supplies the default binding
 * component.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;

public abstract class DialogRequireEmailBinding extends ViewDataBinding {

  @NonNull
  public final View viewDivider;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvHint;

  /**
   * Protected, so instances come from a subclass. Each field is set once and never reassigned.
   */
  protected DialogRequireEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewDivider, Button btnCancel, Button btnConfirm, TextInputEditText etEmail,
      ImageView imgClose, TextInputLayout tilEmail, TextView tvTitle, TextView tvMessage,
      TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewDivider = viewDivider;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etEmail = etEmail;
    this.imgClose = imgClose;
    this.tilEmail = tilEmail;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvHint = tvHint;
  }

  /**
   * attachToRoot follows LayoutInflater: true adds the new view tree to root, and false uses root
   * only for layout parameters. root may be null.
   */
  @NonNull
  public static DialogRequireEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and passed through unchanged; the annotation allows null.
   */
  @NonNull
  @Deprecated
  public static DialogRequireEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type to DialogRequireEmailBinding; the data
    // binding library picks the concrete class for the layout id.
    return ViewDataBinding.<DialogRequireEmailBinding>inflateInternal(inflater, R.layout.dialog_require_email, root, attachToRoot, component);
  }
}
