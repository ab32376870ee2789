/*
 * Shows a grid of feed users fed by PeopleILikedViewModel's LiveData. createContentView inflates
 * the layout and builds the grid manager, span lookup and endless-scroll listener. onViewCreated
 * then injects dependencies, subscribes the observers, starts loadFeeds and creates the
 * FeedAdapter. Until then the adapter and view model stay null, and every use of them is
 * null-guarded. Each observer passes through a companion helper that drops null values and calls a
 * private method on the fragment. Scrolling to the end calls loadMore, swipe-to-refresh calls
 * loadFeeds(true), and loadingMore toggles the adapter's loading-more indicator.
 */
package app.feed

import app.chat.EndlessScrollListener
import app.chat.FeedAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.NativeAdManager
import app.countdown.FeedManager
import app.countdown.GuardedClickListener
import app.feed2.AbstractFeedFragment
import app.viewholder.MeetListViewHolder
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.activities.feedusers.FeedProfileActivity
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.eventbus.OpenMeetEvent
import com.mingle.twine.views.recyclerview.SpacesItemDecoration
import injection.FeatureComponentFactory
import javax.inject.Inject
import modules.FragmentModule
import org.greenrobot.eventbus.EventBus
import viewmodels.PeopleILikedViewModel
import viewmodels.PeopleILikedViewModel.PeopleILikedFeeds

class PeopleILikedFragment : AbstractFeedFragment() {
    /**
     * Assigned in createContentView; it is lateinit, so any read before that throws.
     */
    private lateinit var binding: MeetListViewHolder

    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    /**
     * Null until onViewCreated resolves it from the injected provider; the scroll and layout
     * callbacks do nothing while it is null.
     */
    private var viewModel: PeopleILikedViewModel? = null

    /**
     * Created in onViewCreated, after createContentView has already installed the span lookup that
     * reads it.
     */
    private var adapter: FeedAdapter? = null

    private lateinit var scrollListener: EndlessScrollListener

    override fun getSourceName(): String = "people_i_liked"

    /**
     * Registered by setAutoLoadEnabled when auto-load is requested before the list has children.
     * It acts only once the view has a non-zero size and the view model exists. It then
     * unregisters itself and re-requests auto-load if loadingMore is still true. If the list is
     * still childless at that point, setAutoLoadEnabled registers it again.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            val loading = viewModel?.loadingMore?.value ?: false
            val measured = v.measuredWidth > 0 && v.measuredHeight > 0
            if (measured && viewModel != null) {
                binding.meetList.removeOnLayoutChangeListener(this)
                if (loading) {
                    applyAutoLoad(this@PeopleILikedFragment, true)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        // The layout choice depends on FeedManager's notifications-blocked flag at the moment the
        // view is created.
        val layout =
                if (FeedManager.getInstance().isNotificationsBlocked)
                    R.layout.fragment_people_i_liked_auto_play
                else
                    R.layout.fragment_people_i_liked
        binding = MeetListViewHolder(inflater,
                layout,
                container!!,
                false)
        recyclerView = binding.meetList

        val spacing = resources.getDimensionPixelSize(R.dimen.tw_feed_spacing)
        recyclerView.addItemDecoration(SpacesItemDecoration(spacing))

        gridLayoutManager = GridLayoutManager(context, spanCount)
        // Span size comes from the adapter per position; before onViewCreated creates the adapter,
        // every position falls back to one span.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = adapter
                    return adapter?.getSpanSize(position) ?: 1
                }
            }
        // The page and item counts passed in are ignored; only loadMore is called on the view
        // model, and nothing happens while it is null.
        scrollListener = object : EndlessScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    viewModel?.let {
                        val viewModel = it
                        viewModel.loadMore()
                    }
                }
            }
        recyclerView.layoutManager = gridLayoutManager

        return binding.rootView
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val component = FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().appComponent)
                .build()
        // Injection must run first, because viewModelProvider is lateinit and is read on the next
        // statement.
        component.plus(FragmentModule(this)).inject(this)

        viewModel = viewModelProvider[PeopleILikedViewModel::class.java]
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed. LiveData
        // dispatches only once that owner is started, so values produced by loadFeeds below reach
        // handleListState after the adapter further down is assigned.
        viewModel?.let {
            val viewModel = it
            // finished drives toggleAutoPlay: true shows the skeleton screen and false resets the
            // adapter.
            viewModel.finished.observe(viewLifecycleOwner) { isAutoPlay -> onAutoPlayChanged(this@PeopleILikedFragment, isAutoPlay) }
            viewModel.empty.observe(viewLifecycleOwner) { isEmpty ->
                onEmptyStateChanged(this@PeopleILikedFragment, isEmpty)
            }
            viewModel.loadingMore.observe(viewLifecycleOwner) { isLoadingMore ->
                onLoadMoreChanged(this@PeopleILikedFragment, isLoadingMore)
            }
            viewModel.feeds.observe(viewLifecycleOwner) { state -> onScrollStateChanged(this@PeopleILikedFragment, state) }
            viewModel.resetEvent.observe(viewLifecycleOwner) { onDataRefreshed(this@PeopleILikedFragment, it) }
            viewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
                onRefreshingChanged(this@PeopleILikedFragment, isRefreshing)
            }
            viewModel.loadFeeds()
        }

        val placement = NativeAdManager.NativePlacement.PEOPLE_I_LIKED
        val viewTypeCount = NativeAdManager.getPlacementCount(placement)
        val adPlacementName = NativeAdManager.getPlacementName(placement)
        adapter = FeedAdapter(viewTypeCount, adPlacementName, this)
        adapter?.setAdsEnabled(true)

        recyclerView.addOnScrollListener(scrollListener)

        binding.openMeetNewButton.setOnClickListener(openMeetClickListener)

        binding.swipeRefresh.setOnRefreshListener { refreshFeed(this@PeopleILikedFragment) }
    }

    /**
     * runWithActivity supplies the host activity, and the profile is opened by user id with the
     * people_i_liked_profile source.
     */
    override fun onCardClick(feedUser: FeedUser, holder: RecyclerView.ViewHolder?) {
        runWithActivity { activity -> openProfile(feedUser, activity) }
    }

