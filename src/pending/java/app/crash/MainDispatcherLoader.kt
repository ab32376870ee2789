/*
 * Builds the main-thread dispatcher once, when the object is initialized, around an asynchronous
 * Handler on the main Looper. Any exception during construction leaves mainDispatcher null instead
 * of propagating. createHandler uses the createAsync factory from API 28 onward. Below that, it
 * uses the three-argument constructor through reflection.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    val mainDispatcher: MainDispatcherBase? = runCatching {
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.java
            )
        } catch (e: NoSuchMethodException) {
            // If that constructor does not exist, a plain Handler is returned, so messages are not
            // marked asynchronous.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
