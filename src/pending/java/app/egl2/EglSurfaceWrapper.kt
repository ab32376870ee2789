package app.egl2

import app.egl.EglRenderContext
import app.eglutil.EglConstants
import app.eglutil.EglSurface

/**
 * Common base for EGL surfaces.
 */
open class EglSurfaceWrapper(
    // The EGL core that owns the surface.
    val eglCore: EglRenderContext,
    eglSurface: EglSurface
) {

    // EGLSurface.
    var eglSurface: EglSurface = eglSurface
        /**
         * Only release() replaces the handle, setting it to the no-surface value.
         */
        private set

    // Cached width and height; a negative value means the size is queried from EGL
    private var cachedWidth = -1
    private var cachedHeight = -1

    /**
     * Returns the surface's width, querying EGL when no width is cached.
     */
    fun getWidth(): Int {
        // A negative cached value falls back to an EGL query on every call.
        return if (cachedWidth < 0) {
            eglCore.querySurface(eglSurface, EglConstants.width())
        } else {
            cachedWidth
        }

    }

    /**
     * Returns the surface's height, querying EGL when no height is cached.
     */
    fun getHeight(): Int {
        return if (cachedHeight < 0) {
            eglCore.querySurface(eglSurface, EglConstants.height())
        } else {
            cachedHeight
        }
    }

    /**
     * Release the EGL surface.
     */
    open fun release() {
        eglCore.destroySurface(eglSurface)
        // After release the wrapper holds the no-surface handle. It resets the cached size so
        // later size reads query EGL again.
        eglSurface = EglConstants.noSurface()
        cachedWidth = -1
        cachedHeight = -1
    }

    /**
     * Returns true if our EGL context and surface are current.
     */
    fun isCurrent(): Boolean {
        return eglCore.isCurrent(eglSurface)
    }

    /**
     * Make our EGL context and surface current.
     */
    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    /**
     * Sends the presentation time stamp to EGL.
     *
     * @param nsecs Timestamp.
     */
    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }

}
