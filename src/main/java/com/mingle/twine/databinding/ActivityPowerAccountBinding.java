/*
 * Declares the views of the power-account layout as public final fields and provides the static
 * entry points that inflate R.layout.activity_power_account into a concrete binding. A subclass
 * passes each view up through the protected constructor, including two nested bindings for the
 * retry and purchased sections, and the constructor stores each one once. Callers reach the views
 * only through these fields after inflate returns.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.mingle.twine.views.customviews.PageIndicatorView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class ActivityPowerAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final FlexboxLayout flexPackages;

  @NonNull
  public final ImageView ivSaleBanner;

  /**
   * Nested binding for the included retry layout, not a raw view; its own views are reached
   * through it.
   */
  @NonNull
  public final LayoutPowerAccountRetryBinding layoutLoadError;

  @NonNull
  public final LayoutPowerAccountExpiredBinding layoutPurchased;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvSaleCountdown;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes views already located by the subclass; _localFieldCount tells ViewDataBinding how many
   * observable fields the subclass may register.
   */
  protected ActivityPowerAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, Button btnContinue, FlexboxLayout flexPackages, ImageView ivSaleBanner, LayoutPowerAccountRetryBinding layoutLoadError, LayoutPowerAccountExpiredBinding layoutPurchased, PageIndicatorView pageIndicator, TextView tvPolicy, TextView tvSaleCountdown, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.flexPackages = flexPackages;
    this.ivSaleBanner = ivSaleBanner;
    this.layoutLoadError = layoutLoadError;
    this.layoutPurchased = layoutPurchased;
    this.pageIndicator = pageIndicator;
    this.tvPolicy = tvPolicy;
    this.tvSaleCountdown = tvSaleCountdown;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityPowerAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPowerAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it; when
    // attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<ActivityPowerAccountBinding>inflateInternal(inflater, R.layout.activity_power_account, root, attachToRoot, component);
  }
}
