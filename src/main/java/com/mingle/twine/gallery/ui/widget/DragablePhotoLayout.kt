/*
 * Slides this layout between expanded (top margin 0) and minimized (top margin parentHeight -
 * minHeight) by rewriting its own top margin. Touches on the handler are intercepted into
 * onTouchEvent. While expanded, touches outside the album-name strip go to dispatchTouch and still
 * reach the children. In both paths DOWN records the start, MOVE may follow the finger, and UP or
 * CANCEL runs settle, which picks a state and animates to it. All sizes come from onFinishInflate,
 * so it must run before any drag.
 */
package com.mingle.twine.gallery.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mingle.global.utils.PixelUtil
import com.innovate.HongKongSocial.R

/**
 * Single photo album expand-collapse
 */
class DragablePhotoLayout : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun getMinize(): Boolean {
        return minimized
    }

    /**
     * Changes only the flag: the margin does not move and the listener is not told.
     */
    fun setMinize(minimized: Boolean) {
        this.minimized = minimized
    }

    fun isExpanded(): Boolean = !minimized

    interface DragStateListener {
        fun onStateChanged(minimized: Boolean)
    }

    var minHeight: Float = 0f
    var parentHeight: Int = 0

    private var touchStartY: Float = 0f
    private var minimized: Boolean = true

    private var handlerView: View? = null
    private var albumNameView: View? = null

    /**
     * Called after each settle; it receives true when the layout ends expanded and false when it
     * ends minimized.
     */
    var listner: DragablePhotoLayout.DragStateListener? = null

    private var statusBarHeight: Int = 0

    private var snapOffset: Int = 0
    private var touchSlop: Int = 0
    private var collapsedHeight: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        handlerView = findViewById(R.id.handler)
        albumNameView = findViewById(R.id.layout_album_name)

        minHeight = PixelUtil.dpToPx(context, 0).toFloat()

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        statusBarHeight = PixelUtil.getStatusBarHeight(context)
        snapOffset = PixelUtil.dpToPx(context, 10)
        collapsedHeight = PixelUtil.dpToPx(context, 56)

        // Margins use the same space as rawY minus statusBarHeight, so the minimized margin sits
        // at the screen bottom.
        parentHeight = (context?.resources?.displayMetrics?.heightPixels ?: 0) - statusBarHeight
    }

    /**
     * Returning true on the handler routes the rest of the gesture to onTouchEvent. The expanded
     * branch returns false so children keep the gesture while it is also tracked here, without
     * live movement.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (isEventWithin(handlerView, ev)) {
            return true
        }
        if (!minimized) {
            if (!isEventWithin(albumNameView, ev)) {
                dispatchTouch(ev, false)
            }
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recordTouchStart(event, true)
                }
                MotionEvent.ACTION_MOVE -> {
                    moveWithTouch(event, true)
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    settle(event, true)
                }
            }
        }
        // Always consumes the event, so MOVE and UP keep arriving after DOWN.
        return true
    }

    /**
     * Tests only the raw Y against the view's screen span, counting y in (top, bottom]. A null
     * view gives an empty span at 0, and a null event gives -1, so either case returns false.
     */
    private fun isEventWithin(view: View?, ev: MotionEvent?): Boolean {
        val rect = IntArray(2)
        view?.getLocationOnScreen(rect)
        val bottom = rect[1] + (view?.measuredHeight ?: 0)
        val top = rect[1]
        val y = ev?.rawY?.toInt() ?: -1
        return !(y <= top || y > bottom)
    }

    private fun recordTouchStart(event: MotionEvent, fullScroll: Boolean) {
        touchStartY = event.rawY
    }

    /**
     * Only the handler path passes true, so drags that come through dispatchTouch do not move the
     * layout until settle animates it.
     */
    private fun moveWithTouch(event: MotionEvent, fullScroll: Boolean) {
        if (fullScroll) {
            setMargin(clampMargin(event))
        }
    }

    /**
     * From minimized, a release at least snapOffset above the bottom expands: with parentHeight
     * 1800, minHeight 200 and snapOffset 30, a position of 1570 or less expands. From expanded, it
     * collapses only when released at or below snapOffset and moved down more than snapOffset
     * since DOWN.
     */
    private fun settle(event: MotionEvent, fullScroll: Boolean) {
        val position = clampMargin(event)
        val delta = event.rawY - touchStartY
        if (minimized) {
            if (position <= parentHeight - minHeight - snapOffset) {
                minimized = false
                animateMargin(0f)
                listner?.onStateChanged(true)
            } else {
                animateMargin(parentHeight - minHeight)
                listner?.onStateChanged(false)
            }
        } else {
            if (position >= snapOffset && delta > snapOffset) {
                minimized = true
                animateMargin(parentHeight - minHeight)
                listner?.onStateChanged(false)
            } else {
                animateMargin(0f)
                listner?.onStateChanged(true)
            }
        }
    }

    /**
     * Unlike settle, this does not notify the listener.
     */
    fun collapse() {
        minimized = true
        animateMargin(parentHeight - minHeight)
    }

    /**
     * Turns rawY into a margin clamped to [0, parentHeight - minHeight]; rawY 100 with
     * statusBarHeight 60 gives 40.
     */
    fun clampMargin(event: MotionEvent): Float {
        var position = event.rawY - statusBarHeight
        if (position >= parentHeight - minHeight) {
            position = parentHeight - minHeight
        } else if (position <= 0) {
            position = 0f
        }
        return position
    }

    fun dispatchTouch(ev: MotionEvent?, fullScroll: Boolean): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> recordTouchStart(it, fullScroll)
                MotionEvent.ACTION_UP -> settle(it, fullScroll)
                MotionEvent.ACTION_MOVE -> moveWithTouch(it, fullScroll)
                MotionEvent.ACTION_CANCEL -> settle(it, fullScroll)
            }
        }
        return true
    }

    fun setMargin(y: Float) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = y.toInt()
            layoutParams = it
        }

        (albumNameView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Height falls linearly from collapsedHeight at margin 0 to 0 at the minimized margin,
            // so halfway gives half.
            it.height = ((1 - y / (parentHeight - minHeight)) * collapsedHeight).toInt()
            albumNameView?.layoutParams = it
        }
    }

    fun animateMargin(y: Float) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            val startValue: Float = it.topMargin.toFloat()
            val endValue: Float = y
            val animator: ValueAnimator? = ValueAnimator.ofFloat(startValue, endValue)
            if (animator != null) {
                animator.setDuration(300)
                // Starts from the current top margin. Each frame interpolates by the animated
                // fraction and goes through setMargin, so the album-name height follows too.
                animator.addUpdateListener { animation -> setMargin(startValue + (endValue - startValue) * animator.getAnimatedFraction()) }
                animator.start()
            }
        }
    }

}
