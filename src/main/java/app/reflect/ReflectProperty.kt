package app.reflect

/**
 * Marks callables that represent properties. It declares no members of its own.
 */
public interface ReflectProperty<out V> : ReflectCallable<V>
