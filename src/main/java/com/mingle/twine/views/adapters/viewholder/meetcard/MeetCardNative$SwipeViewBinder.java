/*
 * Binds a MeetCardNative ad card to a frame of a swipe deck, inflating layout_meet_card_native.
 * bindViews copies the frame's views into the card's fields, and resolveView lets the card fill
 * them from its ad. The swipe-head hook forwards to onSwipeHead; the other swipe and click hooks
 * are empty. unbind clears the same eleven fields and detaches the card, but only when a card is
 * attached and the nullable flag is set.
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
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeViewBinder;

public class MeetCardNative$SwipeViewBinder extends SwipeViewBinder<MeetCardNative, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor> {
   public MeetCardNative$SwipeViewBinder(MeetCardNative card) {
      super(card, R.layout.layout_meet_card_native, true);
   }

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

   protected void bindSwipeInState() {
   }

   protected void bindSwipeOut(MeetCardNative card, boolean state) {
   }

   protected void bindSwipeOutState() {
   }

   protected void bindSwipeView(SwipePlaceHolderView.FrameView view) {
   }

   protected void bindViewPosition(MeetCardNative card, int position) {
   }

   /**
    * Lookups are by resource id within this frame, so any id missing from the layout leaves its
    * field null. The ids btnLike and btnClose feed swipeLikeImage and swipeCloseImage.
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
    * onResolve works on the fields filled in bindViews, so it only draws the ad into views that
    * were found there.
    */
   protected void resolveView(MeetCardNative card) {
      card.onResolve();
   }

   protected void unbind() {
      MeetCardNative resolver = this.getResolver();
      boolean nullable = this.isNullable();
      // With no attached card, or with the nullable flag off, the fields are left as they are and
      // the card stays attached.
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
         this.setResolver(null);
         this.setAnimationResolver(null);
      }

   }
}
