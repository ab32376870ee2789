package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The page dots over a profile's photos and videos. */
public class ProfileMediasPageIndicator extends LinearLayout {

  public ProfileMediasPageIndicator(Context context) {
    super(context);
  }

  public ProfileMediasPageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
