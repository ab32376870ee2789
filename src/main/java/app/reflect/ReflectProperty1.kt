package app.reflect

/**
 * Property read from a receiver of type T, either directly or through its Accessor function.
 */
public interface ReflectProperty1<T, V> : ReflectProperty<V>, (T) -> V {

    public fun accessor(): Accessor<T, V>

    public fun get(receiver: T): V

    public interface Accessor<T, V> : ReflectFunction<V>, (T) -> V
}
