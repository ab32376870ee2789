package app.reflect

/**
 * Property read with no receiver, either by get() or by invoking it as a function.
 */
public interface ReflectProperty0<V> : ReflectProperty<V>, () -> V {

    public fun get(): V
}
