/*
 * Loads the paged video feed and publishes list, loading, empty, hidden and credits state for the
 * screen. Normal calls to loadVideos fetch the next page and append it, while an auto refresh
 * cancels open requests, fetches page 1 and replaces the list. The page counter and the requesting
 * flag are shared by both paths and move forward only in the success handler. EventBus events set
 * a pending refresh, patch or remove users in the current list, or republish credits and hidden
 * state. The instance registers with EventBus in init and unregisters in onCleared.
 */
package viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.countdown.SingleLiveEvent
import app.prefs.SessionManager
import app.user.ApiService
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged
import com.mingle.twine.models.eventbus.InteractedUserEvent
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent
import com.mingle.twine.models.eventbus.RemoveFeedUserEvent
import com.mingle.twine.models.eventbus.UpdateLookingForGenderEvent
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import com.mingle.twine.models.response.VideoFeedResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VideoFeedViewModel(app: Application) : AndroidViewModel(app) {
    private val _refreshing = SingleLiveEvent<Boolean>()
    private val _progressVisible = SingleLiveEvent<Boolean>()
    private val _emptyState = SingleLiveEvent<Boolean>()
    private val _videos = SingleLiveEvent<VideoListState>()
    private val _showLoading = SingleLiveEvent<Boolean>()
    private val _hidden = SingleLiveEvent<Boolean>()
    private val _scrollToTop = SingleLiveEvent<Void>()
    private val _credits = MutableLiveData<String>()
    private val _interactedUserId = SingleLiveEvent<Int>()

    /**
     * Set by the looking-for-gender event and used by resumeIfPending.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Blocks overlapping normal loads; an auto refresh ignores it.
     */
    private var requesting: Boolean = false
    /**
     * Next page to fetch; starts at 1.
     */
    private var page = 1
    private val disposables = CompositeDisposable()

    val credits: LiveData<String> get() = _credits
    val hidden: SingleLiveEvent<Boolean> get() = _hidden
    val refreshing: SingleLiveEvent<Boolean> get() = _refreshing
    val scrollToTop: SingleLiveEvent<Void> get() = _scrollToTop
    val emptyState: SingleLiveEvent<Boolean> get() = _emptyState
    val showLoading: SingleLiveEvent<Boolean> get() = _showLoading
    val progressVisible: SingleLiveEvent<Boolean> get() = _progressVisible
    val interactedUserId: SingleLiveEvent<Int> get() = _interactedUserId
    val videos: SingleLiveEvent<VideoListState> get() = _videos

    init {
        _progressVisible.value = true
        _refreshing.value = true
        // With no user the safe call yields null, which toString turns into the text "null".
        _credits.value = SessionManager.getInstance().currentUser?.credits.toString()
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        disposables.clear()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Publishes the hidden flag, then loads the next page only when feed search isn't hidden.
     */
    fun refreshIfNeeded() {
        SessionManager.getInstance().currentUser?.let {
            _hidden.value = it.isFeedSearchHidden
            if (!it.isFeedSearchHidden) {
                loadVideos()
            }
        }
    }

    /**
     * Runs a deferred auto refresh once, clearing the flag first so a second call does nothing.
     */
    fun resumeIfPending() {
        if (pendingRefresh) {
            pendingRefresh = false
            _refreshing.value = true
            loadVideos(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateLookingForGenderEvent) {
        markPending()
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun loadVideos(autoRefresh: Boolean = false) {
        if (autoRefresh) {
            // Disposing open requests drops any page response still pending, so it can't append to
            // the new list.
            disposables.clear()
            _showLoading.value = true
        }
        if (!requesting || autoRefresh) {
            requesting = true
            // Example: after two normal loads page is 3, but an auto refresh still asks for page
            // 1.
            val p = if (autoRefresh) 1 else page
            val d = ApiService.getInstance().getVideoFeed(p)
                    .subscribe({ onVideosLoaded(autoRefresh, it) }, { onVideosError(autoRefresh, it) })
            addDisposable(d)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InteractedUserEvent) {
        // Patches the matching users in place without republishing the list, then emits the user
        // id so the screen can update that row.
        _videos.value?.run {
            if (videos.isNotEmpty()) {
                videos.forEach {
                    it.user?.run {
                        if (id == event.userId) {
                            updateSayHi(event.remainingSayHi)
                        }
                    }
                }
            }
        }

        _interactedUserId.value = event.userId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedSearchHiddenChanged) {
        _hidden.value = event.hidden
        if (!event.hidden) {
            loadVideos(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveFeedUserEvent) {
        var removed = false
        _videos.value?.run {
            if (videos.isNotEmpty()) {
                // Matches are removed from a copy while iterating the original list, so the list
                // being iterated is never changed.
                val newList = videos.toMutableList()
                videos.forEach {
                    it.user?.run {
                        if (id == event.userId) {
                            newList.remove(it)
                            removed = true
                        }
                    }
                }

                if (removed) {
                    videos = newList
                    // The shrunk list is republished as a refresh, so the screen treats it as a
                    // full new list.
                    isRefresh = true
                    _videos.value = this
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent) {
        SessionManager.getInstance().currentUser?.run {
            _credits.value = credits.toString()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PowerAccountUpdatedEvent) {
        SessionManager.getInstance().currentUser?.let {
            if (!it.isPowerAccountExpired) {
                // Only an active power account triggers the scroll-to-top signal.
                _scrollToTop.value = null
            }
        }
    }

    private fun markPending() {
        pendingRefresh = true
    }

    private fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    /**
     * A null response or null video list skips all list updates but still advances the page and
     * clears requesting.
     */
    private fun onVideosLoaded(autoRefresh: Boolean, response: VideoFeedResponse?) {
        response?.run {
            videos?.let {
                // Update refreshing
                if (_refreshing.value == true) {
                    _refreshing.value = false
                }

                // Update empty state if needed
                if (page == 1 || autoRefresh) {
                    // page is checked before it is advanced, so this runs for the first page or an
                    // auto refresh, never for later pages.
                    _emptyState.value = it.isEmpty()
                }

                // Update feeds
                val value = _videos.value
                // The first result creates the state; later results change the existing state
                // object in place and post it again.
                val videoList = if (value == null) {
                    VideoListState(it, autoRefresh)
                } else {
                    // Clear existing values if it is auto refresh
                    if (autoRefresh) {
                        value.videos = mutableListOf()
                    }
                    value.videos = value.videos + it
                    value
                }
                // Overrides the flag stored on reused state, so an append after an auto refresh is
                // marked as not a refresh.
                videoList.isRefresh = autoRefresh
                _videos.value = videoList
            }
        }

        // Update paging
        if (autoRefresh) {
            // Example: an auto refresh loaded page 1, so the next normal load asks for page 2.
            page = 2
            _showLoading.value = false
        } else {
            page++
        }

        // Update requesting status
        requesting = false
        if (_progressVisible.value == true) {
            _progressVisible.value = false
        }
    }

    /**
     * page isn't advanced here, so the next load asks for the same page again.
     */
    private fun onVideosError(autoRefresh: Boolean, err: Throwable?) {
        requesting = false
        if (_refreshing.value == true) {
            _refreshing.value = false
        }
        if (_progressVisible.value == true) {
            _progressVisible.value = false
        }
        if (autoRefresh) {
            _showLoading.value = false
        }
    }

    /**
     * Fields are mutable because the success handler and the remove handler change the published
     * object in place.
     */
    data class VideoListState(var videos: List<FeedVideo>, var isRefresh: Boolean)
}
