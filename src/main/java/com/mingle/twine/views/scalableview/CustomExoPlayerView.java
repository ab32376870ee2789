package com.mingle.twine.views.scalableview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The surface the app's players draw video into. Once the video's size is known it scales the
 * picture the way {@link #setScalableType} asks.
 */
public class CustomExoPlayerView extends TextureView {
  private int contentWidth;
  private int contentHeight;
  private ScalableType scalableType;

  public CustomExoPlayerView(Context context) {
    super(context);
  }

  public CustomExoPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getContentWidth() {
    return contentWidth;
  }

  public void setContentWidth(int contentWidth) {
    this.contentWidth = contentWidth;
    scale();
  }

  public int getContentHeight() {
    return contentHeight;
  }

  public void setContentHeight(int contentHeight) {
    this.contentHeight = contentHeight;
    scale();
  }

  public ScalableType getScalableType() {
    return scalableType;
  }

  public void setScalableType(ScalableType scalableType) {
    this.scalableType = scalableType;
    scale();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    scale();
  }

  private void scale() {
    int viewWidth = getWidth();
    int viewHeight = getHeight();
    if (scalableType != ScalableType.CENTER_CROP || contentWidth <= 0 || contentHeight <= 0
        || viewWidth <= 0 || viewHeight <= 0) {
      return;
    }
    // The surface stretches the video to the view; undo that, then scale up to cover the view.
    float cover = Math.max((float) viewWidth / contentWidth, (float) viewHeight / contentHeight);
    Matrix matrix = new Matrix();
    matrix.setScale(cover * contentWidth / viewWidth, cover * contentHeight / viewHeight,
        viewWidth / 2f, viewHeight / 2f);
    setTransform(matrix);
  }
}
