/*
 * ViewPager subclass with only the code and XML constructors; paging and touch handling are
 * ViewPager's own.
 */
package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager that hosts pages with swipe-to-reveal rows. */
public class SupportSwipeLayoutViewPager extends ViewPager {

  public SupportSwipeLayoutViewPager(Context context) {
    super(context);
  }

  public SupportSwipeLayoutViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
