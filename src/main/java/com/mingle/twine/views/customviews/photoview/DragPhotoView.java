package com.mingle.twine.views.customviews.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A photo view that a finger drags away: it follows the drag and shrinks (to the minimum scale at most) the farther
 * it goes; let go beyond a fifth of its height, it tells its exit listener, otherwise it springs back.
 */
public class DragPhotoView extends PhotoView {

    /** Told with the drag's offsets and the view's size when the photo was dragged away. */
    public interface OnExitListener {
        void onExit(DragPhotoView view, float offsetX, float offsetY, float maxX, float maxY);
    }

    private OnExitListener exitListener;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                dragging = dragging || Math.abs(dy) > getHeight() / 50f;
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                    float scale = Math.max(minScale, 1 - Math.abs(dy) / Math.max(1, getHeight()));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && Math.abs(getTranslationY()) > getHeight() / 5f && exitListener != null) {
                    exitListener.onExit(this, getTranslationX(), getTranslationY(), getWidth(), getHeight());
                } else if (wasDragging) {
                    animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
                } else {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
