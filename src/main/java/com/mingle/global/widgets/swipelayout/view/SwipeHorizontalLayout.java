/*
 * Adds only its two constructors, so it drags and settles exactly as SwipeLayout does.
 */
package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

/** The swipe row of the conversation lists. */
public class SwipeHorizontalLayout extends SwipeLayout {

  public SwipeHorizontalLayout(Context context) {
    super(context);
  }

  public SwipeHorizontalLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
