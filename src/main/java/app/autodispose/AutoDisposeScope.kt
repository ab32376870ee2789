/*
 * Gives each view one coroutine scope, cached in a view tag, whose coroutines' jobs are bound to
 * the view's window attachment.
 */
package app.autodispose

import android.view.View
import com.innovate.HongKongSocial.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class AutoDisposeScope(override val coroutineContext: CoroutineContext) : CoroutineScope

private val scopeTagKey = R.id.auto_dispose_scope_tag

fun View.autoDisposeScope(): CoroutineScope {
    // The as? cast yields null when the tag holds something else, and the tag is then overwritten.
    var scope = getTag(scopeTagKey) as? CoroutineScope
    if (scope != null) return scope

    // The interceptor shares the dispatcher's key, so it replaces Dispatchers.Main in this
    // context.
    scope = AutoDisposeScope(SupervisorJob() + Dispatchers.Main + autoDisposeInterceptor())
    setTag(scopeTagKey, scope)
    return scope
}
