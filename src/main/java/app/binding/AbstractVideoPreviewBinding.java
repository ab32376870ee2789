/*
 * Gives typed access to the player, thumbnail, image buttons and auto-delete row of the
 * fragment_video_review layout, so a screen can wire playback, back, share and the auto-delete
 * toggle without looking views up by id. Instances come from the inflate factories. The
 * three-argument form forwards to the four-argument form with the default binding component, and
 * that form has the data binding library inflate the layout and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the recorded video review. */
public abstract class AbstractVideoPreviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final LinearLayout autoDeleteLayout;

  @NonNull
  public final ImageView autoDeleteCheck;

  /**
   * Each view is stored once in a final field, so the references stay tied to the hierarchy headed
   * by _root for the binding's lifetime. The component and local field count go to the superclass
   * unchanged.
   */
  protected AbstractVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomExoPlayerView videoView, ImageView thumbnailView, ImageView playButton, ImageView backButton, ImageView shareButton, LinearLayout autoDeleteLayout, ImageView autoDeleteCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.thumbnailView = thumbnailView;
    this.playButton = playButton;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.autoDeleteLayout = autoDeleteLayout;
    this.autoDeleteCheck = autoDeleteCheck;
  }

  @NonNull
  public static AbstractVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractVideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbstractVideoPreviewBinding>inflateInternal(inflater, R.layout.fragment_video_review, root, attachToRoot, component);
  }
}
