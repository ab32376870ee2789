package observers

import androidx.lifecycle.Observer
import events.Event

/** Passes the content of each event to the function once; null content is skipped. */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(function)
    }
}
