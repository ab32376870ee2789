/*
 * Holds no state or behaviour of its own; it only binds to the Application through
 * AndroidViewModel.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AppViewModel(application: Application) : AndroidViewModel(application) {



}
