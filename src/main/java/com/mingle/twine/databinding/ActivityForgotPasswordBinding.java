/*
 * Exposes the one named view of the forgot-password layout, a FrameLayout container, and inflates
 * that layout through inflateInternal with R.layout.activity_forgot_password. The three-argument
 * inflate passes the default binding component on to the four-argument one.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the forgot-password screen: the frame holding its form. */
public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Here container is the layout's root view itself, because the subclass passes slot 0 of its
   * mapped views.
   */
  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotPasswordBinding>inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
  }
}