    /**
     * Returns null if called before onViewCreated has created the adapter.
     */
    override fun createAdapter() = adapter

    /**
     * On a refresh, the scroll listener is reset before the new list is set, so endless scrolling
     * starts over for that list. The whole state.data list then replaces the adapter's feeds.
     * Nothing happens while the adapter is null.
     */
    private fun handleListState(state: PeopleILikedFeeds) {
        adapter?.let {
            val adapter = it
            if (state.isRefresh) {
                scrollListener.reset()
            }
            adapter.setFeeds(state.data)
        }
    }

    /**
     * Exactly one of the empty layout and the list is visible; GONE also removes the hidden one
     * from layout.
     */
    private fun updateEmptyState(empty: Boolean) {
        if (empty) {
            binding.layoutEmpty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun setAutoLoadEnabled(autoLoad: Boolean) {
        adapter?.let {
            val adapter = it
            // Removing any pending layout listener first keeps at most one registered. It also
            // stops an earlier wait from re-enabling auto-load after it has been turned off.
            binding.meetList.removeOnLayoutChangeListener(layoutChangeListener)
            if (autoLoad) {
                // Don't start again while already loading
                if (!adapter.isLoading) {
                    if (binding.meetList.childCount > 0) {
                        // RecyclerView has been populated. Proceed as normal
                        adapter.showLoadingMore()
                    } else {
                        // layout isn't finished yet; wait until it has children before resuming
                        binding.meetList.addOnLayoutChangeListener(layoutChangeListener)
                    }
                }
            } else {
                // Turn off anything that might be actively loading
                adapter.hideLoadingMore()
            }
        }
    }

    /**
     * Reacts only to the open-meet button. CLEAR_TOP with SINGLE_TOP brings an existing
     * MainActivity forward and finishes the activities above it, instead of stacking a new one.
     * The source extra carries this class's simple name, and OpenMeetEvent is posted after the
     * start request.
     */
    private val openMeetClickListener = object : GuardedClickListener(300L) {
        override fun onValidClick(v: View?) {
            if (v == binding.openMeetNewButton) {
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("source", PeopleILikedFragment::class.java.simpleName)
                startActivity(intent)
                EventBus.getDefault().post(OpenMeetEvent())
            }
        }
    }

    private fun toggleAutoPlay(on: Boolean) {
        if (on) {
            showSkeletonScreen()
        } else {
            resetAdapter()
        }
    }

    /**
     * These helpers take the fragment explicitly; those fed by LiveData ignore null values, so a
     * null emission leaves the current UI unchanged.
     */
    companion object {
        private fun applyAutoLoad(f: PeopleILikedFragment, autoLoad: Boolean) {
            f.setAutoLoadEnabled(autoLoad)
        }

        private fun openProfile(feedUser: FeedUser, activity: FragmentActivity) {
            FeedProfileActivity.start(activity, feedUser.userId,
                    "people_i_liked_profile")
        }

        private fun onAutoPlayChanged(f: PeopleILikedFragment, isAutoPlay: Boolean?) {
            if (isAutoPlay != null) {
                f.toggleAutoPlay(isAutoPlay)
            }
        }

        private fun onEmptyStateChanged(f: PeopleILikedFragment, isEmpty: Boolean?) {
            if (isEmpty != null) {
                f.updateEmptyState(isEmpty)
            }
        }

        private fun onLoadMoreChanged(f: PeopleILikedFragment, isLoadingMore: Boolean?) {
            if (isLoadingMore != null) {
                f.setAutoLoadEnabled(isLoadingMore)
            }
        }

        private fun onScrollStateChanged(f: PeopleILikedFragment, state: PeopleILikedFeeds?) {
            if (state != null) {
                f.handleListState(state)
            }
        }

        /**
         * The Void payload carries nothing; any reset event empties the adapter and redraws the
         * whole list.
         */
        private fun onDataRefreshed(f: PeopleILikedFragment, aVoid: Void?) {
            f.adapter?.clear()
            f.adapter?.notifyDataSetChanged()
        }

        private fun onRefreshingChanged(f: PeopleILikedFragment, isRefreshing: Boolean?) {
            if (isRefreshing != null) {
                f.binding.swipeRefresh.isRefreshing = isRefreshing
            }
        }

        /**
         * Passes true, unlike the plain loadFeeds() in onViewCreated; the swipe spinner itself is
         * driven by the refreshing observer.
         */
        private fun refreshFeed(f: PeopleILikedFragment) {
            f.viewModel?.loadFeeds(true)
        }
    }
}
