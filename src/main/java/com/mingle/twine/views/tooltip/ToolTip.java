/*
 * Each setter only stores a value in a field, and the Overlay reads those fields: its constructor
 * reads the description view and pointer image, its layout pass reads the hole, gap and pointer
 * settings, its drawing reads the shade, border and line settings, and its touch handling reads
 * the click and cancel settings. show() builds one Overlay and attaches it over the activity's
 * decor view. dismiss() detaches it. The overlay field is null while hidden and is the only
 * shown-state. Settings changed after show() take effect only at the Overlay's next layout, draw
 * or touch.
 */
package com.mingle.twine.views.tooltip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import listener.TooltipActionListener;

/**
 * Dims the window of an activity except for a hole over the target view, and shows a description view
 * above or below the hole, joined to it by a line; a pointer image may sit on the target. It closes by
 * dismiss(), or by a touch outside when that is allowed (the action listener hears it).
 */
public class ToolTip {

    /**
     * Circle widens the padded target box into a square around its longer side and draws it as an
     * oval; Rectangle keeps the padded box.
     */
    public enum HoleStyle { Circle, Rectangle }

    private final Activity activity;
    private View targetView;
    private View descriptionView;
    private int descriptionMargin;
    private HoleStyle holeStyle = HoleStyle.Rectangle;
    private int holePadding;
    private int holeBorderWidth;
    /**
     * Only Gravity.TOP is tested, so any other value puts the description below the hole.
     */
    private int descriptionGravity = Gravity.BOTTOM;
    /**
     * Compared only with VISIBLE: GONE and INVISIBLE both hide the line and drop its length from
     * the gap.
     */
    private int connectedLineVisibility = View.GONE;
    private int connectedLineLength;
    private int pointerResourceId;
    /**
     * END or RIGHT aligns the pointer to the hole's right edge, START or LEFT to its left edge,
     * and any other value centres it.
     */
    private int pointerGravity = Gravity.CENTER;
    private boolean allowClickOnTargetView;
    private TooltipActionListener tooltipActionListener;
    private boolean canceledOnTouchOutside;
    private Overlay overlay;

