/*
 * Declares the typed holder for R.layout.activity_main, exposing the content frame and bottom
 * navigation as non-null fields. The two inflate overloads share one path: the short form adds
 * DataBindingUtil's default component, and the long form calls inflateInternal with the layout
 * resource. inflateInternal returns the matching concrete binding, whose constructor passes both
 * views into the protected constructor here.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.innovate.HongKongSocial.R;

/** Views of the main screen: the content frame and the bottom navigation. */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The views arrive already found and cast by the subclass; this constructor only stores them.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutContent, BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.bottomNavigation = bottomNavigation;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component so both overloads build the binding the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument casts the result; it must match the binding made for activity_main.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }
}
