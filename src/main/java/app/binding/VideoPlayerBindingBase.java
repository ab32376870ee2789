/*
 * Types the views of the layout_media_item page: a root ConstraintLayout, a thumbnail image, a
 * play button, a CustomExoPlayerView surface for the video and a text for download progress. They
 * are handed in once through the protected constructor and stored in final fields. inflate builds
 * an instance, with the short overload supplying the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/** Views of a media page: thumbnail, video surface, play button and download progress. */
public abstract class VideoPlayerBindingBase extends ViewDataBinding {
  @NonNull
  public final Button playButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Subclasses pass the five views in declaration order, after the base class's component, root
   * and field count.
   */
  protected VideoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Button playButton, ConstraintLayout rootLayout, CustomExoPlayerView videoView, TextView progressText, ImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.rootLayout = rootLayout;
    this.videoView = videoView;
    this.progressText = progressText;
    this.thumbnailImage = thumbnailImage;
  }

  @NonNull
  public static VideoPlayerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoPlayerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoPlayerBindingBase>inflateInternal(inflater, R.layout.layout_media_item, root, attachToRoot, component);
  }
}
