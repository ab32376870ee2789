/*
 * Abstract data-binding base for a native ad card. It holds a CardView, the ad SDK's NativeAdView
 * and NativeIconView, a call-to-action button, a media frame, a rating bar, title, description and
 * domain text, and a divider. It stores only the ten views that a concrete subclass supplies after
 * mapping the layout.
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

public abstract class NativeAdBinding extends ViewDataBinding {
    @NonNull
    public final CardView adCard;
    @NonNull
    public final NativeAdView nativeAdView;
    @NonNull
    public final Button ctaButton;
    @NonNull
    public final NativeIconView iconView;
    @NonNull
    public final FrameLayout mediaContainer;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView domainText;
    /**
     * Typed as a plain View, so any view class in the layout satisfies it.
     */
    @NonNull
    public final View divider;
    /**
     * The first three arguments are forwarded to ViewDataBinding, and each view goes into a final
     * public field.
     */
    protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull CardView adCard, @NonNull NativeAdView nativeAdView, @NonNull Button ctaButton,
            @NonNull NativeIconView iconView, @NonNull FrameLayout mediaContainer,
            @NonNull RatingBar ratingBar, @NonNull TextView titleText,
            @NonNull TextView descriptionText, @NonNull TextView domainText,
            @NonNull View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adCard = adCard;
        this.nativeAdView = nativeAdView;
        this.ctaButton = ctaButton;
        this.iconView = iconView;
        this.mediaContainer = mediaContainer;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.domainText = domainText;
        this.divider = divider;
    }
}
