/*
 * Holds the OK button of the forgot-email-sent dialog layout. Offers two inflate overloads that
 * differ only in which DataBindingComponent they pass on.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the reset-e-mail-sent dialog: its OK button. */
public abstract class ForgotEmailSentDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button okButton;

  /**
   * okButton is final, so it is fixed at construction and must already be the Button found in the
   * inflated layout.
   */
  protected ForgotEmailSentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
  }

  @NonNull
  public static ForgotEmailSentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForgotEmailSentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.forgot_email_sent_dialog and returns its binding cast to
    // this type. When attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<ForgotEmailSentDialogBinding>inflateInternal(inflater, R.layout.forgot_email_sent_dialog, root, attachToRoot, component);
  }
}
