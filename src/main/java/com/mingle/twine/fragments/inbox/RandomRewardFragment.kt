/*
 * Shows the current user's random discount reward as a tappable message, and on tap either shows
 * an expired-offer dialog or opens PowerAccountActivity. newInstance stores a screen name in the
 * arguments, and onCreateFragmentView reads it and installs the tap handler. onViewCreated then
 * loads the reward from the session and fills in the message, and the tap handler reads the reward
 * that onViewCreated left in rewardStatus.
 */
package com.mingle.twine.fragments.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.innovate.HongKongSocial.R
import datetime.DateUtils2
import com.mingle.twine.activities.poweraccount.PowerAccountActivity
import app.prefs.SessionManager
import com.mingle.twine.databinding.FragmentRandomRewardBinding
import com.mingle.twine.fragments.BaseFragment
import com.mingle.twine.fragments.dialog.RandomOfferDiscountExpiredDialog
import com.mingle.twine.models.RandomRewardStatus
import app.countdown.ThrottledClickListener
import app.countdown.FeedManager
import com.mingle.global.extensions.withActivity
import com.mingle.twine.utils.TwineUtils

import java.util.Calendar

class RandomRewardFragment : BaseFragment() {

    lateinit var binding: FragmentRandomRewardBinding
    private var trackingScreenName: String? = null

    /**
     * Filled in onViewCreated from the session; it stays null when there is no current user, and
     * then taps do nothing.
     */
    private var rewardStatus: RandomRewardStatus? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRandomRewardBinding.inflate(inflater, container, false)
        trackingScreenName = arguments?.getString("KEY_TRACKING_SCREEN_NAME")
        // The handler reads the expiry again on every tap, so an offer that lapses while the
        // screen is open is still caught.
        binding.tvRewardMessage.setOnClickListener(object : ThrottledClickListener(300L) {
            override fun onThrottledClick(v: View) {
                val rewardStatus = rewardStatus
                if (rewardStatus != null) {
                    val inboxReward = rewardStatus.discountReward
                    if (inboxReward != null) {
                        val currentCal = Calendar.getInstance()
                        val expireCal = Calendar.getInstance()
                        val date = DateUtils2.parseDate(inboxReward.expiredAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                        // An expiry that fails to parse becomes 0 ms, the start of the epoch,
                        // which is before now, so the tap shows the expired dialog.
                        expireCal.setTimeInMillis(date?.time ?: 0L)
                        withActivity { context ->
                            if (expireCal.before(currentCal)) {
                                RandomOfferDiscountExpiredDialog().show(context.supportFragmentManager, RandomOfferDiscountExpiredDialog::class.java.simpleName)
                            } else {
                                // A null or empty tracking name falls back to
                                // conversation_discount.
                                var screenName = trackingScreenName
                                if (screenName.isNullOrEmpty()) {
                                    screenName = "conversation_discount"
                                }
                                startActivity(PowerAccountActivity.createIntent(context, screenName))
                            }
                        }
                    }
                }
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val self = SessionManager.getInstance().getCurrentUser()
        if (self != null) {
            rewardStatus = FeedManager.getInstance().getRandomRewardStatus()
            val rewardStatus = rewardStatus
            if (rewardStatus != null) {
                val inboxReward = rewardStatus.discountReward
                if (inboxReward != null) {
                    val date = DateUtils2.parseDate(inboxReward.expiredAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")

                    // If the expiry does not parse, the message keeps the layout's text; otherwise
                    // the string gets the user's name, the discount percentage, the reward value
                    // and the formatted expiry, in that order.
                    if (date != null) {
                        val expireDateStr = DateUtils2.format2(date, "HH:mm MMMM dd, yyyy")
                        binding.tvRewardMessage.setText(TwineUtils.fromHtml(
                                view.context.getString(R.string.tw_random_reward_message, self.name, inboxReward.discountPercentage, inboxReward.rewardValue, expireDateStr)
                        ))
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The name may be null, and the tap handler then uses its default.
         */
        fun newInstance(trackingScreenName: String?): RandomRewardFragment {
            val bundle = Bundle()
            bundle.putString("KEY_TRACKING_SCREEN_NAME", trackingScreenName)
            val fragment = RandomRewardFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
