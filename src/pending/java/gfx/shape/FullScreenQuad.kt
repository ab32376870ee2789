/*
 * A quad of two-component vertices spanning -1 to 1 on both axes, drawn with glDrawArrays over all
 * its vertices.
 */
package gfx.shape

import android.opengl.GLES20
import app.egl.GlUtil
import buffers.BufferFactory
import gles.GlConstants
import java.nio.FloatBuffer

open class FullScreenQuad : BufferBoundsShape() {
    override val buffer: FloatBuffer

    init {
        buffer = BufferFactory.allocateFloatBuffer(QUAD_VERTICES.size).apply {
            put(QUAD_VERTICES)
            // clear() after put returns the position to 0 and the limit to capacity, so
            // vertexCount is 8 / 2 = 4.
            clear()
        }
    }

    override fun draw() {
        GlUtil.checkGlError("glDrawArrays start")
        GLES20.glDrawArrays(GlConstants.getDrawMode(), 0, vertexCount)
        GlUtil.checkGlError("glDrawArrays end")
    }

    private companion object {
        @Deprecated("")
        private val QUAD_VERTICES = floatArrayOf(
                -1f, -1f,
                +1f, -1f,
                -1f, +1f,
                +1f, +1f
        )
    }
}
