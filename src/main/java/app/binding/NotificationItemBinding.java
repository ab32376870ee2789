/*
 * Abstract data-binding base for view_notification_item storing four views: a circular avatar, an
 * icon, a title and a content text. It has two inflate overloads that end in
 * ViewDataBinding.inflateInternal.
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
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of a notification row. */
public abstract class NotificationItemBinding extends ViewDataBinding {
  /**
   * CircleImageView rejects scale types other than CENTER_CROP, so setScaleType with any other
   * value throws.
   */
  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Stores avatar, icon, title and content in that order; the first three arguments go to
   * ViewDataBinding.
   */
  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView imgAvatar, ImageView imgIcon, TextView tvTitle, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.imgIcon = imgIcon;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the generated binding returned, so it must stay view_notification_item
    // for the cast to hold.
    return ViewDataBinding.<NotificationItemBinding>inflateInternal(inflater, R.layout.view_notification_item, root, attachToRoot, component);
  }
}
