package com.mingle.twine.views.standalonescrollbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view of a profile card, which its standalone scroll bar follows. */
public class ScrollView2 extends ScrollView {

  public ScrollView2(Context context) {
    super(context);
  }

  public ScrollView2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
