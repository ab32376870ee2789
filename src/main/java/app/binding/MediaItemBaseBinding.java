/*
 * Abstract data-binding base for fragment_profile_media that stores thirteen views. It holds a
 * video player, a photo view and a thumbnail for the media itself. It also holds a status row with
 * icon, text and reason, a play icon, two buttons in a bottom layout and two guidelines. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, the shorter one passing
 * DataBindingUtil's default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.SquareImageView;
import com.mingle.twine.views.customviews.photoview.PhotoView;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/** Views of one of my media: photo or video, play icon, review status and the primary and delete buttons. */
public abstract class MediaItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button editButton;

  /**
   * videoView, photoView and thumbnailView are three separate views for the same media. The
   * binding chooses none of them, so whoever uses it sets which one is visible.
   */
  @NonNull
  public final CustomExoPlayerView videoView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * statusLayout groups statusIcon, statusText and reasonText only as far as the layout nests
   * them; the binding hides or shows each field on its own.
   */
  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final SquareImageView playIcon;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final TextView statusText;

  /**
   * Guidelines draw nothing and only position other ConstraintLayout children; moving one changes
   * every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * The constructor takes the thirteen views in this order and assigns each field once; the first
   * three arguments go to ViewDataBinding.
   */
  protected MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button deleteButton, Button editButton, CustomExoPlayerView videoView, ImageView statusIcon, PhotoView photoView, ImageView thumbnailView, ConstraintLayout bottomLayout, RelativeLayout statusLayout, SquareImageView playIcon, TextView reasonText, TextView statusText, Guideline guidelineStart, Guideline guidelineEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.videoView = videoView;
    this.statusIcon = statusIcon;
    this.photoView = photoView;
    this.thumbnailView = thumbnailView;
    this.bottomLayout = bottomLayout;
    this.statusLayout = statusLayout;
    this.playIcon = playIcon;
    this.reasonText = reasonText;
    this.statusText = statusText;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
  }

  @NonNull
  public static MediaItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaItemBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the generated binding returned, so it must stay fragment_profile_media
    // for the cast to hold.
    return ViewDataBinding.<MediaItemBaseBinding>inflateInternal(inflater, R.layout.fragment_profile_media, root, attachToRoot, component);
  }
}
