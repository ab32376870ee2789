package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * A view model that AutoDispose can scope subscriptions to: they are disposed when it is cleared,
 * whether or not a subclass's onCleared calls super.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application), ScopeProvider {

    private val cleared = CompletableSubject.create()

    /** True while the screen shows its progress. */
    val loadingState = MutableLiveData<Boolean>()

    init {
        addCloseable { cleared.onComplete() }
    }

    override fun requestScope(): CompletableSource = cleared
}
