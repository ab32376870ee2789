/*
 * Binds an Appodeal native ad into a card inflated through NativeAdBinding. bindAd fills the text,
 * rating, call-to-action button and provider media view, hands each of them to nativeAdView, then
 * registers the ad. A click on the divider records this card's placement in NativeAdManager and is
 * forwarded to the call-to-action button, so both views lead to the same ad click.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeIconView;

import app.binding.NativeAdBinding;
import ads.NativeAdManager;

public class NativeAdCardViewHolder extends RecyclerView.ViewHolder {

    public NativeAdBinding binding;
    /**
     * Placement name written to NativeAdManager.lastPlacement when the divider is clicked.
     */
    private final String source;
    /**
     * Height in pixels forced onto the call-to-action button on every bind.
     */
    private final int buttonHeight;
    public NativeAdCardViewHolder(NativeAdBinding binding, String source, int buttonHeight) {
        super(binding.getRoot());
        this.binding = binding;
        this.source = source;
        this.buttonHeight = buttonHeight;
    }

    /**
     * The placement is stored before performClick, so the shared lastPlacement already names this
     * card while the button's click is handled.
     */
    private void onAdClick(View view) {
        NativeAdManager.lastPlacement = source;
        binding.ctaButton.performClick();
    }
    public void bindAd(NativeAd nativeAd) {
        // A null ad leaves every view as the previous bind left it.
        if (nativeAd != null) {
            Context context = itemView.getContext();
            binding.nativeAdView.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(nativeAd.getTitle());
            binding.nativeAdView.setTitleView(binding.descriptionText);

            binding.titleText.setText(nativeAd.getDescription());

            // An ad reporting rating 0 still shows the bar, filled to 4.5; any other rating is
            // shown as given, in steps of 0.1.
            if (nativeAd.getRating() == 0f) {
                binding.ratingBar.setVisibility(View.VISIBLE);
                binding.ratingBar.setRating(4.5f);
                binding.ratingBar.setStepSize(0.1f);
            } else {
                binding.ratingBar.setVisibility(View.VISIBLE);
                binding.ratingBar.setRating(nativeAd.getRating());
                binding.ratingBar.setStepSize(0.1f);
            }
            binding.nativeAdView.setRatingView(binding.ratingBar);

            Button ctaButton = binding.ctaButton;
            ViewGroup.LayoutParams params = ctaButton.getLayoutParams();
            params.height = buttonHeight;
            ctaButton.setLayoutParams(params);

            ctaButton.setText(nativeAd.getCallToAction());
            binding.nativeAdView.setCallToActionView(ctaButton);
            NativeIconView nativeIconView = binding.iconView;
            binding.nativeAdView.setNativeIconView(nativeIconView);
            ViewGroup mediaViewContainer = binding.mediaContainer;
            View mediaView = nativeAd.getProviderView(context);
            if (mediaView != null) {
                // A view can have only one parent, so the provider view is detached from any
                // earlier container first; addView would throw otherwise.
                if (mediaView.getParent() != null && mediaView.getParent() instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) mediaView.getParent();
                    viewGroup.removeView(mediaView);
                }
                // Clears whatever an earlier bind put into the container of this recycled holder.
                mediaViewContainer.removeAllViews();
                mediaViewContainer.setVisibility(View.VISIBLE);
                mediaViewContainer.addView(mediaView);
            } else {
                // Without a provider view the media area takes no space in the card.
                mediaViewContainer.setVisibility(View.GONE);
            }

            binding.nativeAdView.setProviderView(mediaViewContainer);
            // Register view
            binding.nativeAdView.registerView(nativeAd);
            binding.divider.setOnClickListener(this::onAdClick);
        }
    }
}
