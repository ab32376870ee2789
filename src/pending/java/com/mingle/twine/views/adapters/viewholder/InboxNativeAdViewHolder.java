/*
 * Fills a list row with an Appodeal native ad. The holder keeps the row's generated binding, and
 * bindAd copies the ad's title, rating and call-to-action text into the row's views. It then gives
 * each view its role on the native ad container and registers the ad. Any failure during binding
 * is caught and logged, so it never reaches the list.
 */
package com.mingle.twine.views.adapters.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.NativeAd;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.databinding.ViewInboxNativeAdBinding;
import com.mingle.twine.utils.ads.NativeAdHelper;

import timber.log.Timber;

public class InboxNativeAdViewHolder extends RecyclerView.ViewHolder {
    public ViewInboxNativeAdBinding binding;

    public InboxNativeAdViewHolder(ViewInboxNativeAdBinding binding, String keyword) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * A null ad leaves the row exactly as it was. The description slot always shows the sponsored
     * label and never text from the ad. registerView runs last, after every asset view has been
     * assigned to the container.
     */
    public void bindAd(NativeAd nativeAd) {
        try {
            if (nativeAd != null) {
                Context context = itemView.getContext();
                binding.nativeAdView.setVisibility(View.VISIBLE);
                binding.titleText.setText(nativeAd.getTitle());
                binding.nativeAdView.setTitleView(binding.titleText);
                binding.descriptionText.setText(context.getString(R.string.native_ads_sponsored));
                binding.nativeAdView.setDescriptionView(binding.descriptionText);
                binding.ratingBar.setVisibility(View.VISIBLE);
                // Ads without a rating show a default of 4.5
                if (nativeAd.getRating() == 0) {
                    binding.ratingBar.setRating(4.5f);
                } else {
                    binding.ratingBar.setRating(nativeAd.getRating());
                }
                // A step of 0.1 lets the bar show fractional ratings such as 4.3 instead of
                // snapping to coarser steps.
                binding.ratingBar.setStepSize(0.1f);
                binding.nativeAdView.setRatingView(binding.ratingBar);
                // The raw call-to-action string passes through NativeAdHelper before it becomes
                // the button label.
                String actionText = NativeAdHelper.getCallToActionText(nativeAd.getCallToAction());
                binding.callToActionButton.setText(actionText);
                binding.nativeAdView.setCallToActionView(binding.callToActionButton);
                binding.nativeAdView.setIconView(binding.iconView);
                binding.nativeAdView.setAdAttributionView(binding.attributionView);
                binding.nativeAdView.setAdChoiceView(binding.adChoiceView);
                binding.nativeAdView.registerView(nativeAd);
            }
        } catch (Throwable t) {
            // Throwable is caught so that a bad ad cannot crash the list; the error is only logged
            // at debug level.
            Timber.d(t);
        }
    }
}
