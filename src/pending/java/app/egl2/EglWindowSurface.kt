package app.egl2

import android.graphics.SurfaceTexture
import android.view.Surface
import app.egl.EglRenderContext

/**
 * EGL window surface created from an Android [Surface] or [SurfaceTexture].
 */
open class EglWindowSurface : EglSurfaceBase {

    /**
     * Only the Surface constructor sets this. With a SurfaceTexture it stays null, so release()
     * has no Android surface to release.
     */
    private var surface: Surface? = null

    // Whether release() also releases the Android surface
    private var releaseSurface = false

    /**
     * @param eglCore The EGL core which should manage this surface.
     * @param surface Surface used to create the EGL window surface.
     * @param releaseSurface Whether [surface] is released together with this wrapper.
     */
    constructor(eglCore: EglRenderContext, surface: Surface, releaseSurface: Boolean) : super(eglCore, eglCore.createWindowSurface(surface)) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    /**
     * @param eglCore The EGL core which should manage this surface.
     * @param surfaceTexture SurfaceTexture used to create the EGL window surface.
     */
    constructor(eglCore: EglRenderContext, surfaceTexture: SurfaceTexture) : super(eglCore, eglCore.createWindowSurface(surfaceTexture))


    override fun release() {
        // The EGL surface is destroyed before the Android surface it was created from.
        super.release()
        // When releaseSurface is false, the caller keeps ownership of the Surface.
        if (releaseSurface) {
            surface?.release()
            surface = null
        }
    }


}
