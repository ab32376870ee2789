/*
 * Asks EGL for one config with 8-bit RGBA, window and pbuffer surfaces, and GLES 2 or 3 rendering.
 * chooseConfig builds the attributes with buildAttribList and lets eglChooseConfig return at most
 * one match. It returns null when the call fails or finds no match.
 */
package app.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import app.eglcore.EglConfigWrapper
import app.eglcore.EglConstants
import app.eglcore.EglDisplayWrapper

open class EglConfigChooser {
    fun chooseConfig(eglDisplay: EglDisplayWrapper, glesVersion: Int, isPbufferSurface: Boolean): EglConfigWrapper? {
        val attribList = buildAttribList(glesVersion, isPbufferSurface)
        val anGLConfigs = arrayOfNulls<EglConfigWrapper>(1)
        val numConfigs = IntArray(1)
        val anEGLConfigs = arrayOfNulls<EGLConfig>(1)
        val result = EGL14.eglChooseConfig(eglDisplay.getConfig(), attribList, 0, anEGLConfigs, 0, anEGLConfigs.size, numConfigs, 0)
        if (result) {
            // A successful call with zero matches leaves slot 0 null, so null is returned in that
            // case too.
            for (i in anGLConfigs.indices) {
                anGLConfigs[i] = anEGLConfigs[i]?.let { EglConfigWrapper(it) }
            }
        }
        if (!result) {
            Log.w("EglConfigChooser", "Unable to find RGB8888 / $glesVersion EGLConfig")
            return null
        }
        return anGLConfigs[0]
    }

    fun buildAttribList(glesVersion: Int, isPbufferSurface: Boolean): IntArray {
        // For glesVersion 3 the flag is the ES2 bit or the ES3 bit; for 2 it is the ES2 bit only.
        var glesFlag = EglConstants.openGlEs2Bit()
        if (glesVersion >= 3) {
            glesFlag = glesFlag or EglConstants.openGlEs3Bit()
        }
        // Entries are key/value pairs. Without a pbuffer the optional pair becomes none, 0, which
        // ends the list at that point.
        return intArrayOf(
            EglConstants.redSize(), 8,
            EglConstants.greenSize(), 8,
            EglConstants.blueSize(), 8,
            EglConstants.alphaSize(), 8,
            EglConstants.surfaceType(), EglConstants.windowBit() or EglConstants.pbufferBit(),
            EglConstants.renderableType(), glesFlag,
            // 12610 is EGL_RECORDABLE_ANDROID
            if (isPbufferSurface) 12610 else EglConstants.none(), if (isPbufferSurface) 1 else 0,
            EglConstants.none()
        )
    }
}
