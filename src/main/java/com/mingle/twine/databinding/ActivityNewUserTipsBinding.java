/*
 * Declares the holder for R.layout.activity_new_user_tips, exposing a ViewPager2, a TabLayout and
 * a next button. The protected constructor only stores views that the concrete binding has already
 * found. Both inflate overloads end in inflateInternal, with the short form supplying
 * DataBindingUtil's default component.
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
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.innovate.HongKongSocial.R;

/** Views of the new-user tips pager. */
public abstract class ActivityNewUserTipsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button btnNext;

  /**
   * The parameter order here fixes the order in which the concrete binding must pass its cast
   * slots.
   */
  protected ActivityNewUserTipsBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 viewPager, TabLayout tabLayout, Button btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.btnNext = btnNext;
  }

  @NonNull
  public static ActivityNewUserTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Null component unless the app has set a default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNewUserTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_new_user_tips and returns its concrete binding cast to
    // this type.
    return ViewDataBinding.<ActivityNewUserTipsBinding>inflateInternal(inflater, R.layout.activity_new_user_tips, root, attachToRoot, component);
  }
}
