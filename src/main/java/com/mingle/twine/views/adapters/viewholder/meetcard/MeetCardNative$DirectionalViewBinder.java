/*
 * Connects a MeetCardNative ad card to a swipe-deck frame that also reports swipe directions,
 * using the layout_meet_card_native layout. bindViews looks up the card's eleven views in the
 * frame and stores them in the card's fields. resolveView then hands control to
 * MeetCardNative.onResolve, which fills those views from the ad. Of the swipe hooks, only the
 * swipe-head one acts, by calling onSwipeHead; the direction, touch and state hooks are empty.
 * unbind reverses bindViews by nulling the same fields and detaching the card.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;

public class MeetCardNative$DirectionalViewBinder extends SwipeDirectionalViewBinder<MeetCardNative, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {
   protected void bindClick(MeetCardNative card, SwipePlaceHolderView.FrameView view) {
   }

   protected void bindLongClick(MeetCardNative card, SwipePlaceHolderView.FrameView view) {
   }

   protected void bindSwipeCancelState() {
   }

   protected void bindSwipeHead(MeetCardNative card) {
      card.onSwipeHead();
   }

   protected void bindSwipeIn(MeetCardNative card, boolean state) {
   }

   protected void bindSwipeInDirectional(SwipeDirection direction) {
   }

   protected void bindSwipeInState() {
   }

   protected void bindSwipeOut(MeetCardNative card, boolean state) {
   }

   protected void bindSwipeOutDirectional(SwipeDirection direction) {
   }

   protected void bindSwipeOutState() {
   }

   protected void bindSwipeTouch(float x1, float y1, float x2, float y2) {
   }

   protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {
   }

   protected void bindSwipingDirection(SwipeDirection direction) {
   }

   protected void bindViewPosition(MeetCardNative card, int position) {
   }

   /**
    * Each lookup is by resource id within this frame, so a view absent from the layout leaves its
    * field null, and MeetCardNative.bindView checks most fields for null before use. The ids
    * btnLike and btnClose feed swipeLikeImage and swipeCloseImage.
    */
   protected void bindViews(MeetCardNative card, SwipePlaceHolderView.FrameView view) {
      card.nativeAdsMasterView = (NativeAdView)view.findViewById(R.id.nativeAdsMasterView);
      card.nativeProvider = (FrameLayout)view.findViewById(R.id.nativeProvider);
      card.imageIcon = (NativeIconView)view.findViewById(R.id.imageIcon);
      card.textAppName = (TextView)view.findViewById(R.id.textAppName);
      card.nativeRatingBar = (RatingBar)view.findViewById(R.id.nativeRatingBar);
      card.nativeCallToAction = (Button)view.findViewById(R.id.nativeCallToAction);
      card.imageBackground = (NativeMediaView)view.findViewById(R.id.imageBackground);
      card.textAppDescription = (TextView)view.findViewById(R.id.textAppDescription);
      card.swipeLikeImage = (ImageView)view.findViewById(R.id.btnLike);
      card.swipeCloseImage = (ImageView)view.findViewById(R.id.btnClose);
      card.viewTrackingHelper = view.findViewById(R.id.viewTrackingHelper);
   }

   protected void recycleView() {
      MeetCardNative resolver = this.getResolver();
   }

   /**
    * onResolve reads the fields set in bindViews, so those views must already be bound for the ad
    * to be drawn into them.
    */
   protected void resolveView(MeetCardNative card) {
      card.onResolve();
   }

   protected void unbind() {
      MeetCardNative resolver = this.getResolver();
      boolean nullable = this.isNullable();
      // Cleanup runs only when a card is attached and the nullable flag is set; otherwise the
      // fields keep their view references.
      if(resolver != null && nullable) {
         resolver.nativeAdsMasterView = null;
         resolver.nativeProvider = null;
         resolver.imageIcon = null;
         resolver.textAppName = null;
         resolver.nativeRatingBar = null;
         resolver.nativeCallToAction = null;
         resolver.imageBackground = null;
         resolver.textAppDescription = null;
         resolver.swipeLikeImage = null;
         resolver.swipeCloseImage = null;
         resolver.viewTrackingHelper = null;
         // The card is detached only after its fields have been cleared through it.
         this.setResolver(null);
         this.setAnimationResolver(null);
      }

   }

   public MeetCardNative$DirectionalViewBinder(MeetCardNative card) {
      super(card, R.layout.layout_meet_card_native, true);
   }
}
