/*
 * Abstract data-binding base holding twenty views of a meet card. These include a ViewPager2 with
 * its separate page indicator, three action buttons, a Lottie animation, several plain View fields
 * and a ViewStubProxy for the profile info. No inflate method or @NonNull marks are declared, so
 * construction and null handling rest with the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.mingle.twine.views.customviews.MeetCardPageIndicator;

/** Views of the meet card that MeetCardBinding maps; container is the root. */
public abstract class MeetCardBaseBinding extends ViewDataBinding {
  public final ImageView btnHeart;

  public final ImageView btnHi;

  public final ImageView btnMsg;

  public final CardView cardView;

  public final ConstraintLayout container;

  public final View handlerView;

  public final ImageView imgInfo;

  public final ImageView imgVerified;

  public final LinearLayout layoutControls;

  public final LinearLayout layoutNameAndAge;

  public final View leftClickView;

  public final LottieAnimationView lottieHiAnimation;

  public final MeetCardPageIndicator pageIndicator;

  public final View rightClickView;

  public final TextView textNameAndAge;

  public final View touchView;

  public final View viewHoverBottom;

  /**
   * viewPager and pageIndicator are not linked by this binding, so page changes have to be passed
   * to the indicator by whoever drives the pager.
   */
  public final ViewPager2 viewPager;

  public final View viewTestMode;

  /**
   * vsProfileInfo wraps a ViewStub: until the stub is inflated, getBinding() returns null and the
   * inflated root does not exist. Callers check isInflated() before using either.
   */
  public final ViewStubProxy vsProfileInfo;

  /**
   * The twenty views come in alphabetical order of field name. Most of them are ImageViews or
   * plain Views, so swapped arguments would compile silently.
   */
  protected MeetCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnHeart, ImageView btnHi, ImageView btnMsg, CardView cardView, ConstraintLayout container, View handlerView, ImageView imgInfo, ImageView imgVerified, LinearLayout layoutControls, LinearLayout layoutNameAndAge, View leftClickView, LottieAnimationView lottieHiAnimation, MeetCardPageIndicator pageIndicator, View rightClickView, TextView textNameAndAge, View touchView, View viewHoverBottom, ViewPager2 viewPager, View viewTestMode, ViewStubProxy vsProfileInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHeart = btnHeart;
    this.btnHi = btnHi;
    this.btnMsg = btnMsg;
    this.cardView = cardView;
    this.container = container;
    this.handlerView = handlerView;
    this.imgInfo = imgInfo;
    this.imgVerified = imgVerified;
    this.layoutControls = layoutControls;
    this.layoutNameAndAge = layoutNameAndAge;
    this.leftClickView = leftClickView;
    this.lottieHiAnimation = lottieHiAnimation;
    this.pageIndicator = pageIndicator;
    this.rightClickView = rightClickView;
    this.textNameAndAge = textNameAndAge;
    this.touchView = touchView;
    this.viewHoverBottom = viewHoverBottom;
    this.viewPager = viewPager;
    this.viewTestMode = viewTestMode;
    this.vsProfileInfo = vsProfileInfo;
  }
}
