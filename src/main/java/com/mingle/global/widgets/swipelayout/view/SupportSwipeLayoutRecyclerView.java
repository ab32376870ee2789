/*
 * RecyclerView subclass with only the code and XML constructors; all touch and scroll handling is
 * RecyclerView's own.
 */
package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list that holds swipe-to-reveal rows. */
public class SupportSwipeLayoutRecyclerView extends RecyclerView {

  public SupportSwipeLayoutRecyclerView(Context context) {
    super(context);
  }

  public SupportSwipeLayoutRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
