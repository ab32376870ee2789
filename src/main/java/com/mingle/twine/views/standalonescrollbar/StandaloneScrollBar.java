package com.mingle.twine.views.standalonescrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A scroll bar drawn beside, not inside, the scroll view of a profile card. */
public class StandaloneScrollBar extends View {

  public StandaloneScrollBar(Context context) {
    super(context);
  }

  public StandaloneScrollBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
