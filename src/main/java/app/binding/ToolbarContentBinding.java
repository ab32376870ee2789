/*
 * Binds activity_privacy_policy and exposes a toolbar and a frame that holds web content. The
 * short inflate overload supplies DataBindingUtil's default component. The long one has the data
 * binding library inflate the layout and create the binding for it.
 */
package app.binding;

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

/** Views of a screen with a toolbar over a web content frame. */
public abstract class ToolbarContentBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout layoutWebContent;

  /**
   * Keeps only the two views it is given. The page's root view is held by the superclass from
   * _root, not by a field here.
   */
  protected ToolbarContentBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout layoutWebContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.layoutWebContent = layoutWebContent;
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarContentBinding>inflateInternal(inflater, R.layout.activity_privacy_policy, root, attachToRoot, component);
  }
}
