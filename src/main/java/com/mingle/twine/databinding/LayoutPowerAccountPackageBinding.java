/*
 * Keeps typed references to the views of one power account package entry, so callers can fill an
 * entry without view lookups. The subclass maps the views and passes all ten to the protected
 * constructor, which stores each in a public final field. The inflate overloads reach
 * inflateInternal with layout_power_account_package.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a power account package: icon, badge, duration, prices and terms. */
public abstract class LayoutPowerAccountPackageBinding extends ViewDataBinding {
  /**
   * This is a child of the root, not the root itself; the subclass holds the root FrameLayout in a
   * private field.
   */
  @NonNull
  public final LinearLayout layoutPackage;

  @NonNull
  public final ImageView ivPackageIcon;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvDurationUnit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPricePerPeriod;

  @NonNull
  public final TextView tvSaveLabel;

  @NonNull
  public final TextView tvRecurring;

  @NonNull
  public final TextView tvEndAfter;

  /**
   * Parameters follow slots 1 to 10 in order. Eight of them share the TextView type, so reordering
   * them would still compile but swap which text lands where.
   */
  protected LayoutPowerAccountPackageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutPackage, ImageView ivPackageIcon, TextView tvBadge, TextView tvDurationUnit, TextView tvPrice, TextView tvOriginalPrice, TextView tvPricePerPeriod, TextView tvSaveLabel, TextView tvRecurring, TextView tvEndAfter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPackage = layoutPackage;
    this.ivPackageIcon = ivPackageIcon;
    this.tvBadge = tvBadge;
    this.tvDurationUnit = tvDurationUnit;
    this.tvPrice = tvPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPricePerPeriod = tvPricePerPeriod;
    this.tvSaveLabel = tvSaveLabel;
    this.tvRecurring = tvRecurring;
    this.tvEndAfter = tvEndAfter;
  }

  @NonNull
  public static LayoutPowerAccountPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPowerAccountPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPowerAccountPackageBinding>inflateInternal(inflater, R.layout.layout_power_account_package, root, attachToRoot, component);
  }
}
