/*
 * Declares the holder for R.layout.activity_place_search, whose only exposed view is the container
 * frame. Callers inflate through either overload: the three-argument form fills in
 * DataBindingUtil's default component, and the four-argument form has inflateInternal create the
 * concrete binding. That binding supplies the frame to the protected constructor.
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

/** Views of the place search screen: the frame holding its fragment. */
public abstract class ActivityPlaceSearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * The container arrives already found by the concrete binding; this constructor only keeps it.
   */
  protected ActivityPlaceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Null component unless a default was set for the process.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlaceSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the result of inflateInternal to this binding type for
    // activity_place_search.
    return ViewDataBinding.<ActivityPlaceSearchBinding>inflateInternal(inflater, R.layout.activity_place_search, root, attachToRoot, component);
  }
}
