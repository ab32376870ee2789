/*
 * Holds the banned-account notice's code-of-conduct text and delete-account button, which the
 * constructor sets once, and inflates R.layout.activity_banned into such a binding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the banned-account notice. */
public abstract class ActivityBannedBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCodeOfConduct;

  @NonNull
  public final Button btnDeleteAccount;

  /**
   * _localFieldCount is the number of observed fields. ActivityBannedBindingImpl passes 0.
   */
  protected ActivityBannedBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCodeOfConduct, Button btnDeleteAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCodeOfConduct = tvCodeOfConduct;
    this.btnDeleteAccount = btnDeleteAccount;
  }

  @NonNull
  public static ActivityBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBannedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for its root. The new view
    // is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityBannedBinding>inflateInternal(inflater, R.layout.activity_banned, root, attachToRoot, component);
  }
}
