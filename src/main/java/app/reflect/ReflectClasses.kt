package app.reflect

/**
 * Casts only after isInstance succeeds. Otherwise it throws ClassCastException naming the type.
 */
fun <T : Any> ReflectClass<T>.cast(value: Any?): T = if (isInstance(value)) value as T else throw ClassCastException("Value cannot be cast to ${typeName()}")
