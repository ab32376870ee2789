/*
 * Gives typed access to the thumbnail image, play icon, duration text and root constraint layout
 * of the view_user_media_item layout, for showing one media entry. Callers use the inflate
 * factories, the shorter of which fills in the default binding component before the data binding
 * library inflates the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a media thumbnail: image, play icon and duration. */
public abstract class AbstractVideoThumbnailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgThumb;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvDuration;

  /**
   * Each view is kept in a final field. The superclass receives the component and local field
   * count as passed.
   */
  protected AbstractVideoThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgPlay, ImageView imgThumb, ConstraintLayout layoutRoot, TextView tvDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPlay = imgPlay;
    this.imgThumb = imgThumb;
    this.layoutRoot = layoutRoot;
    this.tvDuration = tvDuration;
  }

  @NonNull
  public static AbstractVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractVideoThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every call builds a new binding and view tree, so each call yields its own set of
    // references.
    return ViewDataBinding.<AbstractVideoThumbnailBinding>inflateInternal(inflater, R.layout.view_user_media_item, root, attachToRoot, component);
  }
}
