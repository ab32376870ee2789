/*
 * Gives typed access to the fragment_change_password layout: two password inputs with their
 * text-input layouts, a save button, a back control with its arrow, a background image, a title
 * and a scroll view. The short inflate adds the default binding component and defers to the long
 * one, which has the data binding library inflate the layout and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;

/** Views of the change-password form. */
public abstract class ChangePasswordBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  /**
   * passwordField and etConfirmPassword are separate inputs, so comparing them is left to the code
   * using this binding.
   */
  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textLayoutConfirmPassword;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextView title;

  /**
   * Ten views are each stored once in a final field, in argument order, after the superclass
   * receives the component and local field count.
   */
  protected ChangePasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button btnSave, TextInputEditText etConfirmPassword, TextInputEditText passwordField, ImageView ivBackArrow, ImageView ivBackground, RelativeLayout layoutBack, ScrollView scrollView, TextInputLayout textLayoutConfirmPassword, TextInputLayout textLayoutPassword, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etConfirmPassword = etConfirmPassword;
    this.passwordField = passwordField;
    this.ivBackArrow = ivBackArrow;
    this.ivBackground = ivBackground;
    this.layoutBack = layoutBack;
    this.scrollView = scrollView;
    this.textLayoutConfirmPassword = textLayoutConfirmPassword;
    this.textLayoutPassword = textLayoutPassword;
    this.title = title;
  }

  @NonNull
  public static ChangePasswordBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChangePasswordBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each call builds a new view tree and binding, so references from one call never point into
    // another call's views.
    return ViewDataBinding.<ChangePasswordBindingBase>inflateInternal(inflater, R.layout.fragment_change_password, root, attachToRoot, component);
  }
}
