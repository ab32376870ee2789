/*
 * Exposes the log-out and cancel buttons as final fields set by the subclass constructor. It
 * inflates R.layout.layout_logout_confirm through two static methods, the shorter one using the
 * default DataBindingComponent.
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

/** Views of the log-out confirmation. */
public abstract class LayoutLogoutConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnCancel;

  /**
   * Parameter order is btnLogout then btnCancel, matching binding slots 1 and 2 in the subclass.
   */
  protected LayoutLogoutConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnLogout, Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public static LayoutLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLogoutConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; the inflated views are attached to it only when attachToRoot is true.
    return ViewDataBinding.<LayoutLogoutConfirmBinding>inflateInternal(inflater, R.layout.layout_logout_confirm, root, attachToRoot, component);
  }
}
