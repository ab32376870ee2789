/*
 * Gives callers direct handles on the error container and its retry button, so the button can be
 * wired without lookups. The protected constructor sets both fields once from views the Impl
 * subclass maps. Both inflate overloads end in inflateInternal with layout_power_account_retry.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the power account load error: its container and retry button. */
public abstract class LayoutPowerAccountRetryBinding extends ViewDataBinding {
  /**
   * This is the layout's root view, taken from bindings slot 0.
   */
  @NonNull
  public final LinearLayout containerLoadError;

  @NonNull
  public final Button btnRetry;

  /**
   * The container comes first and the button second; the subclass passes slots 0 and 1 in that
   * order.
   */
  protected LayoutPowerAccountRetryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout containerLoadError, Button btnRetry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLoadError = containerLoadError;
    this.btnRetry = btnRetry;
  }

  @NonNull
  public static LayoutPowerAccountRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPowerAccountRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPowerAccountRetryBinding>inflateInternal(inflater, R.layout.layout_power_account_retry, root, attachToRoot, component);
  }
}
