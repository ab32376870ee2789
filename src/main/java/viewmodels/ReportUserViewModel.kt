/*
 * Runs a stepwise report flow for either a feed user or an inbox conversation, then submits it. A
 * start method fills the reasons from the session's report config, records the target and resets
 * the other target's ids to -1. isFeedReport and isInboxReport later choose the request from those
 * ids. selectReason moves to step 1, and selectSubReason either opens free-text step 2 or submits
 * at once. Results come back as Event-wrapped LiveData: reportDone while the request runs,
 * removeDone after local removal, and errors on failure.
 */
package viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.user.ApiService
import app.base.BaseViewModel
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.ReportReason
import com.mingle.twine.models.ReportSubReason
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.requests.ReportUser
import com.uber.autodispose.autoDispose
import app.countdown.FeedManager
import events.Event
import org.greenrobot.eventbus.EventBus
import com.mingle.twine.utils.scheduler.SchedulerUtils
import app.prefs.SessionManager

class ReportUserViewModel(application: Application) : BaseViewModel(application) {

    private val _reportReasons = MutableLiveData<List<ReportReason>>(emptyList())
    private val _selectedReason = MutableLiveData<ReportReason>()
    private val _step = MutableLiveData<Event<Int>>(Event(0))
    private val _freeTextValid = MutableLiveData<Event<Boolean>>(Event(false))
    private val _reportDone = MutableLiveData<Event<Boolean>>(Event(false))
    private val _removeDone = MutableLiveData<Event<Boolean>>(Event(false))
    private val _errors = MutableLiveData<Event<Throwable?>>(Event(null))

    // region Temporary state
    private var userId: Int = -1
    /**
     * -1 means unset; a feed report needs both userId and position.
     */
    private var position: Int = -1

    private var inboxId: Long = -1
    private var freeText: String = ""
    /**
     * Set by selectSubReason. Calling submitReport before it throws
     * UninitializedPropertyAccessException, and submitReport also needs selectReason for the
     * non-null reason.
     */
    private lateinit var _currentReportSubReason : ReportSubReason
    // endregion

    val reportReasons: LiveData<List<ReportReason>>
        get() = _reportReasons
    val selectedReason: LiveData<ReportReason>
        get() = _selectedReason
    val step: LiveData<Event<Int>>
        get() = _step
    val freeTextValid: LiveData<Event<Boolean>>
        get() = _freeTextValid
    val reportDone: LiveData<Event<Boolean>>
        get() = _reportDone
    val removeDone: LiveData<Event<Boolean>>
        get() = _removeDone
    val errors: LiveData<Event<Throwable?>>
        get() = _errors

    fun startInboxReport(inboxId: Long) {
        userId = -1
        position = -1
        this.inboxId = inboxId
        _reportReasons.value = SessionManager.getInstance().session.reportConfig.inboxReasons

        // With exactly one inbox reason, the reason step is skipped and that reason is picked at
        // once.
        if (_reportReasons.value != null && !hasMultipleReasons()) {
            selectReason(_reportReasons.value!![0])
        }
    }

    fun startFeedReport(userId: Int, position: Int) {
        inboxId = -1
        this.userId = userId
        this.position = position
        _reportReasons.value = SessionManager.getInstance().session.reportConfig.feedReasons
    }

    fun hasMultipleReasons(): Boolean {
        // Elvis binds tighter than >, so this is (size ?: 0) > 1. A null list gives false, one
        // reason gives false and two give true.
        return _reportReasons.value?.size ?: 0 > 1
    }

    fun goBack() {
        val currentStep = _step.value?.content ?: 0
        // The step is never lowered below 0.
        if (currentStep > 0) {
            _step.value = Event(currentStep - 1)
        }
    }

    fun setFreeText(freeText: String) {
        this.freeText = freeText
        // Validity only checks that the text is non-empty, so "  " counts as valid.
        _freeTextValid.value = Event(freeText.isNotEmpty())
    }

    fun selectReason(reportReason: ReportReason) {
        _selectedReason.value = reportReason
        _step.value = Event(1)
    }

    fun selectSubReason(reportSubReason: ReportSubReason) {
        _currentReportSubReason = reportSubReason

        if (reportSubReason.hasFreeText) {
            _step.value = Event(2)
        } else {
            submitReport(false)
        }
    }

    fun submitReport(includeFreeText: Boolean) {
        // Typed text is sent only when the caller passes true; otherwise an empty string is sent.
        val text = if (includeFreeText) freeText else ""

        // Feed is checked first. If neither start method set ids, nothing is sent and no LiveData
        // changes.
        if (isFeedReport()) {
            ApiService.getInstance().reportUser(userId, ReportUser(
                    getApplication(), userId, _currentReportSubReason.key,
                    _selectedReason.value!!.key, _currentReportSubReason.label, text))
                    .doOnSubscribe { _reportDone.value = Event(true) }
                    .doFinally { _reportDone.value = Event(false) }
                    .autoDispose(this)
                    .subscribe({
                        // On success the user is blocked, removed from the feed cache and posted
                        // on the bus with its position, and then removeDone fires.
                        SessionManager.getInstance().blockUser(userId)
                        FeedManager.getInstance().removeFromFeedUsers(userId)
                        postRemoveFeedUser(userId, position)
                        _removeDone.value = Event(true)
                    }, {
                        _errors.value = Event(it)
                    })
        } else if (isInboxReport()) {
            TwineApplication.getInstance().inboxServiceOrInit!!
                    .reportInbox(inboxId, _currentReportSubReason.key,
                            _selectedReason.value!!.key, _currentReportSubReason.label, text)
                    .subscribeOn(SchedulerUtils.background())
                    .doOnSubscribe { _reportDone.value = Event(true) }
                    .doFinally { _reportDone.postValue(Event(false)) }
                    .autoDispose(this)
                    .subscribe({
                        // inboxId is narrowed from Long to Int for removeInboxUser.
                        TwineApplication.getInstance().inboxServiceOrInit!!.removeInboxUser(inboxId.toInt())
                        _removeDone.postValue(Event(true))
                    }, {
                        _errors.postValue(Event(it))
                    })
        }
    }

    private fun isInboxReport(): Boolean {
        return inboxId != -1.toLong()
    }

    private fun isFeedReport(): Boolean {
        return userId != -1 && position != -1
    }

    private fun postRemoveFeedUser(userId: Int, position: Int) {
        val event = RemoveFeedUserEvent()
        event.userId = userId
        event.position = position
        EventBus.getDefault().post(event)
    }

    companion object {

    }

}
