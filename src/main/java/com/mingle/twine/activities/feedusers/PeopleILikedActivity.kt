/*
 * Shows the profiles the current user has liked, inside a PeopleILikedFragment under a toolbar
 * with a credit balance, a back button and a button to get coins. initViews binds the layout, sets
 * up the toolbar and clicks, and adds the fragment unless the fragment manager has already
 * restored one. The balance is refreshed on every start and on each credits-updated event.
 */
package com.mingle.twine.activities.feedusers

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity
import com.mingle.twine.activities.coin.GetCoinsActivity
import app.prefs.SessionManager
import com.mingle.twine.databinding.ActivityPeopleILikedBinding
import app.feed.PeopleILikedFragment
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent
import app.countdown.ThrottledClickListener as SingleDebounceClickListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleILikedActivity : BaseTwineActivity() {

    private lateinit var binding: ActivityPeopleILikedBinding
    private var peopleILikedFragment: PeopleILikedFragment? = null

    private fun setupActionBar() {
        // The layout's toolbar becomes the support action bar before it is configured.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Shared by the back and get-coins buttons; the clicked view picks the action.
     */
    private val clickListener: View.OnClickListener = object : SingleDebounceClickListener(300L) {
        override fun onThrottledClick(v: View) {
            when (v) {
                binding.btnGetCoins -> {
                    // "people_i_liked" is passed to GetCoinsActivity.createIntent as given.
                    startActivity(GetCoinsActivity.createIntent(this@PeopleILikedActivity, "people_i_liked"))
                }
                binding.btnBack -> {
                    finish()
                }
            }
        }

    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener(clickListener)
        binding.btnGetCoins.setOnClickListener(clickListener)
    }

    /**
     * With no current user, the balance text is left unchanged.
     */
    private fun updateCredits() {
        SessionManager.getInstance().currentUser?.let {
            binding.tvCredits.text = it.credits.toString()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ActivityPeopleILikedBinding>(this, R.layout.activity_people_i_liked)

        setupActionBar()
        setupClickListeners()

        // reuse the fragment restored by the fragment manager
        if (savedInstanceState != null) {
            // The lookup uses the same simple-name tag as the add below, so after recreation the
            // restored fragment is reused instead of a second one being added.
            val fragment = supportFragmentManager
                    .findFragmentByTag(PeopleILikedFragment::class.java.simpleName)
            if (fragment is PeopleILikedFragment) {
                peopleILikedFragment = fragment
            }
        }
        // Runs on a first start, or when no fragment with that tag was restored.
        if (peopleILikedFragment == null) {
            peopleILikedFragment = PeopleILikedFragment()
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.layoutContent, peopleILikedFragment!!,
                            PeopleILikedFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserCreditsUpdatedEvent?) {
        updateCredits()
    }

    /**
     * Refreshing here covers credit changes made while the activity was stopped.
     */
    override fun onStart() {
        super.onStart()
        // re-update credits
        updateCredits()
    }

}
