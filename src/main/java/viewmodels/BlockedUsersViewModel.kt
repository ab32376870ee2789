package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.user.UserManager

/** The view model of the blocked users' list. */
class BlockedUsersViewModel(application: Application, userRepository: UserManager) :
    AndroidViewModel(application)
