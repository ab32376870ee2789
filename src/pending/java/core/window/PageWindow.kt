/*
 * Holds an offset, limit, total and one item, with no behavior.
 */
package core.window

class PageWindow<out U : StringTrimmer>(
    private val offset: Int,
    private val limit: Int,
    private val total: Int,
    private val item: U
)
