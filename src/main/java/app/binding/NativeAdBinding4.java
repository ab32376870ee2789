/*
 * Holds final references to the views of a native ad layout: the ad library's NativeAdView and
 * NativeIconView, a card, a media frame, title and sponsored texts, a rating bar, an action button
 * and a divider. A subclass finds the views and passes them to the protected constructor, which
 * stores each one once without checks.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;

public abstract class NativeAdBinding4 extends ViewDataBinding {

  @NonNull
  public final NativeIconView iconView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final Button btnAction;

  /**
   * A plain FrameLayout; this class adds nothing to it, so any media view must be placed inside by
   * callers.
   */
  @NonNull
  public final FrameLayout layoutMedia;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final View viewDivider;

  protected NativeAdBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      NativeIconView iconView, CardView cardView, NativeAdView adView, Button btnAction,
      FrameLayout layoutMedia, RatingBar ratingBar, TextView tvTitle, TextView tvSponsored,
      View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.cardView = cardView;
    this.adView = adView;
    this.btnAction = btnAction;
    this.layoutMedia = layoutMedia;
    this.ratingBar = ratingBar;
    this.tvTitle = tvTitle;
    this.tvSponsored = tvSponsored;
    this.viewDivider = viewDivider;
  }
}
