/*
 * Binds a MeetCardFeedUser card in a plain list view, and serves as the base of the load-more
 * binder. bindViews writes the card's child views into its fields, and resolveView then calls
 * onResolve to fill them from the FeedUser. unbind clears those fields and the resolver links when
 * the binder is nullable.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.view.View;

import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.ViewBinder;

public class MeetCardFeedUser$ViewBinder extends ViewBinder<MeetCardFeedUser, View> {

    /**
     * Uses the same card layout as the swipe and expandable binders.
     */
    public MeetCardFeedUser$ViewBinder(MeetCardFeedUser resolver) {
        super(resolver, R.layout.layout_meet_card_feed_user, true);
    }

    @Override
    protected void bindViewPosition(MeetCardFeedUser resolver, int position) {
    }

    /**
     * An id absent from the layout leaves its field null, and the card's null guards then skip
     * binding or click wiring.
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

    /**
     * Depends on bindViews having filled the fields first; otherwise onResolve returns without
     * doing anything.
     */
    @Override
    protected void resolveView(MeetCardFeedUser resolver) {
        resolver.onResolve();
    }

    @Override
    protected void recycleView() {
        MeetCardFeedUser resolver = getResolver();
    }

    /**
     * Acts only when a resolver is attached and isNullable() is true. It then clears every view
     * reference and both resolver links, so later getResolver() calls return null.
     */
    @Override
    protected void unbind() {
        MeetCardFeedUser resolver = getResolver();
        boolean isNullable = isNullable();
        if (resolver != null && isNullable) {
            resolver.viewPager = null;
            resolver.ivInfo = null;
            resolver.tvNameAndAge = null;
            resolver.ivVerified = null;
            resolver.layoutNameAndAge = null;
            resolver.layoutRewindHint = null;
            resolver.layoutControls = null;
            resolver.btnRewind = null;
            resolver.btnSkip = null;
            resolver.btnMessage = null;
            resolver.btnLike = null;
            resolver.btnHi = null;
            resolver.viewHoverBottom = null;
            resolver.pageIndicator = null;
            resolver.view = null;
            resolver.ivSwipeIn = null;
            resolver.rightClickView = null;
            resolver.leftClickView = null;
            resolver.testModeView = null;
            resolver.tvMeetScore = null;
            resolver.layoutTestMode = null;
            setResolver(null);
            setAnimationResolver(null);
        }
    }
}
