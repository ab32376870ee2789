/*
 * Pages through new-user tips in a ViewPager linked to a tab indicator. The Next button moves
 * forward one page and, on the last page, calls navigateNext to leave the tips.
 */
package com.mingle.twine.activities.onboarding

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.innovate.HongKongSocial.R
import com.mingle.twine.databinding.ActivityNewUserTipsBinding
import com.mingle.twine.views.adapters.NewUserTipsViewPagerAdapter

class NewUserTipsActivity : BaseLogOnActivity() {

    private lateinit var binding: ActivityNewUserTipsBinding

    override fun initContentView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_user_tips)

        val adapter = NewUserTipsViewPagerAdapter()

        binding.viewPager.adapter = adapter
        // The configuration lambda is empty, so the tabs get no text or icons.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()

        binding.btnNext.setOnClickListener { onNextClicked(this, adapter, it) }
    }

    companion object {

        private fun onNextClicked(
            activity: NewUserTipsActivity,
            adapter: NewUserTipsViewPagerAdapter,
            view: View
        ) {
            // With an itemCount of 3, pages 0 and 1 move forward by one, and page 2 calls
            // navigateNext.
            if (activity.binding.viewPager.currentItem == adapter.itemCount - 1) {
                activity.navigateNext()
            } else {
                activity.binding.viewPager.currentItem = activity.binding
                    .viewPager.currentItem + 1
            }
        }
    }
}
