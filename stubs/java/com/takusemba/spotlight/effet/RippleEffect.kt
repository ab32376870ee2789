// Stand-in for Spotlight's RippleEffect (com.github.takusemba:spotlight, not served).
package com.takusemba.spotlight.effet

import android.animation.ValueAnimator

/** A disc of [color] that grows from [offset] to [radius] pixels around the hole, over and over. */
class RippleEffect(
    val offset: Float,
    val radius: Float,
    val color: Int,
    val repeatMode: Int = ValueAnimator.REVERSE
)
