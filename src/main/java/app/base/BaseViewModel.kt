package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * A view model that AutoDispose can scope subscriptions to: they are disposed when it is cleared,
 * whether or not a subclass's onCleared calls super.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), ScopeProvider {

    private val cleared = CompletableSubject.create()

    init {
        addCloseable { cleared.onComplete() }
    }

    override fun requestScope(): CompletableSource = cleared
}
