package com.mingle.twine.viewmodels

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.AppPrefs
import app.prefs.SessionManager
import com.google.gson.Gson
import com.mingle.twine.models.User
import com.mingle.twine.models.UserSetting
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

/**
 * Edits the general fields (name, age, e-mail, whether the age is shown) on a copy of the
 * session's user. The age and e-mail flags are true while the field holds a wrong value (the
 * editor then shows its error); save is enabled while the copy differs from the session's user,
 * the name has at least 3 characters and neither field is wrong. A location refresh is asked of the host, and the location service's
 * progress is passed on.
 */
class EditProfileGeneralViewModel(application: Application) : AndroidViewModel(application) {
    private val gson = Gson()
    private val user = MutableLiveData<User>()
    private val ageInvalid = MutableLiveData(false)
    private val emailInvalid = MutableLiveData(false)
    private val saveEnabled = MutableLiveData(false)
    private val locationRequested = SingleLiveEvent<Boolean>()
    private val locationFetching = MutableLiveData<FetchingLocationEvent>()
    private val setting = MutableLiveData<UserSetting>()
    private val userToSave = SingleLiveEvent<User>()
    private val error = SingleLiveEvent<String>()

    init {
        SessionManager.getInstance().user?.let {
            val copy = gson.fromJson(gson.toJson(it), User::class.java)
            user.value = copy
            setting.value = copy.userSetting
        }
        EventBus.getDefault().register(this)
    }

    fun userLiveData(): LiveData<User> = user
    fun ageValidLiveData(): LiveData<Boolean> = ageInvalid
    fun emailValidLiveData(): LiveData<Boolean> = emailInvalid
    fun saveEnabledLiveData(): LiveData<Boolean> = saveEnabled
    fun eventTriggeredLiveData(): LiveData<Boolean> = locationRequested
    fun locationFetchingLiveData(): LiveData<FetchingLocationEvent> = locationFetching
    fun settingLiveData(): LiveData<UserSetting> = setting
    fun userUpdatedLiveData(): LiveData<User> = userToSave
    fun errorLiveData(): LiveData<String> = error

    fun setName(name: String) = edit { it.name = name }

    /** The age is kept as the year of birth; an age outside the app's range is wrong. */
    fun setAge(age: String) = edit {
        val years = age.toIntOrNull()
        val prefs = AppPrefs.getInstance()
        ageInvalid.value = years == null || years < prefs.getMinAge(getApplication()) || years > prefs.getMaxAge(getApplication())
        if (years != null) it.yearOfBirth = Calendar.getInstance().get(Calendar.YEAR) - years
    }

    fun setEmail(email: String) = edit {
        emailInvalid.value = email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        it.email = email
    }

    fun setShowAge(showAge: Boolean) = edit { it.userSetting?.isPublicProfileShowAge = showAge }

    fun refreshLocation() {
        locationRequested.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        locationFetching.value = event
    }

    fun save() {
        user.value?.let { userToSave.value = it }
    }

    fun saveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (!isSuccessful) error.value = errorMessage
    }

    /** After a send that failed, save may be tried again. */
    fun saveFailure(isSuccessful: Boolean, errorMessage: String?) {
        if (!isSuccessful) refreshSaveEnabled()
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    private fun edit(change: (User) -> Unit) {
        user.value?.let(change)
        refreshSaveEnabled()
    }

    private fun refreshSaveEnabled() {
        saveEnabled.value = (user.value?.name?.length ?: 0) >= 3 && ageInvalid.value != true && emailInvalid.value != true &&
            gson.toJson(user.value) != gson.toJson(SessionManager.getInstance().user)
    }
}
