package app.reflect

/**
 * Adds no members beyond ReflectElement. It serves as ReflectCallable's return type.
 */
public interface ReflectType : ReflectElement
