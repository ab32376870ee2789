/*
 * Lets 2D shapes compute the bounding rectangle of their vertex buffer, read as interleaved x,y
 * pairs.
 */
package gfx.shape

import android.graphics.RectF

abstract class BufferBoundsShape : Shape() {
    final override val componentCount: Int = 2

    fun computeBounds(rect: RectF) {
        var left = Float.MAX_VALUE
        var bottom = Float.MAX_VALUE
        var top = -Float.MAX_VALUE
        var right = -Float.MAX_VALUE

        var num = 0
        while (buffer.hasRemaining()) {
            val c = buffer.get()
            // Even indices are x and odd indices are y; top keeps the largest y. For the
            // full-screen quad this gives left -1, top 1, right 1, bottom -1.
            if (num % 2 == 0) {
                left = Math.min(left, c)
                right = Math.max(right, c)
            } else {
                top = Math.max(top, c)
                bottom = Math.min(bottom, c)
            }
            num++
        }
        // Reading starts from the current position, and rewinding afterwards sets it back to zero
        // for the next reader.
        buffer.rewind()

        rect.set(left, top, right, bottom)
    }
}
