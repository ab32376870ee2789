/*
 * Holds a profile screen's state: it keeps a cached copy of the user from the injected UserManager
 * plus hidden and notification flags, and publishes changes through LiveData fields that observers
 * reach via the getters. Each setter stores its flag, then pushes a value built from the current
 * session user. loadUser refreshes the cache, and until it runs the flags do not reflect stored
 * data. Media ordering and account level read the session user directly instead of the cache.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.mingle.twine.models.User
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserSetting
import app.user.UserManager
import app.prefs.SessionManager
import java.util.ArrayList

class UserProfileViewModel(
    application: Application,
    private val userRepository: UserManager
) : AndroidViewModel(application) {
    private val visibilityState = MutableLiveData<FeedSearchHiddenData>()
    private val userSettingLive = MutableLiveData<UserSetting>()
    private val errorMessage = MutableLiveData<String>()
    private val userLive = MutableLiveData<User>()
    private val refreshedUser = MutableLiveData<User>()

    // should never be null
    private var currentUser = userRepository.userCopy ?: User()
    private var hidden = false
    private var notifyEnabled = false

    /**
     * Builds a new list on each read. Only media whose status equals approved, ignoring case, are
     * kept, with videos before photos, and each primary item is moved to index 0 as it is met.
     * Example: videos v1, v2 (primary v2) and photos p1, p2 (primary p2) give p2, v2, v1, p1, so a
     * primary photo ends up ahead of a primary video.
     */
    val sortedMedia: ArrayList<UserMedia>
        get() {
            val sorted = ArrayList<UserMedia>()
            val user = SessionManager.session().user
            // add primary photo first if any
            if (user != null) {
                if (user.videos != null) {
                    for (video in user.videos) {
                        if (!"approved".equals(video.status, ignoreCase = true)) continue
                        // The size check skips the index-0 insert only when the list is empty,
                        // where a plain add lands at the front anyway.
                        if (sorted.size != 0 && video.id == user.primaryVideoId)
                            sorted.add(0, video)
                        else
                            sorted.add(video)
                    }
                }
                if (user.photos != null) {
                    for (photo in user.photos) {
                        if (!"approved".equals(photo.status, ignoreCase = true)) {
                            continue
                        }
                        if (sorted.size != 0 && photo.id == user.primaryPhotoId)
                            sorted.add(0, photo)
                        else
                            sorted.add(photo)
                    }
                }
            }
            return sorted
        }

    fun loadUser() {
        currentUser = userRepository.userCopy ?: User()
        // notifyEnabled mirrors the user's feed-search-hidden flag, and hidden falls back to false
        // when the user has no setting.
        notifyEnabled = currentUser.isFeedSearchHidden || false
        hidden = currentUser.userSetting?.isHidden ?: false
        userLive.setValue(currentUser)
    }

    /**
     * The flag is stored even when the session has no user, but then nothing is emitted.
     */
    fun setNotifications(notifications: Boolean) {
        notifyEnabled = notifications
        val user = SessionManager.session().user
        if (user != null) {
            visibilityState.setValue(FeedSearchHiddenData(user.id, notifyEnabled))
        }
    }

    fun setProfileHidden(profileHidden: Boolean) {
        hidden = profileHidden
        val user = SessionManager.session().user
        if (user != null) {
            // The hidden flag is applied to the object returned by getCopy and emitted; it is not
            // written back to the session user here.
            val setting = user.userSetting.getCopy()
            setting.isHidden = hidden
            userSettingLive.setValue(setting)
        }
    }

    fun notifyUserChanged() {
        userLive.setValue(currentUser)
    }

    /**
     * Zero when there is no session user, otherwise the number of unmet credit rules.
     */
    val accountLevel: Int
        get() = SessionManager.session().user?.countUnmetCreditRules() ?: 0

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    fun getVisibilityState(): MutableLiveData<FeedSearchHiddenData> {
        return visibilityState
    }

    fun getRefreshedUser(): MutableLiveData<User> {
        return refreshedUser
    }

    fun getUserLive(): MutableLiveData<User> {
        return userLive
    }

    fun getSettingLive(): MutableLiveData<UserSetting> {
        return userSettingLive
    }

    /**
     * Each show*Error method posts the message only when its flag is false, so a true flag leaves
     * the previous error value in place.
     */
    fun showHideError(hidden: Boolean, message: String) {
        if (!hidden) {
            errorMessage.setValue(message)
        }
    }

    fun showNotifyError(hidden: Boolean, message: String) {
        if (!hidden) {
            errorMessage.setValue(message)
        }
    }

    fun showVisibilityError(success: Boolean, message: String) {
        if (!success) {
            errorMessage.setValue(message)
        }
    }

    /**
     * Writes only the cached copy. Observers of userLive see the change only after
     * notifyUserChanged, and a later loadUser replaces the cache entirely.
     */
    fun setAccountLevel(level: Int) {
        currentUser.credits = level
    }

    /**
     * Payload of visibilityState: the session user's id paired with the notification flag from
     * setNotifications.
     */
    data class FeedSearchHiddenData(val id: Int, val isHidden: Boolean)
}
