/*
 * Maps the view_feed_video layout of a feed card onto final fields. These are the card containers,
 * the like, message, say-hi and remind buttons, the say-hi and matched animation holders, the
 * name, location, status and score texts, onlineView, the thumbnail, and an ExoPlayer
 * StyledPlayerView for playback. Every view is passed once through the protected constructor and
 * never reassigned. Instances come from the inflate overloads, the short one filling in the
 * default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.innovate.HongKongSocial.R;

/** Views of a feed card with a video. */
public abstract class VideoCardBaseBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Barrier draws nothing; it sits at the outer edge of the views it
   * references, so other views can be constrained to whichever action button reaches farthest.
   */
  @NonNull
  public final Barrier barrierActionButtons;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout hiAnimationParent;

  @NonNull
  public final ImageView icHiAnimation;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgRemind;

  @NonNull
  public final ImageView imgSayHi;

  @NonNull
  public final ImageView imgVerified;

  @NonNull
  public final ConstraintLayout layoutActionButtons;

  @NonNull
  public final CardView layoutActionRemind;

  @NonNull
  public final LottieAnimationView lottieHiAnimation;

  @NonNull
  public final FrameLayout matchedAnimationParent;

  @NonNull
  public final View onlineView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMeetScore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final CardView videoCard;

  /**
   * The ExoPlayer UI view shows video only once a player has been attached to it with setPlayer.
   */
  @NonNull
  public final StyledPlayerView videoPlayer;

  /**
   * The 22 views arrive in the order the fields are declared. Several share a type such as
   * ImageView, so passing them out of order still compiles but puts views in the wrong fields.
   */
  protected VideoCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier barrierActionButtons, CardView cardView, FrameLayout hiAnimationParent, ImageView icHiAnimation, ImageView imgLike, ImageView imgMessage, ImageView imgPlay, ImageView imgRemind, ImageView imgSayHi, ImageView imgVerified, ConstraintLayout layoutActionButtons, CardView layoutActionRemind, LottieAnimationView lottieHiAnimation, FrameLayout matchedAnimationParent, View onlineView, ImageView thumbnail, TextView tvLocation, TextView tvMeetScore, TextView tvName, TextView tvStatus, CardView videoCard, StyledPlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierActionButtons = barrierActionButtons;
    this.cardView = cardView;
    this.hiAnimationParent = hiAnimationParent;
    this.icHiAnimation = icHiAnimation;
    this.imgLike = imgLike;
    this.imgMessage = imgMessage;
    this.imgPlay = imgPlay;
    this.imgRemind = imgRemind;
    this.imgSayHi = imgSayHi;
    this.imgVerified = imgVerified;
    this.layoutActionButtons = layoutActionButtons;
    this.layoutActionRemind = layoutActionRemind;
    this.lottieHiAnimation = lottieHiAnimation;
    this.matchedAnimationParent = matchedAnimationParent;
    this.onlineView = onlineView;
    this.thumbnail = thumbnail;
    this.tvLocation = tvLocation;
    this.tvMeetScore = tvMeetScore;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.videoCard = videoCard;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static VideoCardBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoCardBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoCardBaseBinding>inflateInternal(inflater, R.layout.view_feed_video, root, attachToRoot, component);
  }
}
