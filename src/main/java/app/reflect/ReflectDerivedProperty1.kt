package app.reflect

/**
 * One-receiver property that can also be treated as a plain ReflectProperty.
 */
public interface ReflectDerivedProperty1<T, V> : ReflectProperty1<T, V>, ReflectProperty<V>
