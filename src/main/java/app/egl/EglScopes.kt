/*
 * Calls begin, runs the block, then calls end, in that order.
 */
package app.egl

fun EglScope.runScoped(block: () -> Unit) {
    begin()
    block()
    end()
}
