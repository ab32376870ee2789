package app.egl

/**
 * A paired begin and end contract that runScoped uses to bracket a block.
 */
interface EglScope {
    fun begin(): Unit

    fun end(): Unit
}
