package helpers

import androidx.lifecycle.MutableLiveData

/** Signals the observers of a LiveData that carries no value. */
object RefreshHelper {
    @JvmStatic
    fun notifyRefresh(signal: MutableLiveData<Void>) {
        signal.value = null
    }
}
