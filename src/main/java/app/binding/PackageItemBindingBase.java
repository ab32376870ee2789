/*
 * Abstract data-binding base for view_power_account_subscription_item that stores nine views of a
 * package row. Both inflate overloads end in ViewDataBinding.inflateInternal. The binding holds no
 * package data, so every text and visibility comes from the code that uses it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a subscription package row. */
public abstract class PackageItemBindingBase extends ViewDataBinding {
  /**
   * llPackage is declared as a ConstraintLayout and llPrice as a LinearLayout, so their children
   * take different layout params.
   */
  @NonNull
  public final ConstraintLayout llPackage;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLabel;

  /**
   * tvOldPrice and tvPrice are independent TextViews; the binding sets neither text nor styling on
   * them.
   */
  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDescription;

  @NonNull
  public final TextView tvStatus;

  /**
   * viewBackground is a plain View, so only generic View calls such as setBackground or
   * setVisibility apply.
   */
  @NonNull
  public final View viewBackground;

  /**
   * The nine views come in alphabetical order of field name. Six are TextViews, so swapped
   * arguments would compile and bind the wrong text fields.
   */
  protected PackageItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout llPackage, LinearLayout llPrice, TextView tvDuration, TextView tvLabel, TextView tvOldPrice, TextView tvPrice, TextView tvPriceDescription, TextView tvStatus, View viewBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPackage = llPackage;
    this.llPrice = llPrice;
    this.tvDuration = tvDuration;
    this.tvLabel = tvLabel;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvStatus = tvStatus;
    this.viewBackground = viewBackground;
  }

  @NonNull
  public static PackageItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PackageItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root; the layout id decides which
    // generated binding is returned.
    return ViewDataBinding.<PackageItemBindingBase>inflateInternal(inflater, R.layout.view_power_account_subscription_item, root, attachToRoot, component);
  }
}
