package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view the confirm dialogs show their message and button text in. */
public class TextViewWithImages extends AppCompatTextView {

  public TextViewWithImages(Context context) {
    super(context);
  }

  public TextViewWithImages(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
