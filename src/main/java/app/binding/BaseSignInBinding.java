/*
 * Gives typed access to the fragment_login form: a back arrow, e-mail and password inputs, each
 * with a text-input layout, a forgot-password link, a submit button and a terms text. Entered text
 * is read from the edit texts, while the text-input layouts carry per-field hint and error
 * display. The short inflate supplies the default binding component and defers to the long one,
 * which has the data binding library build the layout and the binding.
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

/** Views of the e-mail log-in form. */
public abstract class BaseSignInBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  /**
   * Eight views, each stored once in a final field after the superclass takes the component and
   * local field count.
   */
  protected BaseSignInBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackArrow, TextInputLayout textLayoutEmail, TextInputEditText edtEmail, TextInputLayout textLayoutPassword, TextInputEditText edtPassword, TextView tvForgotPassword, Button btnSave, TextView tvTermsAndPrivacy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackArrow = ivBackArrow;
    this.textLayoutEmail = textLayoutEmail;
    this.edtEmail = edtEmail;
    this.textLayoutPassword = textLayoutPassword;
    this.edtPassword = edtPassword;
    this.tvForgotPassword = tvForgotPassword;
    this.btnSave = btnSave;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
  }

  @NonNull
  public static BaseSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseSignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each call builds a fresh form, so bindings are never shared between calls.
    return ViewDataBinding.<BaseSignInBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }
}
