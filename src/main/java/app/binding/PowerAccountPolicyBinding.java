/*
 * Binds activity_power_account_policy: a coordinator root, a toolbar with its title text, and a
 * frame that hosts the web content. Both inflate overloads end in the data binding library's
 * inflateInternal. The short one fills in the default component, which stays null unless one was
 * set through DataBindingUtil.setDefaultComponent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the subscription policy page: a toolbar with its title over a web content frame. */
public abstract class PowerAccountPolicyBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout layoutWebContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView twTitle;

  /**
   * Each view is stored exactly as given and nothing is looked up here, so the caller must pass
   * views from the same inflated layout as _root.
   */
  protected PowerAccountPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout rootLayout, FrameLayout layoutWebContent, Toolbar toolbar, TextView twTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.layoutWebContent = layoutWebContent;
    this.toolbar = toolbar;
    this.twTitle = twTitle;
  }

  @NonNull
  public static PowerAccountPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PowerAccountPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this class on return, so if the layout resolves to a binding of
    // another class the call fails with ClassCastException.
    return ViewDataBinding.<PowerAccountPolicyBinding>inflateInternal(inflater, R.layout.activity_power_account_policy, root, attachToRoot, component);
  }
}
