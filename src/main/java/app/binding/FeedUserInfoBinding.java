/*
 * Data binding base for dialog_feed_user_status, with an ImageView that serves as the close
 * control and a TextView for the details. Inflation resolves through inflateInternal, and the
 * shorter overload only adds the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the feed user details dialog: its close button and the details text. */
public abstract class FeedUserInfoBinding extends ViewDataBinding {
  /**
   * This is an ImageView and not a Button, so any click handling is attached by the caller.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Stores the two views as passed, close image first.
   */
  protected FeedUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, TextView tvUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvUserInfo = tvUserInfo;
  }

  @NonNull
  public static FeedUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout inflated is dialog_feed_user_status, whatever the class is called.
    return ViewDataBinding.<FeedUserInfoBinding>inflateInternal(inflater, R.layout.dialog_feed_user_status, root, attachToRoot, component);
  }
}
