package com.mingle.twine.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import app.user.UserManager
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.response.EncounterResponse
import com.mingle.twine.utils.scheduler.SchedulerUtils
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The encounter page (EncounterFragment): the user's two encounter switches, saved on the user,
 * and the search for someone whose zodiac or personality type fits the user's. Encounters take a
 * public profile: while the user hides from search the page asks to show it (onRetryClicked), and
 * where the channel wants a photo first, a user with no media is asked for some.
 */
class EncounterViewModel(private val userManager: UserManager) : ViewModel() {
    private val disposables = CompositeDisposable()

    /** True while the user's profile can be found. */
    val publicProfileChangedEvent = MutableLiveData<Boolean>()
    val searchInProgress = MutableLiveData<Boolean>()
    val zodiacLoading = MutableLiveData<Boolean>()
    val personalityLoading = MutableLiveData<Boolean>()
    /** True when there is a user whose switches the page shows. */
    val emptyState = MutableLiveData<Boolean>()
    /** The user has no media but the channel wants a photo first. */
    val spotlightRequested = SingleLiveEvent<Boolean>()
    /** The zodiac and personality switches as the server keeps them. */
    val checkedStates = MutableLiveData<Pair<Boolean, Boolean>>()
    val zodiacResult = SingleLiveEvent<Pair<EncounterResponse?, Throwable?>>()
    val personalityResult = SingleLiveEvent<Pair<EncounterResponse?, Throwable?>>()
    val errorEvent = SingleLiveEvent<Throwable>()

    init {
        val user = SessionManager.getInstance().currentUser
        emptyState.value = user != null
        publicProfileChangedEvent.value = user != null && !user.isFeedSearchHidden
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        publicProfileChangedEvent.value = !event.isHidden()
    }

    /** Saves both switches; on failure the switches go back to what the user has. */
    fun setEncounterToggles(zodiac: Boolean, personality: Boolean) {
        val user = userManager.userCopy ?: return
        val saved = Pair(user.isZodiacEncounterEnabled, user.isPersonalityEncounterEnabled)
        if (saved == Pair(zodiac, personality)) return
        user.isZodiacEncounterEnabled = zodiac
        user.isPersonalityEncounterEnabled = personality
        searchInProgress.value = true
        disposables.add(userManager.updateUser(user)
            .doFinally { searchInProgress.value = false }
            .subscribe({ updated ->
                checkedStates.value = Pair(updated.isZodiacEncounterEnabled, updated.isPersonalityEncounterEnabled)
            }, { error ->
                checkedStates.value = saved
                errorEvent.value = error
            }))
    }

    fun encounterZodiac() = encounter("zodiac", zodiacLoading, zodiacResult)

    fun encounterPersonality() = encounter("personality", personalityLoading, personalityResult)

    private fun encounter(type: String, loading: MutableLiveData<Boolean>, result: MutableLiveData<Pair<EncounterResponse?, Throwable?>>) {
        val user = SessionManager.getInstance().currentUser ?: return
        if (loading.value == true) return
        if (!user.hasAnyPrimaryMedia() && user.channelSettings?.isPhotoRequired == true) {
            spotlightRequested.value = true
            return
        }
        loading.value = true
        disposables.add(ApiService.getInstance().encounter(user.id, type)
            .compose(SchedulerUtils.ioToMain())
            .doFinally { loading.value = false }
            .subscribe({ result.value = Pair(it, null) }, { result.value = Pair(null, it) }))
    }

    /** Shows the user's profile in search again. */
    fun onRetryClicked() {
        val user = SessionManager.getInstance().currentUser ?: return
        searchInProgress.value = true
        disposables.add(userManager.updateFeedSearchHidden(user.id, false)
            .compose(SchedulerUtils.ioToMain())
            .doFinally { searchInProgress.value = false }
            .subscribe({}, { errorEvent.value = it }))
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        disposables.clear()
    }
}
