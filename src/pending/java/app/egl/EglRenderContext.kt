/*
 * Wraps an EGLContext and its version in the base class, and destroys it on release or
 * finalization.
 */
package app.egl

import android.opengl.EGLContext
import app.eglcore.EglContextWrapper

class EglRenderContext(context: EGLContext?, version: Int) : EglContextBase(EglContextWrapper(context), version) {
    protected fun finalize() {
        release()
    }

    fun release() {
        super.destroy()
    }
}
