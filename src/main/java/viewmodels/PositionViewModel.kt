package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Keeps the selected tab across configuration changes.
 */
class PositionViewModel(application: Application) : AndroidViewModel(application) {
    var position: Int = 0
}
