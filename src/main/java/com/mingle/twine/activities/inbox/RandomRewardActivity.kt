/*
 * Shows a single RandomRewardFragment inside a toolbar layout and passes it a reward id taken from
 * the launching intent. Callers build that intent with buildIntent or newIntent, which store the
 * id under Analytics.EXTRA_REWARD_ID. initContentView reads the id back and sets up the toolbar.
 * It then reuses a fragment found by its class-name tag after recreation, or adds a new one.
 */
package com.mingle.twine.activities.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import app.binding.BaseToolbarContentBinding

import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.BaseTwineActivity

import analytics.Analytics
import com.mingle.twine.fragments.inbox.RandomRewardFragment

class RandomRewardActivity : BaseTwineActivity() {
    lateinit var binding: BaseToolbarContentBinding
    private var rewardId: String? = null

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_random_reward)
        val extras = intent.extras
        rewardId = extras?.getString(Analytics.EXTRA_REWARD_ID)

        setupToolbar()

        var fragment: RandomRewardFragment? = null
        // A fragment can already be in the manager only after recreation. Looking it up by the
        // same tag used when adding it keeps a second copy from being stacked over the restored
        // one.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(RandomRewardFragment::class.java.simpleName)?.let {
                if (it is RandomRewardFragment) {
                    fragment = it
                }
            }
        }

        if (fragment == null) {
            fragment = RandomRewardFragment.newInstance(rewardId)
            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContent, fragment!!, RandomRewardFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    companion object {

        fun buildIntent(context: Context?, rewardId: String?): Intent {
            return Intent(context, RandomRewardActivity::class.java).apply {
                putExtra(Analytics.EXTRA_REWARD_ID, rewardId)
            }
        }

        @JvmStatic
        fun newIntent(context: Context?, rewardId: String?): Intent {
            return buildIntent(context, rewardId)
        }
    }
}
