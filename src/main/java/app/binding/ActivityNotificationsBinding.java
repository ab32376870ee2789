/*
 * Lets the notification screen reach its views through fields rather than by id lookup, for the
 * activity_notifications layout. Callers obtain it through the inflate factories. The short one
 * supplies the default binding component, and the long one has the data binding library inflate
 * the layout and construct the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the notification centre: toolbar with title and mark-as-read action over the list frame. */
public abstract class ActivityNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView twTitle;

  /**
   * Each reference is final and set only here, after the superclass has received the component and
   * local field count.
   */
  protected ActivityNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgAction, FrameLayout layoutContent, LinearLayout layoutRoot, Toolbar toolbar, TextView twTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAction = imgAction;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.toolbar = toolbar;
    this.twTitle = twTitle;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each call inflates a fresh view tree, so a binding belongs only to the hierarchy it was
    // built with.
    return ViewDataBinding.<ActivityNotificationsBinding>inflateInternal(inflater, R.layout.activity_notifications, root, attachToRoot, component);
  }
}
