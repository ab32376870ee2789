package app.autodispose

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class AutoDisposeInterceptor(private val view: View) : ContinuationInterceptor {

    override val key: CoroutineContext.Key<*> = ContinuationInterceptor.Key

    /**
     * Every continuation whose context holds a Job ties that job to the view. This interceptor
     * takes the dispatcher's key, so the continuation is handed on to the main dispatcher.
     */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        continuation.context[Job]?.let { view.attachAutoDispose(it) }
        return Dispatchers.Main.interceptContinuation(continuation)
    }

    override fun releaseInterceptedContinuation(continuation: Continuation<*>) =
        Dispatchers.Main.releaseInterceptedContinuation(continuation)
}

fun createAutoDisposeInterceptor(view: View): ContinuationInterceptor = AutoDisposeInterceptor(view)

fun View.autoDisposeInterceptor(): ContinuationInterceptor = createAutoDisposeInterceptor(this)
