/*
 * Cancels a job when its view leaves the window. It also unregisters itself then, or when the job
 * completes, so a finished job leaves no listener behind.
 */
package app.autodispose

import android.view.View
import kotlinx.coroutines.Job

internal class AutoDetachListener(private val view: View, private val job: Job)
    : View.OnAttachStateChangeListener, (Throwable?) -> Unit {

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        job.cancel()
    }

    /**
     * Runs as the job's completion handler and ignores the cause. Cancelling a job that has
     * already completed has no effect.
     */
    override operator fun invoke(e: Throwable?) {
        view.removeOnAttachStateChangeListener(this)
        job.cancel()
    }
}
