/*
 * Keeps the root FrameLayout of the signup-info layout as layoutContent and inflates
 * R.layout.activity_signup_info through static helpers that return the concrete binding.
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

/** Views of the sign-up wizard: the frame that holds each step. */
public abstract class ActivitySignupInfoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutContent;

  /**
   * The subclass supplies the frame; it is stored once as a final field.
   */
  protected ActivitySignupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
  }

  @NonNull
  public static ActivitySignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySignupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal selects the binding class for this layout id and returns it typed as this
    // base class.
    return ViewDataBinding.<ActivitySignupInfoBinding>inflateInternal(inflater, R.layout.activity_signup_info, root, attachToRoot, component);
  }
}
