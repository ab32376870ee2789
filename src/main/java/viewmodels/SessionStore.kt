package viewmodels

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.prefs.AppPrefs
import app.prefs.SessionManager
import app.user.UserManager
import com.google.gson.Gson
import com.mingle.twine.models.Label
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import java.util.Calendar

/**
 * The basic-info editor's user: a copy of the session's user edited field by field. save hands
 * the changed parts (setting, labels, user) out to be sent; the handle*Result calls take the answers.
 */
class SessionStore(application: Application, private val userManager: UserManager) : AndroidViewModel(application) {
    class StatusEvent(val status: Int, val success: Boolean)

    private val gson = Gson()
    private var current = userManager.userCopy ?: User()
    private var saved = gson.toJson(current)
    private var nameValid = true
    private var ageValid = true
    private var emailValid = true

    val saveMenuVisibility = MutableLiveData<Boolean?>()
    val fetchIds = MutableLiveData<ArrayList<String>>()
    val statusEvents = MutableLiveData<StatusEvent>()
    val userChanges = MutableLiveData<User>()
    val settings = MutableLiveData<UserSetting>()
    val editableUser = MutableLiveData<User>()
    val errorMessage = MutableLiveData<String>()
    val ageVisible = MutableLiveData<Boolean>()
    val optionalFieldsVisible = MutableLiveData<Boolean>()
    val user = MutableLiveData<User>()
    val labelsUser = MutableLiveData<User>()

    val labels: ArrayList<Label>? get() = current.labels
    val ethnicity: String? get() = current.ethnicity
    val speakLanguages: ArrayList<String>? get() = current.ispeakLanguages
    val religion: String? get() = current.religion
    val religionSeriousness: String? get() = current.religionSeriousness

    fun loadData() {
        user.value = current
        labelsUser.value = current
    }

    /** An empty field (null) is no name: the save waits for a valid one, and the user keeps the name it has. */
    fun setUsername(name: String?) {
        if (name != null) current.name = name
        nameValid = name != null && name.length >= 3
        validate()
    }

    /** An age outside the preferences' range shows the age error and is not taken. */
    fun setAge(text: String) {
        val context = getApplication<Application>()
        val age = text.toIntOrNull()
        ageValid = age != null && age in AppPrefs.getInstance().getMinAge(context)..AppPrefs.getInstance().getMaxAge(context)
        if (ageValid) current.yearOfBirth = Calendar.getInstance()[Calendar.YEAR] - age!!
        ageVisible.value = !ageValid
        validate()
    }

    fun setAboutYou(text: String) {
        current.aboutYou = typed(current.aboutYou, text)
        validate()
    }

    fun setEducation(text: String) {
        current.education = typed(current.education, text)
        validate()
    }

    fun setOccupation(text: String) {
        current.occupation = typed(current.occupation, text)
        validate()
    }

    /** The email is optional; a non-empty one must look like an address. */
    fun setEmail(email: String) {
        current.email = typed(current.email, email)
        emailValid = email.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()
        optionalFieldsVisible.value = !emailValid
        validate()
    }

    fun setLabels(labels: ArrayList<Label>?) {
        current.labels = labels
        labelsUser.value = current
        validate()
    }

    fun setReligion(religion: String, seriousness: String?) {
        current.religion = religion
        current.religionSeriousness = seriousness
        user.value = current
        validate()
    }

    fun setEthnicity(ethnicity: String) {
        current.ethnicity = ethnicity
        user.value = current
        validate()
    }

    fun setSpeakLanguages(languages: ArrayList<String>) {
        current.ispeakLanguages = languages
        user.value = current
        validate()
    }

    fun setSettingEnabled(enabled: Boolean) {
        current.userSetting?.pushEnabled = enabled
        validate()
    }

    fun formatSummary(user: User): String =
        listOfNotNull(user.name?.takeIf { it.isNotEmpty() }, user.yearOfBirth.takeIf { it > 0 }
            ?.let { Calendar.getInstance()[Calendar.YEAR] - it }).joinToString(", ")

    fun formatOccupation(user: User): String =
        listOfNotNull(user.occupation, user.education).filter { it.isNotEmpty() }.joinToString(", ")

    fun formatLocation(user: User): String = user.location ?: ""

    /** An empty field over a value never written leaves it unwritten (binding the user fills the fields). */
    private fun typed(old: String?, text: String): String? = if (text.isEmpty() && old == null) null else text

    /** The save item shows while every field is valid and the copy differs from the saved user. */
    fun validate() {
        saveMenuVisibility.value = nameValid && ageValid && emailValid && hasChanges()
    }

    fun hasChanges(): Boolean = gson.toJson(current) != saved

    fun save() {
        val before = gson.fromJson(saved, User::class.java)
        val setting = current.userSetting
        if (setting != null && setting.pushEnabled != before.userSetting?.pushEnabled) settings.value = setting
        if (gson.toJson(current.labels) != gson.toJson(before.labels)) {
            fetchIds.value = ArrayList(current.labels.orEmpty().map { it.name })
        }
        editableUser.value = current
    }

    fun handleFeedResult(success: Boolean, errorMessage: String) = handleResult(success, errorMessage)

    fun handleStatusResult(success: Boolean, errorMessage: String) = handleResult(success, errorMessage)

    fun handleSettingsResult(success: Boolean, errorMessage: String) = handleResult(success, errorMessage)

    /** A saved user becomes the new baseline, taken from the session. */
    fun handleUserResult(success: Boolean, errorMessage: String) {
        if (success) {
            current = userManager.userCopy ?: current
            saved = gson.toJson(current)
            userChanges.value = SessionManager.getInstance().user
        }
        handleResult(success, errorMessage)
    }

    private fun handleResult(success: Boolean, message: String) {
        if (!success) this.errorMessage.value = message
        validate()
    }
}
