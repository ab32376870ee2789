/*
 * Holds the views of the e-mail and password form for data binding: two text fields, each inside a
 * TextInputLayout, save and cancel buttons, a back area, an error icon and texts, all in a scroll
 * view. A concrete subclass passes the found views to the constructor, and the inflate methods
 * build the binding from the fragment_set_password layout.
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

/** Views of the form that sets an e-mail and password. */
public abstract class AbstractEditEmailPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView description;

  /**
   * These are the editable fields; their TextInputLayout wrappers, textLayoutEmail and
   * textLayoutPassword, are separate fields.
   */
  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextInputLayout textLayoutPassword;

  @NonNull
  public final TextView title;

  /**
   * The twelve views are stored in parameter order; _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected AbstractEditEmailPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnSave, TextView description, TextInputEditText emailField, TextInputEditText passwordField, ImageView ivBackArrow, ImageView ivError, RelativeLayout layoutBack, ScrollView scrollView, TextInputLayout textLayoutEmail, TextInputLayout textLayoutPassword, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.description = description;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.ivBackArrow = ivBackArrow;
    this.ivError = ivError;
    this.layoutBack = layoutBack;
    this.scrollView = scrollView;
    this.textLayoutEmail = textLayoutEmail;
    this.textLayoutPassword = textLayoutPassword;
    this.title = title;
  }

  @NonNull
  public static AbstractEditEmailPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractEditEmailPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_set_password; attachToRoot true adds the view to root, false only uses
    // root for layout parameters.
    return ViewDataBinding.<AbstractEditEmailPasswordBinding>inflateInternal(inflater, R.layout.fragment_set_password, root, attachToRoot, component);
  }
}
