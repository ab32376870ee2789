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
 * Edits the genders the user looks for and what they are here for, on a copy of the session's
 * user. Save is enabled while the copy differs from the session's user; save hands the copy out
 * to be sent, and a failed send publishes its error message.
 */
class EditProfileRelationshipViewModel(application: Application) : AndroidViewModel(application) {
    private val gson = Gson()
    private val editableUser = MutableLiveData<User>()
    private val saveEnabled = MutableLiveData(false)
    private val userToSave = SingleLiveEvent<User>()
    private val errorMessage = SingleLiveEvent<String>()

    init {
        SessionManager.getInstance().user?.let { editableUser.value = gson.fromJson(gson.toJson(it), User::class.java) }
    }

    fun getEditableUser(): LiveData<User> = editableUser

    fun getSaveEnabled(): LiveData<Boolean> = saveEnabled

    fun getUserToSave(): LiveData<User> = userToSave

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun updateLookingFor(lookingFor: ArrayList<UserProfileProperty>) {
        editableUser.value?.lookingForGenders = lookingFor
        refreshSaveEnabled()
    }

    fun updateIAmHereFor(iAmHereFor: ArrayList<UserProfileProperty>) {
        editableUser.value?.iAmHereFor = iAmHereFor
        refreshSaveEnabled()
    }

    fun save() {
        editableUser.value?.let { userToSave.value = it }
    }

    fun handleSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (!isSuccessful) this.errorMessage.value = errorMessage
    }

    private fun refreshSaveEnabled() {
        saveEnabled.value = gson.toJson(editableUser.value) != gson.toJson(SessionManager.getInstance().user)
    }
}
