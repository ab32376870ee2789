package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import com.google.gson.Gson
import com.mingle.twine.models.User
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserProfileProperty
import com.mingle.twine.models.UserQuestionAnswer
import com.mingle.twine.models.UserVideo
import com.mingle.twine.models.eventbus.UserReloadedEvent
import com.mingle.twine.models.requests.Base
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The profile editor's user: a copy of the session's user on which the about-me text and the
 * questions are edited. The save button shows while the copy differs from the session's user;
 * saveProfile hands the copy out to be sent. Media changes, already made on the server, are
 * applied to the session's user too, so they never count as unsaved. When the session's user is
 * reloaded (a sheet saved its fields, say) the copy is taken again, keeping unsaved edits.
 */
class EditProfileViewModel(application: Application) : AndroidViewModel(application) {
    private val gson = Gson()
    private val disposables = CompositeDisposable()
    private val editableUser = MutableLiveData<User>()
    private val saveVisible = MutableLiveData(false)
    private val updateUser = SingleLiveEvent<User>()
    private val error = SingleLiveEvent<String>()

    val user: LiveData<User> get() = editableUser
    val saveButtonVisible: LiveData<Boolean> get() = saveVisible
    val updateUserEvent: LiveData<User> get() = updateUser
    val errorMessage: LiveData<String> get() = error

    init {
        SessionManager.getInstance().user?.let { editableUser.value = copyOf(it) }
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserReloadedEvent) {
        val fresh = copyOf(SessionManager.getInstance().user ?: return)
        editableUser.value?.let {
            fresh.aboutMe = it.aboutMe
            fresh.questionsAndAnswers = it.questionsAndAnswers
        }
        editableUser.value = fresh
        saveVisible.value = hasChanges()
    }

    fun hasChanges(): Boolean = gson.toJson(editableUser.value) != gson.toJson(SessionManager.getInstance().user)

    /** An empty field over an about-me never written leaves it unwritten (binding the user fills the field). */
    fun updateAboutMe(aboutMe: String) {
        editableUser.value?.aboutMe = if (aboutMe.isEmpty() && SessionManager.getInstance().user?.aboutMe == null) null else aboutMe
        saveVisible.value = hasChanges()
    }

    /** Replaces the given answer (or adds one when it is null) and shows the user again. */
    fun saveQuestionAnswer(current: UserQuestionAnswer?, newQuestion: UserProfileProperty, newAnswer: String) {
        val user = editableUser.value ?: return
        val answers = user.questionsAndAnswers ?: ArrayList<UserQuestionAnswer>().also { user.questionsAndAnswers = it }
        val answer = UserQuestionAnswer(newQuestion.id, newAnswer)
        val index = answers.indexOf(current)
        if (index >= 0) answers[index] = answer else answers.add(answer)
        editableUser.value = user
        saveVisible.value = hasChanges()
    }

    fun deleteQuestionAnswer(current: UserQuestionAnswer?) {
        val user = editableUser.value ?: return
        user.questionsAndAnswers?.remove(current)
        editableUser.value = user
        saveVisible.value = hasChanges()
    }

    fun saveProfile() {
        editableUser.value?.let { updateUser.value = it }
    }

    /** On success the sent user is the session's, so nothing is left to save. */
    fun onUpdateUserResult(isSuccessful: Boolean, errorMessage: String) {
        if (isSuccessful) saveVisible.value = false else error.value = errorMessage
    }

    /** The media is gone on the server: the session's user loses it and takes the copy's primaries. */
    fun onMediaDeleted(userMedia: UserMedia) {
        val sessionUser = SessionManager.getInstance().user ?: return
        if (userMedia is UserPhoto) sessionUser.photos?.removeAll { it.id == userMedia.id }
        if (userMedia is UserVideo) sessionUser.videos?.removeAll { it.id == userMedia.id }
        editableUser.value?.let {
            sessionUser.primaryPhotoId = it.primaryPhotoId
            sessionUser.primaryVideoId = it.primaryVideoId
        }
    }

    /** The media is primary on the server now: it becomes the primary of its kind on both users. */
    fun onPrimaryMediaSet(userMedia: UserMedia) {
        for (user in listOfNotNull(editableUser.value, SessionManager.getInstance().user)) {
            if (userMedia is UserPhoto) user.primaryPhotoId = userMedia.id
            if (userMedia is UserVideo) user.primaryVideoId = userMedia.id
        }
    }

    /** Fetches the user again; the fetched user becomes the session's (UserReloadedEvent). */
    fun reloadUser() {
        val id = SessionManager.getInstance().user?.id ?: return
        disposables.add(ApiService.getInstance().fetchUser(id, Base(getApplication()).toMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetched ->
                SessionManager.getInstance().updateUser(fetched)
                EventBus.getDefault().post(UserReloadedEvent())
            }, { throwable -> error.value = throwable.message ?: "" }))
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }

    private fun copyOf(user: User): User = gson.fromJson(gson.toJson(user), User::class.java)
}
