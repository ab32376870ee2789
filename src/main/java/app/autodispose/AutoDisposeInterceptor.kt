package app.autodispose

import android.view.View
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal class AutoDisposeInterceptor(private val view: View) : ContinuationInterceptor {

    override val key: CoroutineContext.Key<*> = ContinuationInterceptor.Key

    /**
     * Every continuation whose context holds a Job ties that job to the view. The continuation is
     * returned unchanged.
     */
    override fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        continuation.context[Job]?.let { view.attachAutoDispose(it) }
        return continuation
    }
}

fun createAutoDisposeInterceptor(view: View): ContinuationInterceptor = AutoDisposeInterceptor(view)

fun View.autoDisposeInterceptor(): ContinuationInterceptor = createAutoDisposeInterceptor(this)
