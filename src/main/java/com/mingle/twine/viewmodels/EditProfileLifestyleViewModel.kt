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
 * Edits the lifestyle fields (drink, smoke, favourite pets, exercise, diet, sleep) on a copy of
 * the session's user. Save is enabled while the copy differs from the session's user; save hands
 * the copy out to be sent, and a failed send publishes its error message.
 */
class EditProfileLifestyleViewModel(application: Application) : AndroidViewModel(application) {
    private val gson = Gson()
    private val editableUser = MutableLiveData<User>()
    private val saveEnabled = MutableLiveData(false)
    private val updatedUser = SingleLiveEvent<User>()
    private val errorMessage = SingleLiveEvent<String>()

    init {
        SessionManager.getInstance().user?.let { editableUser.value = gson.fromJson(gson.toJson(it), User::class.java) }
    }

    fun editableUser(): LiveData<User> = editableUser

    fun saveEnabled(): LiveData<Boolean> = saveEnabled

    fun updatedUser(): LiveData<User> = updatedUser

    fun errorMessage(): LiveData<String> = errorMessage

    fun updateDrink(drink: UserProfileProperty) = edit { it.drink = drink }

    fun updateSmoke(smoke: UserProfileProperty) = edit { it.smoke = smoke }

    fun updateFavoritePets(favoritePets: ArrayList<UserProfileProperty>) = edit { it.favoritePets = favoritePets }

    fun updateExercise(exercise: UserProfileProperty) = edit { it.exercise = exercise }

    fun updateDietaryPreference(dietaryPreference: UserProfileProperty) = edit { it.dietaryPreference = dietaryPreference }

    fun updateSleepingHabit(sleepingHabit: UserProfileProperty) = edit { it.sleepingHabit = sleepingHabit }

    fun save() {
        editableUser.value?.let { updatedUser.value = it }
    }

    fun handleSaveResult(isSuccessful: Boolean, errorMessage: String?) {
        if (!isSuccessful) this.errorMessage.value = errorMessage
    }

    private fun edit(change: (User) -> Unit) {
        editableUser.value?.let(change)
        saveEnabled.value = gson.toJson(editableUser.value) != gson.toJson(SessionManager.getInstance().user)
    }
}
