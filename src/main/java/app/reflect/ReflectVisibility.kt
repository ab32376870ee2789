package app.reflect

/**
 * Four visibility levels, declared in order from PUBLIC to PRIVATE.
 */
public enum class ReflectVisibility {

    PUBLIC,

    PROTECTED,

    INTERNAL,

    PRIVATE;
}
