/*
 * Stops the refresh layout from taking over a gesture once it turns out horizontal, so the
 * children keep the drag. The down position is recorded on ACTION_DOWN, and each move is compared
 * with it.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh layout that leaves horizontal drags (swiped rows, pagers) to its children. */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
  private final int touchSlop;
  private float downX;
  private float downY;
  /**
   * Latched for the rest of the gesture and cleared only by the next ACTION_DOWN.
   */
  private boolean horizontal;

  public OnlyVerticalSwipeRefreshLayout(Context context) {
    this(context, null);
  }

  public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        horizontal = false;
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = Math.abs(ev.getX() - downX);
        // Example: with a touch slop of 8, a move of dx 12 and dy 5 is horizontal. A move of dx 12
        // and dy 20 is not, and goes on to the normal refresh handling.
        if (horizontal || (dx > touchSlop && dx > Math.abs(ev.getY() - downY))) {
          horizontal = true;
          return false;
        }
        break;
      default:
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
