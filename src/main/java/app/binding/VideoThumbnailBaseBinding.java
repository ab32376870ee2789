/*
 * Holds four views of a video thumbnail: a play button, a CustomExoPlayerView surface, a
 * download-progress text and the thumbnail image. Unlike the neighbouring bindings, it declares no
 * inflate method and marks no field @NonNull, so an instance comes only through a subclass's
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/** Views of the video thumbnail layout that VideoThumbnailBinding maps. */
public abstract class VideoThumbnailBaseBinding extends ViewDataBinding {
  public final ImageButton btnPlayVideo;

  public final CustomExoPlayerView surfaceContainer;

  public final TextView tvDownloadingProgress;

  public final ImageView videoThumbnail;

  protected VideoThumbnailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnPlayVideo, CustomExoPlayerView surfaceContainer, TextView tvDownloadingProgress, ImageView videoThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayVideo = btnPlayVideo;
    this.surfaceContainer = surfaceContainer;
    this.tvDownloadingProgress = tvDownloadingProgress;
    this.videoThumbnail = videoThumbnail;
  }
}
