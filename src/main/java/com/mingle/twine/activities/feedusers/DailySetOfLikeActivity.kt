/*
 * Shows a three-column grid of users that the current user can like in one batch, then sends the
 * chosen likes and closes. The view model drives the screen through three observed streams: a
 * loading flag that hides the content behind a progress dialog, a user list that picks between the
 * empty layout and the grid, and a send result that shows a toast and finishes or shows an error.
 * The adapter reports whether the current selection can be submitted, and that toggles the send
 * button. One debounced listener routes the close, send, upgrade and more-likes buttons, and a
 * checkbox stores a per-user preference in shared prefs.
 */
package com.mingle.twine.activities.feedusers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.countdown.FeedManager
import app.countdown.PendingEventQueue
import app.prefs.PreferenceStore
import app.prefs.SessionManager
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.ToastUtil
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import com.mingle.twine.databinding.ActivityDailySetOfLikesBinding
import injection.FeatureComponentFactory
import modules.ActivityModule
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import app.countdown.ThrottledClickListener
import com.mingle.twine.utils.TwineUtils
import analytics.Analytics as TrackingUtil
import com.mingle.twine.views.adapters.DailySetOfLikeAdapter
import javax.inject.Inject
import viewmodels.DailyFeedViewModel

class DailySetOfLikeActivity : BaseTwineActivity() {

    private lateinit var viewModel: DailyFeedViewModel

    private lateinit var adapter: DailySetOfLikeAdapter

    @Inject
    lateinit var viewModelProvider: ViewModelProvider
    private lateinit var binding: ActivityDailySetOfLikesBinding

    /**
     * Order matters here: the binding must exist before setupViews reads it, and injection must
     * run before viewModelProvider is read, because the lateinit field is unset until then.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        // Marks this activity's dialog queue as not paused; onDestroy destroys the same queue.
        PendingEventQueue.getInstance().setPauseProcessDialogsQueue(this, false)
        binding = DataBindingUtil.setContentView<ViewDataBinding>(this,
                R.layout.activity_daily_set_of_likes) as ActivityDailySetOfLikesBinding
        FeatureComponentFactory.builder()
                .appComponent(TwineApplication.getInstance().appComponent)
                .build()
                .plus(ActivityModule(this))
                .inject(this)
        viewModel = viewModelProvider.get(DailyFeedViewModel::class.java)
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are tracked as a "close" with the checkbox state, the same as the close
        // button, before finishing.
        onBackPressedDispatcher.addCallback(this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        TrackingUtil.trackDailySetOfLikes("close", binding.checkboxSetting.isChecked)
                        finish()
                    }
                })
    }

    override fun onDestroy() {
        PendingEventQueue.getInstance().destroyProcessDialogsQueue(this)
        super.onDestroy()
    }

    private fun setupViews() {
        val recyclerView = binding.rvUsers
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // The adapter calls back with whether the selection can be submitted, and
        // updateSubmitButton mirrors that on the send button.
        adapter = DailySetOfLikeAdapter { isSubmitAvailable -> updateSubmitButton(isSubmitAvailable) }
        recyclerView.adapter = adapter
        val user = SessionManager.getInstance().currentUser
        // With no current user, the checkbox keeps its layout default and gets no listener, so
        // toggling it is not saved.
        if (user != null) {
            binding.checkboxSetting.isChecked = PreferenceStore.getInstance().isDailySetOfLikesChecked(this, user.id)
            binding.checkboxSetting.setOnCheckedChangeListener { button, isChecked -> saveLikeSetting(user, button, isChecked) }
        }
        // All three observers are registered before loadUsers starts the request at the end of
        // setup.
        viewModel.loadingIndicator.observe(this,
                Observer { isLoading -> onLoadingChanged(isLoading) })
        viewModel.dailySuggestions.observe(this,
                Observer { likes -> onLikesListChanged(likes) })
        viewModel.likeResult.observe(this,
                Observer { sendResult -> onSendResult(sendResult) })
        binding.btnClose.setOnClickListener(debouncedOnClickListener)
        binding.btnSend.setOnClickListener(debouncedOnClickListener)
        binding.btnUpgrade.setOnClickListener(debouncedOnClickListener)
        binding.btnMoreLikes.setOnClickListener(debouncedOnClickListener)
        viewModel.loadDailySuggestions()
    }

    /**
     * The flag is unwrapped with !!, so a null value throws. While loading, both the empty layout
     * and the grid are hidden so that only the progress dialog shows. The false branch only hides
     * the progress, and onLikesListChanged decides which layout becomes visible.
     */
    private fun onLoadingChanged(isLoading: Boolean?) {
        if (isLoading!!) {
            showProgressDialog(true)
            binding.layoutEmpty.visibility = View.GONE
            binding.groupSetOfLikes.visibility = View.GONE
        } else {
            hideProgress()
        }
    }

