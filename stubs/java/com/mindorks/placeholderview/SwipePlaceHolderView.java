// Stand-in for placeholderview (com.mindorks:placeholderview, not served): a deck of cards. Each
// card is a resolver bound to its view by its generated `<Resolver>$SwipeViewBinder`; the top cards
// are laid out stacked, the top one can be dragged and swipes in (right) or out (left) once dragged
// far enough, or by doSwipe, and the last card swiped can come back with undoLastSwipe.
package com.mindorks.placeholderview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.widget.FrameLayoutWithAnimation;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemRemovalListener;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SwipePlaceHolderView extends FrameLayout {
    private static final int NONE = 0, IN = 1, OUT = 2;

    /** The cards still on the deck, top first; only the first displayViewCount have a view. */
    private final List<Card> cards = new ArrayList<>();
    private final List<ItemRemovalListener> removeListeners = new ArrayList<>();
    private final SwipeViewBuilder builder = new SwipeViewBuilder(this);
    private final int touchSlop;
    private int displayViewCount = 20;
    boolean undoEnabled;
    float widthSwipeDistFactor = 3f;
    float heightSwipeDistFactor = 3f;
    private SwipeDecor decor = new SwipeDecor();
    private BaseResolver restoreResolverOnUndo;
    private Boolean shouldShowUndoLastSwipeHint;
    private Object head;
    private float downX, downY;
    private int zone = NONE;

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeViewBuilder getBuilder() {
        return builder;
    }

    /** Puts a card at the bottom of the deck. */
    public void addView(BaseResolver resolver) {
        cards.add(new Card(resolver));
        refresh();
    }

    public void addItemRemoveListener(ItemRemovalListener listener) {
        if (!removeListeners.contains(listener)) removeListeners.add(listener);
    }

    public void removeItemRemoveListener(ItemRemovalListener listener) {
        removeListeners.remove(listener);
    }

    public List<Object> getAllResolvers() {
        List<Object> resolvers = new ArrayList<>();
        for (Card card : cards) resolvers.add(card.resolver);
        return resolvers;
    }

    /** Swipes the top card away, in (right) or out (left), as a program action (not bubbling); not one already going. */
    public void doSwipe(boolean swipeIn) {
        if (hasTop()) swipe(cards.get(0), swipeIn, false);
    }

    /** Swipes the given resolver's card away, when it has a view and is not already going. */
    public void doSwipe(Object resolver, boolean swipeIn) {
        for (Card card : cards) {
            if (card.resolver == resolver && card.frame != null && !card.leaving) {
                swipe(card, swipeIn, false);
                return;
            }
        }
    }

    /** Whether a card is on top at rest or dragged: one being swiped away stays on top until it has gone. */
    private boolean hasTop() {
        return !cards.isEmpty() && cards.get(0).frame != null && !cards.get(0).leaving;
    }

    public boolean canUndoLastSwipe() {
        return undoEnabled && restoreResolverOnUndo != null;
    }

    /** Brings the last card swiped back on top of the deck. */
    public void undoLastSwipe() {
        if (!canUndoLastSwipe()) return;
        cards.add(0, new Card(restoreResolverOnUndo));
        restoreResolverOnUndo = null;
        refresh();
    }

    /** The last card swiped can no longer come back. */
    public void clearUndo() {
        restoreResolverOnUndo = null;
    }

    /** Swipes and returns still under way end at once. */
    public void cancelSwipeAnimation() {
        for (int i = getChildCount() - 1; i >= 0; i--) getChildAt(i).animate().cancel();
    }

    /** Drops a drag under way and puts the top card back at rest. */
    public void resetTopCard() {
        if (!hasTop()) return;
        FrameView frame = cards.get(0).frame;
        frame.animate().cancel();
        frame.setTranslationX(0);
        frame.setTranslationY(0);
        frame.setRotation(0);
        setZone(cards.get(0), NONE);
    }

    public BaseResolver getRestoreResolverOnUndo() {
        return restoreResolverOnUndo;
    }

    public void setRestoreResolverOnUndo(BaseResolver resolver) {
        restoreResolverOnUndo = resolver;
    }

    public Boolean getShouldShowUndoLastSwipeHint() {
        return shouldShowUndoLastSwipeHint;
    }

    public void setShouldShowUndoLastSwipeHint(Boolean show) {
        shouldShowUndoLastSwipeHint = show;
    }

    /** Takes every card off the deck, and the card undo would bring back. */
    @Override
    public void removeAllViews() {
        for (Card card : cards) if (card.frame != null) hide(card);
        cards.clear();
        head = null;
        restoreResolverOnUndo = null;
        super.removeAllViews();
    }

    void setDisplayViewCount(int count) {
        displayViewCount = count;
        refresh();
    }

    void setSwipeDecor(SwipeDecor decor) {
        this.decor = decor;
        for (Card card : cards) if (card.frame != null) decorate(card.frame);
    }

    /** Lays out the first displayViewCount cards, drops the views of the others, and tells a new top card. */
    private void refresh() {
        int shown = 0;
        for (int i = cards.size() - 1; i >= 0; i--) {
            Card card = cards.get(i);
            if (i >= displayViewCount) {
                if (card.frame != null) hide(card);
            } else {
                if (card.frame == null) show(card, i, shown);
                shown++;
            }
        }
        if (!cards.isEmpty() && cards.get(0).resolver != head) {
            head = cards.get(0).resolver;
            cards.get(0).binder.bindSwipeHead(cards.get(0).resolver);
        }
    }

    /** Inflates the card's layout in a new frame at child index, and binds it. */
    private void show(Card card, int position, int index) {
        card.binder = binderOf(card.resolver);
        FrameView frame = new FrameView(getContext());
        LayoutInflater.from(getContext()).inflate(card.binder.layoutId, frame, true);
        card.frame = frame;
        decorate(frame);
        super.addView(frame, index);
        card.binder.bindSwipeView(frame);
        card.binder.bindViews(card.resolver, frame);
        card.binder.bindViewPosition(card.resolver, position);
        card.binder.resolveView(card.resolver);
        card.binder.bindClick(card.resolver, frame);
        card.binder.bindLongClick(card.resolver, frame);
    }

    private void hide(Card card) {
        card.frame.animate().setListener(null).cancel();
        super.removeView(card.frame);
        card.binder.recycleView();
        card.binder.unbind();
        card.frame = null;
        card.binder = null;
    }

    /** The generated binder `<Resolver>$SwipeViewBinder` of the resolver's class or a superclass. */
    private static SwipeViewBinder binderOf(BaseResolver resolver) {
        for (Class<?> type = resolver.getClass(); type != BaseResolver.class; type = type.getSuperclass()) {
            try {
                Class<?> binder = Class.forName(type.getName() + "$SwipeViewBinder", true, type.getClassLoader());
                return (SwipeViewBinder) binder.getConstructor(type).newInstance(resolver);
            } catch (ClassNotFoundException e) {
                // not declared for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no SwipeViewBinder for " + resolver.getClass().getName());
    }

    private void decorate(FrameView frame) {
        frame.setLayoutParams(new LayoutParams(decor.viewWidth, decor.viewHeight, decor.viewGravity));
        if (frame.inMessage != null) frame.removeView(frame.inMessage);
        if (frame.outMessage != null) frame.removeView(frame.outMessage);
        frame.inMessage = message(frame, decor.swipeInMsgLayoutId);
        frame.outMessage = message(frame, decor.swipeOutMsgLayoutId);
    }

    private FrameLayoutWithAnimation message(FrameView frame, int layoutId) {
        if (layoutId == 0) return null;
        FrameLayoutWithAnimation message = new FrameLayoutWithAnimation(getContext());
        LayoutInflater.from(getContext()).inflate(layoutId, message, true);
        message.setVisibility(GONE);
        frame.addView(message);
        return message;
    }

    /** Animates the card away and takes it off the deck at the end, when its binder hears of it. */
    private void swipe(Card card, boolean swipeIn, boolean isEventBubbling) {
        card.leaving = true;
        restoreResolverOnUndo = undoEnabled && card.resolver.isEnableForUndo ? card.resolver : null;
        setZone(card, swipeIn ? IN : OUT);
        zone = NONE;
        float distance = (swipeIn ? 1 : -1) * 1.5f * Math.max(getWidth(), card.frame.getWidth());
        card.frame.animate().translationX(distance)
                .rotation((swipeIn ? 1 : -1) * decor.swipeRotationAngle * decor.swipeMaxChangeAngle)
                .setDuration(decor.swipeAnimTime).setInterpolator(null)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.frame.animate().setListener(null);
                        cards.remove(card);
                        if (swipeIn) card.binder.bindSwipeIn(card.resolver, isEventBubbling);
                        else card.binder.bindSwipeOut(card.resolver, isEventBubbling);
                        hide(card);
                        refresh();
                        for (ItemRemovalListener listener : new ArrayList<>(removeListeners)) {
                            listener.onItemRemoved(cards.size());
                        }
                    }
                }).start();
    }

    /** Shows the message of the zone the top card is dragged into, and tells its binder. */
    private void setZone(Card card, int zone) {
        if (zone == this.zone) return;
        this.zone = zone;
        FrameView frame = card.frame;
        if (frame.inMessage != null) frame.inMessage.setVisibilityWithAnimation(zone == IN ? VISIBLE : GONE);
        if (frame.outMessage != null) frame.outMessage.setVisibilityWithAnimation(zone == OUT ? VISIBLE : GONE);
        if (zone == IN) card.binder.bindSwipeInState();
        else if (zone == OUT) card.binder.bindSwipeOutState();
        else card.binder.bindSwipeCancelState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!hasTop()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasTop()) return false;
        Card card = cards.get(0);
        float dx = event.getX() - downX, dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                card.frame.setTranslationX(dx);
                card.frame.setTranslationY(dy);
                float turn = Math.max(-decor.swipeMaxChangeAngle, Math.min(decor.swipeMaxChangeAngle, dx / Math.max(1, getWidth())));
                card.frame.setRotation(decor.swipeRotationAngle * turn);
                boolean far = Math.abs(dx) > getWidth() / widthSwipeDistFactor || Math.abs(dy) > getHeight() / heightSwipeDistFactor;
                setZone(card, !far ? NONE : dx >= 0 ? IN : OUT);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zone != NONE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    swipe(card, zone == IN, true);
                } else {
                    setZone(card, NONE);
                    card.frame.animate().translationX(0).translationY(0).rotation(0)
                            .setDuration(decor.swipeAnimTime).setInterpolator(new OvershootInterpolator(decor.swipeAnimFactor))
                            .setListener(null).start();
                }
                return true;
            default:
                return true;
        }
    }

    /** The frame a card's layout is inflated in. */
    public static class FrameView extends FrameLayout {
        FrameLayoutWithAnimation inMessage;
        FrameLayoutWithAnimation outMessage;

        FrameView(Context context) {
            super(context);
        }
    }

    /** Options of a swipe deck (their type is a parameter of SwipeViewBinder). */
    public static class SwipeOption {
    }

    private static final class Card {
        final BaseResolver resolver;
        SwipeViewBinder binder;
        FrameView frame;
        boolean leaving;

        Card(BaseResolver resolver) {
            this.resolver = resolver;
        }
    }
}
