/*
 * Binds a MeetCardNative ad card to a plain list item view inflated from layout_meet_card_native,
 * with no swipe or expand behaviour. bindViews stores the item's eleven views in the card's
 * fields, and resolveView calls onResolve so the card fills them from its ad. unbind nulls those
 * fields and detaches the card when allowed. The load-more binder extends this class and inherits
 * all of it.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.NativeAdView;
import com.appodeal.ads.NativeIconView;
import com.appodeal.ads.NativeMediaView;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.ViewBinder;

public class MeetCardNative$ViewBinder extends ViewBinder<MeetCardNative, View> {
   protected void bindClick(MeetCardNative card, View view) {
   }

   protected void bindLongClick(MeetCardNative card, View view) {
   }

   protected void bindViewPosition(MeetCardNative card, int position) {
   }

   /**
    * A view id absent from the layout leaves its field null, and MeetCardNative.bindView skips
    * most such fields.
    */
   protected void bindViews(MeetCardNative card, View view) {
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
    * This relies on bindViews having run, since the card draws only into the fields it set.
    */
   protected void resolveView(MeetCardNative card) {
      card.onResolve();
   }

   protected void unbind() {
      MeetCardNative resolver = this.getResolver();
      boolean nullable = this.isNullable();
      // Both a card and the nullable flag are required; otherwise the view references and the
      // attachment are kept.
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

   public MeetCardNative$ViewBinder(MeetCardNative card) {
      super(card, R.layout.layout_meet_card_native, true);
   }
}
