/*
 * Holds the views of a video feed profile page together with the VideoFeedViewModel bound to it.
 * These cover a ViewPager2 and a SwipeRefreshLayout, and profile header views for the photo,
 * verified mark, name, location and credits. They also cover buttons for hi, like, message and
 * upload, a Lottie view and frame for the hi animation, and progress and empty-state layouts. A
 * nested BlurryProfileBinding gives access to another layout's views. There is no inflate method:
 * a concrete subclass passes the views to the constructor and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import de.hdodenhof.circleimageview.CircleImageView;
import viewmodels.VideoFeedViewModel;

/** Views of the video feed profile page that ProfileFragmentBinding maps, and its view model. */
public abstract class ProfileFragmentBindingBase extends ViewDataBinding {
  public final ImageView btnMoreAction;

  public final Button btnUpload;

  public final FloatingActionButton fabHi;

  public final FloatingActionButton fabLike;

  public final FloatingActionButton fabMessage;

  public final ImageButton fabUpload;

  public final FrameLayout hiAnimationParent;

  public final ImageView icHiAnimation;

  public final CircleImageView imageViewProfile;

  public final ImageView imgVerified;

  /**
   * This is a binding, not a view. Its views are reached through that object's own fields.
   */
  public final BlurryProfileBinding blurryProfile;

  public final LinearLayout layoutCoins;

  public final ConstraintLayout layoutContent;

  public final ConstraintLayout layoutControls;

  public final LinearLayout layoutEmpty;

  public final LinearLayout layoutInfoContent;

  public final LottieAnimationView lottieHiAnimation;

  public final ProgressBar progress;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView textTutorialUpload;

  public final TextView creditsText;

  public final TextView tvLocation;

  public final TextView tvName;

  public final View viewHoverBottom;

  public final ViewPager2 viewpager;

  /**
   * Only subclasses can read or write this field. Outside code changes it through setViewModel,
   * and this class offers no getter.
   */
  protected VideoFeedViewModel viewModel;

  /**
   * Each subclass decides what setting the model does, including how a null model is treated,
   * because this class only declares the method.
   */
  public abstract void setViewModel(VideoFeedViewModel viewModel);

  /**
   * Arguments are positional, and several neighbours share a type: the three
   * FloatingActionButtons, the two adjacent ConstraintLayouts and the four adjacent TextViews. A
   * swapped pair still compiles but wires the wrong view.
   */
  protected ProfileFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnMoreAction, Button btnUpload, FloatingActionButton fabHi, FloatingActionButton fabLike, FloatingActionButton fabMessage, ImageButton fabUpload, FrameLayout hiAnimationParent, ImageView icHiAnimation, CircleImageView imageViewProfile, ImageView imgVerified, BlurryProfileBinding blurryProfile, LinearLayout layoutCoins, ConstraintLayout layoutContent, ConstraintLayout layoutControls, LinearLayout layoutEmpty, LinearLayout layoutInfoContent, LottieAnimationView lottieHiAnimation, ProgressBar progress, SwipeRefreshLayout swipeRefreshLayout, TextView textTutorialUpload, TextView creditsText, TextView tvLocation, TextView tvName, View viewHoverBottom, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMoreAction = btnMoreAction;
    this.btnUpload = btnUpload;
    this.fabHi = fabHi;
    this.fabLike = fabLike;
    this.fabMessage = fabMessage;
    this.fabUpload = fabUpload;
    this.hiAnimationParent = hiAnimationParent;
    this.icHiAnimation = icHiAnimation;
    this.imageViewProfile = imageViewProfile;
    this.imgVerified = imgVerified;
    this.blurryProfile = blurryProfile;
    this.layoutCoins = layoutCoins;
    this.layoutContent = layoutContent;
    this.layoutControls = layoutControls;
    this.layoutEmpty = layoutEmpty;
    this.layoutInfoContent = layoutInfoContent;
    this.lottieHiAnimation = lottieHiAnimation;
    this.progress = progress;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textTutorialUpload = textTutorialUpload;
    this.creditsText = creditsText;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.viewHoverBottom = viewHoverBottom;
    this.viewpager = viewpager;
  }
}
