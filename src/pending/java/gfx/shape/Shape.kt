/*
 * Base for drawable shapes: subclasses supply the float buffer, the components per vertex and
 * draw, and the vertex count and byte stride are derived from these.
 */
package gfx.shape

import app.egl.GlUtil
import app.egl.RenderState
import gles.BufferAllocator
import java.nio.FloatBuffer

abstract class Shape : RenderState() {
    private val vertices: FloatArray = BufferAllocator.createFloatArray(GlUtil.VERTEX_FLOATS)
    private var offset: Int = 0

    /**
     * Number of float components per vertex.
     */
    abstract val componentCount: Int

    abstract val buffer: FloatBuffer

    abstract fun draw()

    open val vertexCount: Int
        get() = buffer.limit() / componentCount

    /** Bytes per vertex, 4 bytes per float component. */
    open val stride: Int
        get() = componentCount * 4

    fun getOffset(): Int {
        return offset
    }

    fun getVertices(): FloatArray {
        return vertices
    }
}
