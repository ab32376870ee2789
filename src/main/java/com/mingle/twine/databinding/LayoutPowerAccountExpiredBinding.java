/*
 * Holds direct references to the membership panel's views, so callers can set text and click
 * listeners without lookups. The Impl subclass finds the views once and passes them to the
 * protected constructor in a fixed order, and each is stored in a public final field. The two
 * inflate overloads reach inflateInternal with layout_power_account_expired.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the membership panel: thanks, status, end date and the subscription info button. */
public abstract class LayoutPowerAccountExpiredBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, bindings slot 0, rather than a child found by id.
   */
  @NonNull
  public final LinearLayout containerPurchased;

  @NonNull
  public final TextView tvThankYou;

  @NonNull
  public final TextView tvMembershipStatus;

  @NonNull
  public final TextView tvActiveUntil;

  @NonNull
  public final Button btnSubscriptionInfo;

  /**
   * Argument order must match the order in which the subclass passes the mapped slots: container,
   * then the three text views, then the button. Swapping two TextViews would still compile but
   * bind the wrong view.
   */
  protected LayoutPowerAccountExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerPurchased, TextView tvThankYou, TextView tvMembershipStatus, TextView tvActiveUntil, Button btnSubscriptionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPurchased = containerPurchased;
    this.tvThankYou = tvThankYou;
    this.tvMembershipStatus = tvMembershipStatus;
    this.tvActiveUntil = tvActiveUntil;
    this.btnSubscriptionInfo = btnSubscriptionInfo;
  }

  @NonNull
  public static LayoutPowerAccountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPowerAccountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPowerAccountExpiredBinding>inflateInternal(inflater, R.layout.layout_power_account_expired, root, attachToRoot, component);
  }
}
