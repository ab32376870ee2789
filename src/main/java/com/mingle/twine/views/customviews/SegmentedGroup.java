package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.innovate.HongKongSocial.R;

/** A row of radio buttons drawn as segments: the checked one is filled. */
public class SegmentedGroup extends RadioGroup {

  public SegmentedGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  /** Styles the buttons added since the last call as segments. */
  public void refreshSegments() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof RadioButton) {
        RadioButton button = (RadioButton) child;
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.bind_segment_background);
      }
    }
  }
}
