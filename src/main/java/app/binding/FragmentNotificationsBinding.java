/*
 * Data binding base for fragment_notifications that holds a ViewStubProxy for the sale banner, the
 * notifications RecyclerView and a ProgressBar. Inflation runs through inflateInternal, and the
 * shorter overload adds the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the notification list: the sale banner stub, the list and its progress. */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  /**
   * ViewStubProxy wraps a ViewStub, so the banner's views exist only after the stub is inflated.
   * Check isInflated before using getRoot or getBinding.
   */
  @NonNull
  public final ViewStubProxy saleEventStub;

  /**
   * The list shows nothing until the caller sets an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView notificationsRv;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Stores the stub proxy, the list and the progress bar in that order.
   */
  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy saleEventStub, RecyclerView notificationsRv, ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saleEventStub = saleEventStub;
    this.notificationsRv = notificationsRv;
    this.progressView = progressView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_notifications with the given component.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }
}
