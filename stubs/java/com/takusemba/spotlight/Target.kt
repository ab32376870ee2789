// Stand-in for Spotlight's Target (com.github.takusemba:spotlight, not served).
package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.effet.RippleEffect
import com.takusemba.spotlight.shape.Circle

/** One step of the guide: a hole around [anchor], an optional ripple, and a view laid over the screen. */
class Target private constructor(
    val anchor: View,
    val shape: Circle,
    val effect: RippleEffect?,
    val overlay: View?
) {
    class Builder {
        private var anchor: View? = null
        private var shape = Circle(100f)
        private var effect: RippleEffect? = null
        private var overlay: View? = null

        fun setAnchor(view: View): Builder = apply { anchor = view }

        fun setShape(shape: Circle): Builder = apply { this.shape = shape }

        fun setEffect(effect: RippleEffect): Builder = apply { this.effect = effect }

        fun setOverlay(view: View): Builder = apply { overlay = view }

        fun build(): Target = Target(checkNotNull(anchor) { "anchor" }, shape, effect, overlay)
    }
}
