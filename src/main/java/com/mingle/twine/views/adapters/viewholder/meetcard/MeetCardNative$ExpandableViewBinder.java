/*
 * Binds a MeetCardNative ad card into an expandable list row built from the same
 * layout_meet_card_native layout. bindViews stores the row's views in the card's fields, and
 * resolveView then calls onResolve so the card fills them from its ad. bindToggle makes the row
 * itself switch between expanded and collapsed on each tap. The other hooks, unbind included, are
 * empty, so the card's view fields stay set after unbinding.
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
import com.mindorks.placeholderview.ExpandableViewBinder;

public class MeetCardNative$ExpandableViewBinder extends ExpandableViewBinder<MeetCardNative, View> {
   public MeetCardNative$ExpandableViewBinder(MeetCardNative card) {
      super(card, R.layout.layout_meet_card_native, true, false, false);
   }

   @Deprecated
   protected void bindAnimation(int animation, int duration, View view) {
   }

   protected void bindChildPosition(int position) {
   }

   protected void bindClick(MeetCardNative card, View view) {
   }

   protected void bindCollapse(MeetCardNative card) {
   }

   protected void bindExpand(MeetCardNative card) {
   }

   protected void bindLongClick(MeetCardNative card, View view) {
   }

   protected void bindParentPosition(int position) {
   }

   protected void bindToggle(MeetCardNative card, View view) {
      // Each tap reads the current state and flips it: an expanded row collapses and a collapsed
      // row expands. The listener replaces any click listener already on this view.
      view.setOnClickListener(new android.view.View.OnClickListener() {
         public void onClick(android.view.View clicked) {
            if(MeetCardNative$ExpandableViewBinder.this.isExpanded()) {
               MeetCardNative$ExpandableViewBinder.this.collapse();
            } else {
               MeetCardNative$ExpandableViewBinder.this.expand();
            }

         }
      });
   }

   protected void bindViewPosition(MeetCardNative card, int position) {
   }

   /**
    * A view id absent from the layout leaves its field null, which MeetCardNative.bindView
    * tolerates for most fields.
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

   protected void resolveView(MeetCardNative card) {
      card.onResolve();
   }

   @Deprecated
   protected void unbind() {
   }
}
