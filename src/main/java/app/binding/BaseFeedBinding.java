/*
 * Gives typed access to the fragment_who_online layout: an empty-state column, a refresh wrapper,
 * a filter button, a nested header binding and a stub for the feed content. Only one inflate
 * factory exists, and it passes the default binding component straight to the data binding
 * library.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.mingle.twine.databinding.ViewFeedHeaderBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/**
 * Base of the online users layout (fragment_who_online), named as OnlineUsersFragment reads it.
 */
public abstract class BaseFeedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  /**
   * This is a ViewStubProxy rather than a view, so the feed content is not inflated with the
   * layout and exists only after the stub is inflated.
   */
  @NonNull
  public final ViewStubProxy feedStub;

  @NonNull
  public final ImageView filterButton;

  /**
   * header is the binding of an included layout, so its views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final ViewFeedHeaderBinding header;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  protected BaseFeedBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyView, ViewStubProxy feedStub, ImageView filterButton, ViewFeedHeaderBinding header, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.feedStub = feedStub;
    this.filterButton = filterButton;
    this.header = header;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static BaseFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<BaseFeedBinding>inflateInternal(inflater, R.layout.fragment_who_online, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
