package app.callbacks

/**
 * Callback that receives one value of type T from its caller.
 */
interface ValueSetter<T> {
    fun setValue(t: T)
} //end interface
