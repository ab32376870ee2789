package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A track between the age limits with two thumbs; dragging a thumb changes the selected range and
 * tells the listener.
 */
public class AgeRangeSeekBar extends View {

  public interface OnRangeChangedListener {
    void onRangeChanged(AgeRangeSeekBar seekBar, int min, int max);
  }

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int lowerLimit = 18;
  private int upperLimit = 99;
  /** Nothing is selected until the range is set. */
  private float currentMin;
  private float currentMax;
  private boolean draggingMin;
  private OnRangeChangedListener listener;

  public AgeRangeSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setListener(OnRangeChangedListener listener) {
    this.listener = listener;
  }

  public void setAgeLimits(int min, int max) {
    lowerLimit = min;
    upperLimit = max;
    invalidate();
  }

  /** Moves the lower thumb within the limits, pushing the upper one along. */
  public void setSelectedMinValue(int value) {
    currentMin = clamp(value, lowerLimit, upperLimit);
    currentMax = Math.max(currentMax, currentMin);
    invalidate();
  }

  /** Moves the upper thumb within the limits, pushing the lower one along. */
  public void setSelectedMaxValue(int value) {
    currentMax = clamp(value, lowerLimit, upperLimit);
    currentMin = Math.min(currentMin, currentMax);
    invalidate();
  }

  /** Selects min..max within the limits and tells the listener; fromUser is set when a touch chose it. */
  public void setSelectedRange(int min, int max, boolean fromUser) {
    currentMin = clamp(min, lowerLimit, upperLimit);
    currentMax = clamp(max, (int) currentMin, upperLimit);
    invalidate();
    if (listener != null) {
      listener.onRangeChanged(this, (int) currentMin, (int) currentMax);
    }
  }

  public float getCurrentMin() {
    return currentMin;
  }

  public float getCurrentMax() {
    return currentMax;
  }

  private static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  private float toX(float value) {
    float span = Math.max(1, upperLimit - lowerLimit);
    return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (value - lowerLimit) / span;
  }

  private int toValue(float x) {
    float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    return Math.round(lowerLimit + (x - getPaddingLeft()) / width * (upperLimit - lowerLimit));
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    int value = toValue(event.getX());
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        draggingMin = Math.abs(event.getX() - toX(currentMin)) < Math.abs(event.getX() - toX(currentMax));
        getParent().requestDisallowInterceptTouchEvent(true);
        // fall through: the touched point moves the nearer thumb at once
      case MotionEvent.ACTION_MOVE:
        if (currentMin == currentMax && value != (int) currentMin) {
          draggingMin = value < currentMin;
        }
        if (draggingMin) {
          setSelectedMinValue(Math.min(value, (int) currentMax));
        } else {
          setSelectedMaxValue(Math.max(value, (int) currentMin));
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setSelectedRange((int) currentMin, (int) currentMax, true);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float y = getHeight() / 2f;
    float radius = getHeight() / 4f;
    paint.setStrokeWidth(radius / 2);
    paint.setColor(Color.LTGRAY);
    canvas.drawLine(toX(lowerLimit), y, toX(upperLimit), y, paint);
    paint.setColor(Color.DKGRAY);
    canvas.drawLine(toX(currentMin), y, toX(currentMax), y, paint);
    canvas.drawCircle(toX(currentMin), y, radius, paint);
    canvas.drawCircle(toX(currentMax), y, radius, paint);
  }
}
