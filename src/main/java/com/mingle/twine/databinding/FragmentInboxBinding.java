/*
 * Holds typed references to the inbox screen's views: two tab titles, an animated tab indicator
 * and a swipe-aware view pager. A concrete subclass passes them in once, and callers get an
 * instance by inflating fragment_inbox through the static overloads.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.global.widgets.swipelayout.view.SupportSwipeLayoutViewPager;

public abstract class FragmentInboxBinding extends ViewDataBinding {
  @NonNull
  public final AnimatedTabBarIndicator tabIndicator;

  @NonNull
  public final TextView tabOneTitle;

  @NonNull
  public final TextView tabTwoTitle;

  @NonNull
  public final SupportSwipeLayoutViewPager viewPager;

  /**
   * Stores each view in a final field; the indicator and pager types come from
   * com.mingle.global.widgets.
   */
  protected FragmentInboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnimatedTabBarIndicator tabIndicator, TextView tabOneTitle, TextView tabTwoTitle,
      SupportSwipeLayoutViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIndicator = tabIndicator;
    this.tabOneTitle = tabOneTitle;
    this.tabTwoTitle = tabTwoTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root immediately.
    return ViewDataBinding.<FragmentInboxBinding>inflateInternal(inflater, R.layout.fragment_inbox, root, attachToRoot, component);
  }
}
