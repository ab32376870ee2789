/*
 * Abstract binding for fragment_signup_info. It exposes the email container, its TextInputLayout
 * and edit text, the terms text and the save button as final fields. The constructor stores each
 * view passed in by the concrete subclass. The two inflate overloads reach inflateInternal with
 * that layout id to build the subclass.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.innovate.HongKongSocial.R;

/** Views of the sign-up e-mail step. */
public abstract class FragmentSignupInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final Button btnSave;

  /**
   * Arguments arrive in the order in which the concrete constructor casts its slots 1 to 5.
   * Reordering them here must be matched by that cast order, or views land in the wrong fields.
   */
  protected FragmentSignupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutEmail, TextInputLayout textLayoutEmail, TextInputEditText etEmail, TextView tvTermsAndPrivacy, Button btnSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmail = layoutEmail;
    this.textLayoutEmail = textLayoutEmail;
    this.etEmail = etEmail;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.btnSave = btnSave;
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, which is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignupInfoBinding>inflateInternal(inflater, R.layout.fragment_signup_info, root, attachToRoot, component);
  }
}
