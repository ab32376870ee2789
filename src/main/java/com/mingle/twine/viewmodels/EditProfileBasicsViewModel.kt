package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import com.google.gson.Gson
import com.mingle.twine.models.User
import com.mingle.twine.models.UserProfileProperty

/**
 * Edits the basics (height, body type, ethnicity, family, profession, education, zodiac,
 * personality, love languages) on a copy of the session's user. Save is enabled while the copy
 * differs from the session's user; save hands the copy out to be sent, and a failed send
 * publishes its error message.
 */
class EditProfileBasicsViewModel(application: Application) : AndroidViewModel(application) {
    private val gson = Gson()
    private val editableUser = MutableLiveData<User>()
    private val saveEnabledData = MutableLiveData(false)
    private val userUpdatedEvent = SingleLiveEvent<User>()
    private val errorMessageEvent = SingleLiveEvent<String>()

    val userLiveData: LiveData<User> get() = editableUser
    val saveEnabled: LiveData<Boolean> get() = saveEnabledData
    val userUpdated: LiveData<User> get() = userUpdatedEvent
    val errorMessage: LiveData<String> get() = errorMessageEvent

    init {
        SessionManager.getInstance().user?.let { editableUser.value = gson.fromJson(gson.toJson(it), User::class.java) }
    }

    /** In inches for US users, in centimetres for everyone else. */
    fun setHeight(height: Int) = edit {
        if ("US" == it.countryCode) it.heightInches = height.toFloat() else it.heightCm = height.toFloat()
    }

    fun updateBodyType(bodyType: UserProfileProperty) = edit { it.bodyType = bodyType }

    fun updateEthnicity(ethnicities: ArrayList<UserProfileProperty>) = edit { it.ethnicitiesInfo = ethnicities }

    fun updateMaritalStatus(maritalStatus: UserProfileProperty) = edit { it.maritalStatus = maritalStatus }

    fun updateHaveChildren(haveChildren: UserProfileProperty) = edit { it.haveChildren = haveChildren }

    fun updateWantChildren(wantChildren: UserProfileProperty) = edit { it.wantChildren = wantChildren }

    fun updateProfession(profession: UserProfileProperty) = edit { it.profession = profession }

    fun updateEducation(education: UserProfileProperty) = edit { it.educationDegree = education }

    fun updateZodiac(zodiac: UserProfileProperty) = edit { it.zodiac = zodiac }

    fun updatePersonalityType(personalityType: UserProfileProperty) = edit { it.personalityType = personalityType }

    fun updateLoveLanguages(loveLanguages: ArrayList<UserProfileProperty>) = edit { it.loveLanguages = loveLanguages }

    fun save() {
        editableUser.value?.let { userUpdatedEvent.value = it }
    }

    fun onSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (!isSuccessful) errorMessageEvent.value = errorMessage
    }

    private fun edit(change: (User) -> Unit) {
        editableUser.value?.let(change)
        saveEnabledData.value = gson.toJson(editableUser.value) != gson.toJson(SessionManager.getInstance().user)
    }
}
