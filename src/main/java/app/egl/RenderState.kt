/*
 * Abstract base with a four-slot attribute array and two version fields starting at -1.
 */
package app.egl

abstract class RenderState {
    private val attributes: IntArray = IntArray(4)
    private var requestedVersion: Int = -1
    private var currentVersion: Int = -1
}
