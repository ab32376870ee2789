/*
 * Declares one capability: supplying a Rect giving its bounds.
 */
package app.layout

import android.graphics.Rect

interface BoundsProvider {

    fun getBounds(): Rect
}