    /**
     * An empty list shows the empty layout. Premium users get no upgrade button and a filled
     * primary more-likes button. Everyone else sees the upgrade button and a more-likes button
     * with no background and primary-colored text.
     */
    private fun onLikesListChanged(likes: List<FeedUser>?) {
        if (likes!!.isEmpty()) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.groupSetOfLikes.visibility = View.GONE
            if (FeedManager.getInstance().hasPremiumSubscription()) {
                binding.btnUpgrade.visibility = View.GONE
                binding.btnMoreLikes.setBackgroundResource(R.drawable.tw_shape_round_primary_color_8dp)
                binding.btnMoreLikes.setTextColor(ContextCompat.getColor(binding.btnMoreLikes.context, R.color.tw_white_color))
            } else {
                binding.btnUpgrade.visibility = View.VISIBLE
                // Passing 0 removes the background drawable.
                binding.btnMoreLikes.setBackgroundResource(0)
                binding.btnMoreLikes.setTextColor(ContextCompat.getColor(binding.btnMoreLikes.context, R.color.tw_primaryColor))
            }
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.groupSetOfLikes.visibility = View.VISIBLE
            adapter.setUsers(likes)
        }
    }

    /**
     * A true first value means the send succeeded. A result such as (false, null) falls through
     * both branches and changes nothing on screen.
     */
    private fun onSendResult(sendResult: Pair<Boolean, Throwable?>) {
        if (sendResult.first) {
            hideProgress()
            ToastUtil.showToast(applicationContext, applicationContext.getString(R.string.tw_success))
            finish()
        } else if (sendResult.second != null) {
            TwineUtils.showError(this, sendResult.second!!)
        }
    }

    /**
     * The button is disabled and grayed together, so the send branch of the click listener only
     * runs when the adapter reports a submittable selection.
     */
    private fun updateSubmitButton(isSubmitAvailable: Boolean) {
        binding.btnSend.isEnabled = isSubmitAvailable
        if (isSubmitAvailable) {
            binding.btnSend.setBackgroundResource(R.drawable.tw_shape_round_primary_color_8dp)
        } else {
            binding.btnSend.setBackgroundResource(R.drawable.tw_shape_round_gray_color_8dp)
        }
    }

    /**
     * The setting is keyed by user id, so each account on the device keeps its own checkbox state.
     */
    private fun saveLikeSetting(user: User, button: CompoundButton, isChecked: Boolean) {
        PreferenceStore.getInstance().setDailySetOfLikesChecked(this, user.id, isChecked)
    }

    /**
     * Shared by the four buttons. The when block matches the clicked view against the binding's
     * views and ignores any other view.
     */
    private val debouncedOnClickListener = object : ThrottledClickListener() {

        override fun onThrottledClick(v: View) {
            when (v) {
                binding.btnClose -> {
                    TrackingUtil.trackDailySetOfLikes("close", binding.checkboxSetting.isChecked)
                    finish()
                }
                binding.btnSend -> {
                    var user: User? = SessionManager.getInstance().currentUser
                    if (user != null) {
                        // Non-premium users go to the upgrade flow unless their channel setting allows sending
                        if (!FeedManager.getInstance().hasPremiumSubscription() && (user.channelSetting == null || user.channelSetting!!.isSetOfLikesLocked())) {
                            startActivity(PowerAccountActivity.createIntent(this@DailySetOfLikeActivity, "daily_set_of_likes"))
                        } else {
                            // The event name carries the selection count; for example, three
                            // selected users gives "send_3".
                            TrackingUtil.trackDailySetOfLikes("send_" + adapter.selectedUsers().size, binding.checkboxSetting.isChecked)
                            viewModel.sendDailyLike(adapter.selectedUsers().map { it.id }.toMutableList())
                        }
                    }
                }
                binding.btnUpgrade -> {
                    // For premium users, tapping upgrade does nothing.
                    if (!FeedManager.getInstance().hasPremiumSubscription()) {
                        startActivity(PowerAccountActivity.createIntent(this@DailySetOfLikeActivity, "daily_set_of_likes"))
                    }
                }
                binding.btnMoreLikes -> {
                    // More likes go through an interstitial, with callbacks that hold a reference
                    // to this activity.
                    runInterstitial(SetOfLikeInterstitialCallbacks(this@DailySetOfLikeActivity))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DailySetOfLikeActivity::class.java))
        }
    }
}
