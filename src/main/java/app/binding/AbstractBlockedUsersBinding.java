/*
 * Holds the blocked users screen's views for data binding, built by the inflate methods from
 * fragment_inbox_blocked_users; a concrete subclass finds the list, its empty view and the
 * progress bar and passes them to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the blocked users list: the list, its empty view and progress. */
public abstract class AbstractBlockedUsersBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view reference is stored once and never reassigned, so all three stay tied to the tree
   * inflated for this binding.
   */
  protected AbstractBlockedUsersBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout emptyView, ProgressBar progress, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AbstractBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_inbox_blocked_users; with attachToRoot false the returned root is not
    // added to root, and root only lends layout parameters.
    return ViewDataBinding.<AbstractBlockedUsersBinding>inflateInternal(inflater, R.layout.fragment_inbox_blocked_users, root, attachToRoot, component);
  }
}
