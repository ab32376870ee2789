/*
 * Holds typed references to the forgot-password screen's views: a scrolling container, a
 * background image, a back control with its arrow, a title, an email input inside its text layout,
 * an error icon and a save button. The concrete binding passes in the views; callers obtain an
 * instance through the inflate overloads.
 */
package com.mingle.twine.databinding;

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

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final RelativeLayout layoutBack;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout textLayoutEmail;

  @NonNull
  public final TextView title;

  /**
   * Every view is required and assigned exactly once. The local field count goes straight to
   * ViewDataBinding.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, TextInputEditText etEmail, ImageView ivBackArrow,
      ImageView ivBackground, ImageView ivError, RelativeLayout layoutBack, ScrollView scrollView,
      TextInputLayout textLayoutEmail, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.ivBackArrow = ivBackArrow;
    this.ivBackground = ivBackground;
    this.ivError = ivError;
    this.layoutBack = layoutBack;
    this.scrollView = scrollView;
    this.textLayoutEmail = textLayoutEmail;
    this.title = title;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default binding component when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_forgot_password and returns its binding. When attachToRoot is false, root
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
  }
}
