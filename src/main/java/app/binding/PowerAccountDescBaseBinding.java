/*
 * Binds view_power_account_feature_text_item, one feature line made of a container and a
 * description text. The short inflate overload supplies DataBindingUtil's default component and
 * delegates to the long one, which asks the data binding library to inflate the layout and build
 * its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a power account feature line. */
public abstract class PowerAccountDescBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvPowerAccountDesc;

  protected PowerAccountDescBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView tvPowerAccountDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvPowerAccountDesc = tvPowerAccountDesc;
  }

  @NonNull
  public static PowerAccountDescBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PowerAccountDescBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated line is also added as a child of
    // root. With false, root only supplies layout parameters and the caller adds the line itself.
    return ViewDataBinding.<PowerAccountDescBaseBinding>inflateInternal(inflater, R.layout.view_power_account_feature_text_item, root, attachToRoot, component);
  }
}
