/*
 * Keeps the media viewer's views in final fields that are filled once by the constructor. An
 * instance comes from inflate, which inflates activity_media_viewer through ViewDataBinding with
 * the given or the default binding component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.photoview.DragPhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/** Views of the full-screen media viewer: photo, video with play button and progress, and close button. */
public abstract class ActivityMediaViewerBinding extends ViewDataBinding {
  @NonNull
  public final DragPhotoView photoView;

  @NonNull
  public final FrameLayout layoutVideo;

  /**
   * A CustomExoPlayerView, which applies its scaling only after the video's size and the scalable
   * type are set.
   */
  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView ivClose;

  /**
   * Subclasses pass the looked-up views; the component, root and local field count go to
   * ViewDataBinding unchanged.
   */
  protected ActivityMediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, DragPhotoView photoView, FrameLayout layoutVideo, CustomExoPlayerView videoView, ImageView ivPlay, ProgressBar progressBar, TextView tvProgress, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.layoutVideo = layoutVideo;
    this.videoView = videoView;
    this.ivPlay = ivPlay;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.ivClose = ivClose;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot behave as in LayoutInflater.
   */
  @NonNull
  public static ActivityMediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMediaViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast to ActivityMediaViewerBinding is fixed by the type argument; the layout id chooses
    // which binding is built.
    return ViewDataBinding.<ActivityMediaViewerBinding>inflateInternal(inflater, R.layout.activity_media_viewer, root, attachToRoot, component);
  }
}
