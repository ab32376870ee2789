/*
 * Binds layout_native_ad_profile_full, whose only mapped view is its root, so there are no public
 * view fields and the class reduces to two inflate entry points. The three-argument overload adds
 * the default binding component and delegates to the four-argument one, which calls
 * inflateInternal with this layout's id.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class LayoutNativeAdProfileFullBinding extends ViewDataBinding {
  protected LayoutNativeAdProfileFullBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNativeAdProfileFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNativeAdProfileFullBinding>inflateInternal(inflater, R.layout.layout_native_ad_profile_full, root, attachToRoot, component);
  }
}
