/*
 * Data-binding class for the account settings layout, holding its toolbar and container as final
 * fields that the protected constructor sets. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_account_settings, and the three-argument
 * form passes DataBindingUtil's default component.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the account settings screen: its toolbar and the frame holding the settings list. */
public abstract class AccountSettingsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout container;

  /**
   * The class is abstract and this constructor is protected, so only a subclass, as chosen by
   * inflateInternal, makes instances; the first three arguments go to ViewDataBinding unchanged.
   */
  protected AccountSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.container = container;
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; a null root inflates it
    // unattached.
    return ViewDataBinding.<AccountSettingsBinding>inflateInternal(inflater, R.layout.activity_account_settings, root, attachToRoot, component);
  }
}
