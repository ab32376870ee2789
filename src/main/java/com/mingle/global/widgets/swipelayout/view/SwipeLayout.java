/*
 * onInterceptTouchEvent records the down point and takes over the gesture once the finger moves
 * sideways past the touch slop. onTouchEvent then moves the content's translationX within the
 * range from minus the menu width to 0. On release, settle animates to fully open or closed and
 * tells the listener of a change. The down point, start translation and the dragging and menuOpen
 * flags carry state between these calls.
 */
package com.mingle.global.widgets.swipelayout.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;

/**
 * A row whose content (its last child) slides left to uncover a menu at its end (its first child,
 * when it has two).
 */
public class SwipeLayout extends FrameLayout {
  private final int touchSlop;
  private SimpleSwipeSwitchListener swipeListener;
  private float downX;
  private float downY;
  /**
   * Content translation at ACTION_DOWN, so dragging a row that is already open continues from its
   * open position instead of jumping back to 0.
   */
  private float startTranslation;
  private boolean dragging;
  private boolean menuOpen;

  public SwipeLayout(Context context) {
    this(context, null);
  }

  public SwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setSwipeListener(SimpleSwipeSwitchListener swipeListener) {
    this.swipeListener = swipeListener;
  }

  public boolean isMenuOpen() {
    return menuOpen;
  }

  public void smoothOpenEndMenu() {
    settle(true);
  }

  public void smoothCloseMenu() {
    settle(false);
  }

  private View content() {
    return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
  }

  private int menuWidth() {
    return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        View content = content();
        startTranslation = content == null ? 0 : content.getTranslationX();
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = Math.abs(ev.getX() - downX);
        // A menu width of 0, as with a single child, disables dragging. Example: touch slop 8, dx
        // 20 and dy 5 starts a drag, while dx 20 and dy 25 counts as vertical and stays with the
        // parent.
        if (menuWidth() > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
          dragging = true;
          // Keeps a scrolling parent such as the list from taking the gesture back while the row
          // drags.
          getParent().requestDisallowInterceptTouchEvent(true);
          return true;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    View content = content();
    if (!dragging || content == null) {
      return super.onTouchEvent(ev);
    }
    int width = menuWidth();
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        float x = startTranslation + ev.getX() - downX;
        // Clamped: with menu width 120 and a start of 0, a finger moved by -200 gives -120, and a
        // finger moved by +30 gives 0.
        content.setTranslationX(Math.max(-width, Math.min(0, x)));
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        // Opens when more than half the menu is uncovered: with width 120, a translation of -70
        // opens and -50 closes.
        settle(-content.getTranslationX() > width / 2f);
        return true;
      default:
        return true;
    }
  }

  private void settle(boolean open) {
    View content = content();
    if (content == null) {
      return;
    }
    ValueAnimator animator =
        ValueAnimator.ofFloat(content.getTranslationX(), open ? -menuWidth() : 0);
    animator.addUpdateListener(a -> content.setTranslationX((float) a.getAnimatedValue()));
    animator.start();
    // The listener fires only when the state changes; settling into the same state only
    // re-animates.
    if (open != menuOpen) {
      menuOpen = open;
      if (swipeListener != null) {
        if (open) {
          swipeListener.endMenuOpened(this);
        } else {
          swipeListener.endMenuClosed(this);
        }
      }
    }
  }
}
