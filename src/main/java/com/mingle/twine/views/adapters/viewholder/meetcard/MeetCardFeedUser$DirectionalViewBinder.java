/*
 * Connects a MeetCardFeedUser card to the library's directional swipe stack. The constructor
 * supplies the card layout. bindViews looks up the card's child views and writes them into the
 * card's package-private fields. The head, out and in swipe callbacks forward to the card's
 * onSwipeHead, onSwipeOut and onSwipeIn, and resolveView calls onResolve. onResolve returns early
 * while key fields are still null, so it relies on bindViews having filled them first. unbind
 * clears every field and drops the resolver link; the direction, state and touch callbacks do
 * nothing.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipeDirectionalView;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipeDirection;
import com.mindorks.placeholderview.SwipeDirectionalViewBinder;

public class MeetCardFeedUser$DirectionalViewBinder extends SwipeDirectionalViewBinder<MeetCardFeedUser, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor> {

    /**
     * Every card inflates layout_meet_card_feed_user, the same layout the other MeetCardFeedUser
     * binders use.
     */
    public MeetCardFeedUser$DirectionalViewBinder(MeetCardFeedUser resolver) {
        super(resolver, R.layout.layout_meet_card_feed_user, true);
    }

    /**
     * Stores the frame view in the card's view field; unbind sets it back to null.
     */
    @Override
    protected void bindSwipeView(SwipePlaceHolderView.FrameView swipeView) {
        ((MeetCardFeedUser) getResolver()).view = swipeView;
    }

    /**
     * Runs when this card reaches the top of the stack; the card then reports the user as seen and
     * updates the rewind hint.
     */
    @Override
    protected void bindSwipeHead(MeetCardFeedUser resolver) {
        resolver.onSwipeHead();
    }

    /**
     * Forwards the flag unchanged. The card posts its SWIPED_OUT event only when isEventBubbling
     * is true, but it releases its players in both cases.
     */
    @Override
    protected void bindSwipeOut(MeetCardFeedUser resolver, boolean isEventBubbling) {
        resolver.onSwipeOut(isEventBubbling);
    }

    @Override
    protected void bindSwipeIn(MeetCardFeedUser resolver, boolean isEventBubbling) {
        resolver.onSwipeIn(isEventBubbling);
    }

    /**
     * Position, swipe direction, swipe state and touch coordinates are not passed on to the card,
     * so it cannot react to them from this binder.
     */
    @Override
    protected void bindViewPosition(MeetCardFeedUser resolver, int position) {
    }

    @Override
    protected void bindSwipingDirection(SwipeDirection swipeDirection) {
    }

    @Override
    protected void bindSwipeInDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    protected void bindSwipeOutDirectional(SwipeDirection swipeDirection) {
    }

    @Override
    protected void bindSwipeCancelState() {
    }

    @Override
    protected void bindSwipeInState() {
    }

    @Override
    protected void bindSwipeOutState() {
    }

    @Override
    protected void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent) {
    }

    /**
     * Each lookup yields null if the inflated layout lacks that id. onResolve and bindViewClicks
     * then skip their work rather than fail on a missing key view.
     */
    @Override
    protected void bindViews(MeetCardFeedUser resolver, SwipePlaceHolderView.FrameView view) {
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
    protected void bindClick(MeetCardFeedUser resolver, SwipePlaceHolderView.FrameView view) {
    }

    @Override
    protected void bindLongClick(MeetCardFeedUser resolver, SwipePlaceHolderView.FrameView view) {
    }

    /**
     * Called after views are bound; onResolve builds the media pager and fills the card's texts
     * and icons from the FeedUser.
     */
    @Override
    protected void resolveView(MeetCardFeedUser resolver) {
        resolver.onResolve();
    }

    /**
     * Recycling leaves the card's fields in place; only unbind clears them.
     */
    @Override
    protected void recycleView() {
        MeetCardFeedUser resolver = getResolver();
    }

    /**
     * Clears the fields only when a resolver is still attached and isNullable() is true. It nulls
     * every view reference, including the swipe frame, and then detaches both the resolver and the
     * animation resolver, so later getResolver() calls see null.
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