    /** The context must be an activity: the tooltip lies over its window. */
    public ToolTip(Context context) {
        // A context that is not an Activity makes this cast throw ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Set the description view and pointer resource before show(), because the Overlay constructor
     * reads them once; the target view must be set before the first layout pass.
     */
    public void setTargetView(View targetView) { this.targetView = targetView; }
    public void setDescriptionView(View descriptionView) { this.descriptionView = descriptionView; }
    public void setDescriptionMargin(int margin) { this.descriptionMargin = margin; }
    public void setHoleStyle(HoleStyle holeStyle) { this.holeStyle = holeStyle; }
    public void setHolePadding(int padding) { this.holePadding = padding; }
    public void setHoleBorderWidth(int width) { this.holeBorderWidth = width; }
    public void setDescriptionGravity(int gravity) { this.descriptionGravity = gravity; }
    public void setConnectedLineVisibility(int visibility) { this.connectedLineVisibility = visibility; }
    public void setConnectedLineLength(int length) { this.connectedLineLength = length; }
    public void setPointerResourceId(int resId) { this.pointerResourceId = resId; }
    public void setPointerGravity(int gravity) { this.pointerGravity = gravity; }
    public void setIsAllowClickOnTargetView(boolean allow) { this.allowClickOnTargetView = allow; }
    public void setTooltipActionListener(TooltipActionListener listener) { this.tooltipActionListener = listener; }
    public void setCanceledOnTouchOutside(boolean cancel) { this.canceledOnTouchOutside = cancel; }

    public void show() {
        // A second call while showing adds nothing; a finishing activity gets no overlay.
        if (overlay == null && !activity.isFinishing()) {
            overlay = new Overlay(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /**
     * Same as dismiss(): the action listener is not told.
     */
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (overlay != null) {
            // Removing the description first leaves it without a parent, so a later show() can add
            // it to a new Overlay; addView throws if the child still has a parent.
            overlay.removeView(descriptionView);
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            // Resetting lets isShowing report false and lets show() build a fresh overlay.
            overlay = null;
        }
    }

    @SuppressLint("ViewConstructor")
    private class Overlay extends FrameLayout {
        /**
         * Shared by the shade, the border and the line; style and colour are set again before each
         * use.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * In overlay coordinates; recomputed on every layout and read by drawing and touch
         * handling.
         */
        private final RectF hole = new RectF();
        /**
         * Always created, but it becomes a child only when a pointer resource is set; onLayout
         * checks its parent to tell.
         */
        private final ImageView pointer;

        Overlay(Context context) {
            super(context);
            // Without this, a FrameLayout skips onDraw and the shade would never paint.
            setWillNotDraw(false);
            // Full width and wrapped height for measuring; its position is overridden in onLayout.
            addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            pointer = new ImageView(context);
            if (pointerResourceId != 0) {
                pointer.setImageResource(pointerResourceId);
                addView(pointer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Both locations are in window coordinates, so subtracting gives the target's offset
            // inside the overlay; for a target at (100,400) and an overlay at (0,24), x=100 and
            // y=376.
            float x = target[0] - self[0];
            float y = target[1] - self[1];
            // For a 200×80 target with padding 10, this gives the hole (90,366)-(310,466).
            hole.set(x - holePadding, y - holePadding, x + targetView.getWidth() + holePadding, y + targetView.getHeight() + holePadding);
            if (holeStyle == HoleStyle.Circle) {
                // For a 220×100 box the radius is 110, so around the centre (200,416) the hole
                // becomes (90,306)-(310,526).
                float radius = Math.max(hole.width(), hole.height()) / 2;
                hole.set(hole.centerX() - radius, hole.centerY() - radius, hole.centerX() + radius, hole.centerY() + radius);
            }
            // FrameLayout places the children first; the description and pointer are moved after
            // it, so calling super later would undo their positions.
            super.onLayout(changed, left, top, right, bottom);
            // A visible line of 30 plus a margin of 10 gives a gap of 40; with the line hidden the
            // gap is 10.
            int gap = (connectedLineVisibility == VISIBLE ? connectedLineLength : 0) + descriptionMargin;
            // With TOP, a hole top of 306, a gap of 40 and a height of 120 give descTop 146; below
            // the hole it is hole.bottom + gap.
            int descTop = descriptionGravity == Gravity.TOP
                    ? (int) hole.top - gap - descriptionView.getMeasuredHeight() : (int) hole.bottom + gap;
            descriptionView.layout(0, descTop, getWidth(), descTop + descriptionView.getMeasuredHeight());
            if (pointer.getParent() != null) {
                int w = pointer.getMeasuredWidth();
                int h = pointer.getMeasuredHeight();
                // For a 48-wide pointer, centred on a hole whose centre x is 200, px is 176;
                // vertically it is centred on the hole.
                int px = pointerGravity == Gravity.END || pointerGravity == Gravity.RIGHT ? (int) hole.right - w
                        : pointerGravity == Gravity.START || pointerGravity == Gravity.LEFT ? (int) hole.left : (int) hole.centerX() - w / 2;
                pointer.layout(px, (int) hole.centerY() - h / 2, px + w, (int) hole.centerY() + h / 2);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path shade = new Path();
            // Under EVEN_ODD, points inside both the window rectangle and the hole are covered
            // twice, so the hole stays unfilled.
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (holeStyle == HoleStyle.Circle) {
                shade.addOval(hole, Path.Direction.CW);
            } else {
                shade.addRect(hole, Path.Direction.CW);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xB3000000);
            canvas.drawPath(shade, paint);
            paint.setColor(Color.WHITE);
            // A width of zero or less draws no border.
            if (holeBorderWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(holeBorderWidth);
                if (holeStyle == HoleStyle.Circle) {
                    canvas.drawOval(hole, paint);
                } else {
                    canvas.drawRect(hole, paint);
                }
            }
            if (connectedLineVisibility == VISIBLE) {
                // At least one pixel, so the line shows even with no border.
                paint.setStrokeWidth(Math.max(holeBorderWidth, 1));
                // The line starts at the hole edge that faces the description and covers the line
                // part of the gap; the margin stays between its end and the description.
                float from = descriptionGravity == Gravity.TOP ? hole.top : hole.bottom;
                float to = descriptionGravity == Gravity.TOP ? from - connectedLineLength : from + connectedLineLength;
                canvas.drawLine(hole.centerX(), from, hole.centerX(), to, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the gesture go to the views under the overlay, such as the
            // target.
            if (allowClickOnTargetView && hole.contains(event.getX(), event.getY())) {
                return false;
            }
            // Only lifting the finger closes the tooltip; downs and moves are consumed without
            // effect.
            if (event.getAction() == MotionEvent.ACTION_UP && canceledOnTouchOutside) {
                dismiss();
                if (tooltipActionListener != null) {
                    tooltipActionListener.onCancel();
                }
            }
            // Consuming every other touch keeps the dimmed content from reacting.
            return true;
        }
    }
}
