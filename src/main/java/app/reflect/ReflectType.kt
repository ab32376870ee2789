package app.reflect

/**
 * Adds no members beyond KAnnotatedElement. It serves as ReflectCallable's return type.
 */
public interface ReflectType : kotlin.reflect.KAnnotatedElement
