/*
 * Reflective callable that can be invoked with positional or mapped arguments, and that exposes
 * its parameters, return type, type parameters, visibility and modifier flags.
 */
package app.reflect

public interface ReflectCallable<out R> : kotlin.reflect.KAnnotatedElement {

    public fun call(vararg args: Any): R


    public fun callBy(args: Map<Any, Any?>): R

    public val parameters: List<Any>

    public val returnType: ReflectType

    public val typeParameters: List<Any>

    public val visibility: kotlin.reflect.KVisibility?
    public val isAbstract: Boolean
    public val isFinal: Boolean
    public val isOpen: Boolean
    public val isSuspend: Boolean
}
