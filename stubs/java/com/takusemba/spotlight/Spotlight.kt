// Stand-in for Spotlight (com.github.takusemba:spotlight, not served): a plain overlay over the
// activity's window that darkens the screen except a round hole around each target in turn.
package com.takusemba.spotlight

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

class Spotlight private constructor(
    private val activity: Activity,
    private val targets: List<Target>,
    private val color: Int,
    private val duration: Long,
    private val interpolator: TimeInterpolator
) {
    private val view = SpotlightView()
    private var index = -1

    /** Lays the overlay over the window and spotlights the first target. */
    fun start() {
        (activity.window.decorView as ViewGroup).addView(view, ViewGroup.LayoutParams(-1, -1))
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(null).start()
        next()
    }

    /** Moves on to the next target; after the last one the guide finishes. */
    fun next() {
        if (index + 1 >= targets.size) {
            finish()
            return
        }
        index++
        view.show(targets[index])
    }

    /** Fades the overlay out and takes it off the window. */
    fun finish() {
        view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.ripple?.cancel()
                    (view.parent as? ViewGroup)?.removeView(view)
                }
            }).start()
    }

    private inner class SpotlightView : FrameLayout(activity) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private var target: Target? = null
        private var rippleRadius = 0f
        private var cx = 0f
        private var cy = 0f
        var ripple: ValueAnimator? = null

        init {
            setWillNotDraw(false)
            // Taps outside the target's overlay do not reach the screen beneath.
            isClickable = true
        }

        fun show(target: Target) {
            this.target = target
            val anchorAt = IntArray(2).also { target.anchor.getLocationInWindow(it) }
            val selfAt = IntArray(2).also { getLocationInWindow(it) }
            cx = anchorAt[0] - selfAt[0] + target.anchor.width / 2f
            cy = anchorAt[1] - selfAt[1] + target.anchor.height / 2f
            removeAllViews()
            target.overlay?.let { addView(it, LayoutParams(-1, -1)) }
            ripple?.cancel()
            ripple = target.effect?.let { effect ->
                ValueAnimator.ofFloat(effect.offset, effect.radius).apply {
                    duration = 1000
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = effect.repeatMode
                    addUpdateListener { rippleRadius = it.animatedValue as Float; invalidate() }
                    start()
                }
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val target = target ?: return
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(color)
            target.effect?.let {
                paint.color = it.color
                canvas.drawCircle(cx, cy, rippleRadius, paint)
            }
            // The hole appears at full radius at once; in Spotlight the target's shape grows in
            // over its own duration.
            canvas.drawCircle(cx, cy, target.shape.radius, clear)
            canvas.restoreToCount(layer)
        }
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        private var color = Color.argb(100, 0, 0, 0)
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        fun setBackgroundColor(color: Int): Builder = apply { this.color = color }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun build(): Spotlight = Spotlight(activity, targets, color, duration, interpolator)
    }
}
