/*
 * Binds a MeetCardFeedUser card inside an expandable list, using the same card layout. bindViews
 * fills the card's view fields, and resolveView calls onResolve to populate them. bindToggle turns
 * taps on the toggle view into expand or collapse, depending on the current state. Unlike the
 * other binders, unbind here clears nothing, so the card keeps its view references after
 * unbinding.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;

import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.ExpandableViewBinder;

public class MeetCardFeedUser$ExpandableViewBinder extends ExpandableViewBinder<MeetCardFeedUser, View> {

    /**
     * Passes the shared card layout plus three boolean options to the expandable base binder.
     */
    public MeetCardFeedUser$ExpandableViewBinder(MeetCardFeedUser resolver) {
        super(resolver, R.layout.layout_meet_card_feed_user, true, false, false);
    }

    @Override
    protected void bindViewPosition(MeetCardFeedUser resolver, int position) {
    }

    @Override
    protected void bindParentPosition(int position) {
    }

    @Override
    protected void bindChildPosition(int position) {
    }

    /**
     * Fills the card's fields the same way as the other binders. An id missing from the layout
     * leaves its field null, and onResolve then returns without binding.
     */
    @Override
    protected void bindViews(MeetCardFeedUser resolver, View view) {
        resolver.viewPager = view.findViewById(R.id.viewPager);
        resolver.ivInfo = view.findViewById(R.id.ivInfo);
        resolver.tvNameAndAge = view.findViewById(R.id.textNameAndAge);
        resolver.ivVerified = view.findViewById(R.id.ivVerified);
        resolver.layoutNameAndAge = view.findViewById(R.id.layoutNameAndAge);
        resolver.layoutRewindHint = view.findViewById(R.id.layoutRewindHint);
        resolver.layoutControls = view.findViewById(R.id.layout_controls);
        resolver.btnRewind = view.findViewById(R.id.btnRewind);
        resolver.btnSkip = view.findViewById(R.id.btnSkip);
        resolver.btnMessage = view.findViewById(R.id.btnMessage);
        resolver.btnLike = view.findViewById(R.id.btnLike);
        resolver.btnHi = view.findViewById(R.id.btnHi);
        resolver.viewHoverBottom = view.findViewById(R.id.viewHoverBottom);
        resolver.pageIndicator = view.findViewById(R.id.pageIndicator);
        resolver.ivSwipeIn = view.findViewById(R.id.ivSwipeIn);
        resolver.rightClickView = view.findViewById(R.id.rightClickView);
        resolver.leftClickView = view.findViewById(R.id.leftClickView);
        resolver.testModeView = view.findViewById(R.id.view_test_mode);
        resolver.tvMeetScore = view.findViewById(R.id.tvMeetScore);
        resolver.layoutTestMode = view.findViewById(R.id.layoutTestMode);
    }

    @Override
    protected void bindClick(MeetCardFeedUser resolver, View view) {
    }

    @Override
    protected void bindLongClick(MeetCardFeedUser resolver, View view) {
    }

    @Override
    protected void recycleView() {
        MeetCardFeedUser resolver = getResolver();
    }

    /**
     * Relies on bindViews having run, because onResolve stops early if the pager or other key
     * views are null.
     */
    @Override
    protected void resolveView(MeetCardFeedUser resolver) {
        resolver.onResolve();
    }

    @Override
    protected void bindExpand(MeetCardFeedUser resolver) {
    }

    @Override
    protected void bindCollapse(MeetCardFeedUser resolver) {
    }

    @Deprecated
    @Override
    protected void bindAnimation(int animationType, int animationState, View view) {
    }

    /**
     * Each tap reads isExpanded() at click time, so the listener always flips to the opposite
     * state instead of remembering a fixed action.
     */
    @Override
    protected void bindToggle(MeetCardFeedUser resolver, View toggleView) {
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded()) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    /**
     * Empty: neither the card's view fields nor its resolver link are cleared when this binder
     * unbinds.
     */
    @Deprecated
    @Override
    protected void unbind() {
    }
}
