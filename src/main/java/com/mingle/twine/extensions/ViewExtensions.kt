package com.mingle.twine.extensions

import android.view.View

/** Fades the view in, or out and then to [visibility], over [duration] ms. */
fun View.setVisibilityAnimated(visibility: Int, duration: Long) {
    animate().cancel()
    if (visibility == View.VISIBLE) {
        alpha = 0f
        this.visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    } else {
        animate().alpha(0f).setDuration(duration).withEndAction { this.visibility = visibility }.start()
    }
}
