/*
 * Forwards coroutine exceptions to the platform's uncaught-exception pre-handler, but only on API
 * 26 and 27. On other levels, or when the pre-handler cannot be found, the exception is dropped
 * here. The reflective lookup runs once, and its result, even when it finds nothing, is cached in
 * preHandler.
 */
package app.crash

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SafeUncaughtHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    // Holds `this` until the lookup has run, then the cached method or null.
    @Volatile
    private var preHandler: Any? = this

    /**
     * The value `this` marks the lookup as not yet done. After the first call, the field holds the
     * Method or null, so a failed lookup is not tried again.
     */
    private fun findPreHandler(): Method? {
        val current = preHandler
        if (current !== this) {
            return current as Method?
        }
        var result: Method? = null
        // runCatching absorbs NoSuchMethodException and other reflection failures, leaving the
        // result null.
        runCatching {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").also {
                if (!Modifier.isPublic(it.modifiers) || !Modifier.isStatic(it.modifiers)) {
                    return@also
                }
                result = it
            }
        }
        preHandler = result
        return result
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT !in 26..27) return
        val preHandler = findPreHandler() ?: return
        // The method is static, so it is invoked with a null receiver, and a result that is not an
        // UncaughtExceptionHandler is ignored.
        val handler = preHandler.invoke(null)
        (handler as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
    }
}
