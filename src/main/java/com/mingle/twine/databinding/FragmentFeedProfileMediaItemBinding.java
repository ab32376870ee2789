/*
 * Holds typed references to the views of the feed profile media item layout: a video thumbnail, a
 * player view, a play button and a download progress label. Instances come from the inflate
 * overloads, which inflate that layout and return the concrete binding built for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;

public abstract class FragmentFeedProfileMediaItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnPlayVideo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CustomExoPlayerView playerView;

  @NonNull
  public final TextView tvDownloadingProgress;

  @NonNull
  public final ImageView videoThumbnail;

  /**
   * The concrete binding calls this with views it has already found. Each view is stored once in a
   * final field and must not be null.
   */
  protected FragmentFeedProfileMediaItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnPlayVideo, ConstraintLayout root,
      CustomExoPlayerView playerView, TextView tvDownloadingProgress, ImageView videoThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayVideo = btnPlayVideo;
    this.root = root;
    this.playerView = playerView;
    this.tvDownloadingProgress = tvDownloadingProgress;
    this.videoThumbnail = videoThumbnail;
  }

  @NonNull
  public static FragmentFeedProfileMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. attachToRoot behaves as it does in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedProfileMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource decides which concrete binding class gets created.
    return ViewDataBinding.<FragmentFeedProfileMediaItemBinding>inflateInternal(inflater, R.layout.fragment_feed_profile_media_item, root, attachToRoot, component);
  }
}
