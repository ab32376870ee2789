package app.reflect

public interface ReflectClass<T : Any> : kotlin.reflect.KClassifier, kotlin.reflect.KAnnotatedElement {

    // Whether the value is an instance of this class
    public fun isInstance(value: Any?): Boolean

    /**
     * Either name may be null, and the cast error message then reads null.
     */
    public fun typeName(): String?
    public fun shortTypeName(): String?
}
