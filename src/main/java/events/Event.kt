package events

/** A LiveData value meant to be consumed once (a step, a result, an error). */
class Event<out T>(val content: T) {
    private var handled = false

    /** The content the first time it is asked for; null after. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}
