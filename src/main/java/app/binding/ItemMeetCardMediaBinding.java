/*
 * Keeps the two child views of item_meet_card_media, each found once by id when inflate runs, so
 * callers reach the image and the video surface without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

/**
 * View binding of item_meet_card_media, one page of a meet card: the photo (or video thumbnail)
 * and the video surface.
 */
public final class ItemMeetCardMediaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivMedia;

  @NonNull
  public final CustomExoPlayerView surfaceContainer;

  /**
   * Private, so inflate is the only way to build one; it only stores the views it is handed.
   */
  private ItemMeetCardMediaBinding(@NonNull View rootView, @NonNull ImageView ivMedia,
      @NonNull CustomExoPlayerView surfaceContainer) {
    this.rootView = rootView;
    this.ivMedia = ivMedia;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetCardMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds layout params from it, but attach stays false so
    // the call returns the inflated view; LayoutInflater returns the parent itself when asked to
    // attach.
    View root = inflater.inflate(R.layout.item_meet_card_media, parent, false);
    // With attachToParent true the parent must be non-null, because the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ItemMeetCardMediaBinding(root, root.findViewById(R.id.ivMedia),
        root.findViewById(R.id.surfaceContainer));
  }
}
