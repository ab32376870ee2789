/*
 * Draws one dot per page of the ViewPager whose id comes from app:indicatorViewPager. It finds
 * that pager when attached to the window and listens for page selection so it can redraw. It stops
 * listening when detached, so the pager does not keep a detached indicator. Without a pager or
 * adapter it draws nothing.
 */
package com.mingle.twine.views.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.innovate.HongKongSocial.R;

/**
 * One dot per page of the ViewPager named by app:indicatorViewPager; the current page's dot takes
 * the selected colour.
 */
public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Read once from the XML attributes and stays NO_ID when the attribute is missing.
   */
  private final int pagerId;
  private ViewPager pager;
  private int selectedColor = Color.WHITE;
  /**
   * Stored in a field so that the same instance can be removed in onDetachedFromWindow.
   */
  private final ViewPager.OnPageChangeListener pageListener =
      new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          invalidate();
        }
      };

  public PageIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
    pagerId = a.getResourceId(R.styleable.PageIndicatorView_indicatorViewPager, NO_ID);
    a.recycle();
  }

  public void setSelectedColor(int color) {
    selectedColor = color;
    invalidate();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Searched from the root view, so the pager can be anywhere in the hierarchy, but it must
    // already be there when this view is attached.
    pager = getRootView().findViewById(pagerId);
    if (pager != null) {
      pager.addOnPageChangeListener(pageListener);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (pager != null) {
      pager.removeOnPageChangeListener(pageListener);
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    float radius = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == pager.getCurrentItem() ? selectedColor : Color.LTGRAY);
      // Centres sit 3 radii apart, which leaves a one-radius gap between dots. A height of 10
      // gives a radius of 5 and centres at x = 5, 20 and 35.
      canvas.drawCircle(radius + i * radius * 3, radius, radius, paint);
    }
  }
}
