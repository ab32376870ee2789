/*
 * Holds one native ad and the views of the card it is shown in, and fills those views from the ad
 * when the card is resolved. The binder classes store the looked-up views in the package-private
 * fields, then call onResolve, which runs bindView; swipe-head events go to onSwipeHead, which
 * notifies the callback. bindView hides the like and close buttons and copies the title, rating,
 * call-to-action text and description into their views. It then attaches the provider view,
 * assigns each view to the ad view, registers the ad and routes taps on the tracking view to the
 * call-to-action button.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.mindorks.placeholderview.BaseResolver;

import ads.NativeAdManager;

@SuppressLint("NonConstantResourceId")
public class MeetCardNative extends BaseResolver {

    NativeAdView nativeAdsMasterView;

    FrameLayout nativeProvider;

    NativeIconView imageIcon;

    TextView textAppName;

    RatingBar nativeRatingBar;

    Button nativeCallToAction;

    NativeMediaView imageBackground;

    TextView textAppDescription;

    ImageView swipeLikeImage;

    ImageView swipeCloseImage;

    View viewTrackingHelper;

    private final NativeAd nativeAd;
    private final MeetCardCallback callback;

    public MeetCardNative(NativeAd nativeAd, MeetCardCallback callback) {
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    private void bindView() {
        if (null != swipeLikeImage)
            swipeLikeImage.setVisibility(android.view.View.GONE);
        if (null != swipeCloseImage)
            swipeCloseImage.setVisibility(android.view.View.GONE);
        // With no ad or no ad container the method stops here, after the like and close buttons
        // are already hidden, so even an empty card shows no swipe buttons.
        if (null == nativeAd || null == nativeAdsMasterView)
            return;
        final Context context = nativeAdsMasterView.getContext();

        nativeAdsMasterView.setVisibility(android.view.View.VISIBLE);

        if (null != textAppName) {
            textAppName.setText(nativeAd.getTitle());
            nativeAdsMasterView.setTitleView(textAppName);
        }

        if (null != nativeRatingBar) {
            // ads without a rating still show a default one
            if (nativeAd.getRating() == 0) {
                nativeRatingBar.setVisibility(View.VISIBLE);
                nativeRatingBar.setRating(4.5f);
                nativeRatingBar.setStepSize(0.1f);
            } else {
                nativeRatingBar.setVisibility(View.VISIBLE);
                nativeRatingBar.setRating(nativeAd.getRating());
                nativeRatingBar.setStepSize(0.1f);
            }
            nativeAdsMasterView.setRatingView(nativeRatingBar);
        }

        if (null != nativeCallToAction) {
            nativeCallToAction.setText(nativeAd.getCallToAction());
            nativeAdsMasterView.setCallToActionView(nativeCallToAction);
        }

        if (null != imageIcon)
            nativeAdsMasterView.setNativeIconView(imageIcon);

        if (null != imageBackground)
            nativeAdsMasterView.setNativeMediaView(imageBackground);

        if (null != textAppDescription) {
            textAppDescription.setText(nativeAd.getDescription());
            nativeAdsMasterView.setDescriptionView(textAppDescription);
        }

        if (null != nativeProvider) {
            View providerView = nativeAd.getProviderView(context);
            if (providerView != null) {
                // Android will not add a view that already has a parent, so a provider view still
                // held by another container is detached first.
                if (providerView.getParent() != null && providerView.getParent() instanceof ViewGroup)
                    ((ViewGroup) providerView.getParent()).removeView(providerView);
                nativeProvider.setVisibility(View.VISIBLE);
                nativeProvider.addView(providerView);
            } else
                nativeProvider.setVisibility(View.GONE);
            nativeAdsMasterView.setProviderView(nativeProvider);
        }

        // This runs after every set...View call, so all parts are assigned to the ad view when the
        // ad is registered.
        nativeAdsMasterView.registerView(nativeAd);

        // taps anywhere on the card are forwarded to the call-to-action button
        viewTrackingHelper.setOnClickListener(ignore ->{
            // The MEET placement name is recorded before the click is forwarded, so it is already
            // in place when the button's click runs.
            NativeAdManager.lastPlacement = NativeAdManager.getPlacementName(NativeAdManager.NativePlacement.MEET);
            nativeCallToAction.performClick();
        });
    }

    public void onResolve() {
        bindView();
    }

    public void onSwipeHead() {
        // Passes null rather than a user; with no callback this does nothing.
        if (null != callback)
            callback.onFeedUserChanged(null);
    }

}
