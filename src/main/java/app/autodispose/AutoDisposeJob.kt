package app.autodispose

import android.view.View
import kotlinx.coroutines.Job

/**
 * A util to bind coroutine life cycle with Android view's life cycle
 * Once the view is detached from window, the coroutine job would be cancelled automatically
 */
fun View.attachAutoDispose(job: Job) {
    // Each call adds another listener, which unregisters itself once fired or once the job ends.
    val listener = AutoDetachListener(this, job)
    addOnAttachStateChangeListener(listener)
    job.invokeOnCompletion(listener)
}
