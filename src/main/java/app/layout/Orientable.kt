/*
 * Adds an orientation and a scrollable flag to the bounds supply. Orientation's constructor is
 * private, so VERTICAL and HORIZONTAL are its only instances.
 */
package app.layout

interface Orientable : BoundsProvider {

    fun getOrientation(): Orientation

    fun isScrollable(): Boolean

    class Orientation private constructor(private val label: String) {
        companion object {
            @JvmField
            val VERTICAL = Orientation("VERTICAL")

            @JvmField
            val HORIZONTAL = Orientation("HORIZONTAL")
        }

        override fun toString(): String = label
    }
}
