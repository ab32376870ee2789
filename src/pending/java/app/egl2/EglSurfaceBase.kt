package app.egl2

import app.egl.EglRenderContext
import app.eglutil.EglSurface

/**
 * Common base for EGL surfaces.
 */
abstract class EglSurfaceBase(eglCore: EglRenderContext, eglSurface: EglSurface) : EglSurfaceHolder(eglCore, eglSurface) {

    /**
     * Returns true if our surface is also the currently-installed surface.
     */
    val isCurrentSurface: Boolean
        get() = eglCore.isCurrentSurface(eglSurface)

}
