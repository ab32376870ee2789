/*
 * Shows a random-reward entry in the inbox list, styled like a conversation row, with the app icon
 * and app name as the sender and a message built from the reward's discount, amount and expiry.
 * init wires the swipe and click listeners once per holder. bind stores the wrapper and restyles
 * the row, so clicks on the row or on its menu button report the latest wrapper and position to
 * the adapter's OnItemClickListener.
 */
package com.mingle.twine.views.adapters.viewholder

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.PixelUtil
import com.mingle.global.utils.date.DateTimeUtil
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener
import com.mingle.global.widgets.swipelayout.view.SwipeLayout
import com.mingle.twine.databinding.ViewConversationItemBinding
import com.mingle.twine.fragments.inbox.InboxConversationsFragment
import com.mingle.twine.models.User
import com.mingle.twine.utils.DebouncedOnClickListener
import com.mingle.twine.utils.TwineUtils
import com.mingle.twine.views.adapters.InboxConversationsRecyclerViewAdapter

class RandomRewardViewHolder(view: View,
                             val itemClickListener: InboxConversationsRecyclerViewAdapter.OnItemClickListener?,
                             private val user: User) : RecyclerView.ViewHolder(view) {

    private val binding = ViewConversationItemBinding.bind(view)

    private var currentWrapper: InboxConversationsFragment.RandomRewardWrapper? = null

    init {
        // The badge is hidden once here because bind never shows it.
        binding.ivBadge.visibility = View.GONE
        binding.swipeLayout.setSwipeListener(object : SimpleSwipeSwitchListener() {
            override fun endMenuClosed(swipeLayout: SwipeLayout?) {
                super.endMenuClosed(swipeLayout)
                // Clears the pressed state on the content once the menu settles, so the row is not
                // left drawn as pressed after a swipe.
                binding.layoutContent.isPressed = false
            }

            override fun endMenuOpened(swipeLayout: SwipeLayout?) {
                super.endMenuOpened(swipeLayout)
                binding.layoutContent.isPressed = false
            }
        })

        val clickListener = object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                // Tapping the row reports onItemClick and tapping the menu button reports
                // onItemMenuClick; both are skipped when the holder has no adapter position.
                if (v == binding.swipeLayout) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener?.onItemClick(v, bindingAdapterPosition, currentWrapper)
                    }
                } else if (v == binding.btnMenu) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener?.onItemMenuClick(v, bindingAdapterPosition, currentWrapper)
                    }
                }
            }
        }
        binding.swipeLayout.setOnClickListener(clickListener)
        binding.btnMenu.setOnClickListener(clickListener)
    }

    fun bind(wrapper: InboxConversationsFragment.RandomRewardWrapper) {
        this.currentWrapper = wrapper

        val status = wrapper.getStatus()
        // Each branch sets the name and message typeface, the message colour and the time
        // visibility, because a recycled holder may still carry the other state; the read branch
        // hides the border by setting its width to zero.
        if (!status.isRead()) {
            // unread conversation
            binding.ivAvatar.borderColor = ContextCompat.getColor(itemView.context, R.color.tw_secondaryColor)
            binding.ivAvatar.borderWidth = PixelUtil.dpToPx(itemView.context, 1)
            binding.tvName.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_unread))
            binding.tvTime.visibility = View.INVISIBLE
        } else {
            // read conversation
            binding.ivAvatar.borderWidth = 0
            binding.tvName.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_read))
            binding.tvTime.visibility = View.INVISIBLE
        }

        // The sender avatar and name are always the app's own, not a user's.
        binding.ivAvatar.setImageResource(R.mipmap.tw_app_icon)
        binding.tvName.setText(itemView.context.getString(R.string.tw_app_name))

        val rewardStatus = status.getReward()
        // The expiry arrives as an ISO-8601 timestamp with a colon-separated zone offset, and it
        // is shown as hour and minute followed by month name, day and year.
        val date = DateTimeUtil.parseDate(rewardStatus.getExpiredAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        if (date != null) {
            val dateTime = DateTimeUtil.formatDate(date, "HH:mm MMMM dd, yyyy")
            // The message string takes, in order, the name of the holder's user, the discount
            // percentage, the reward amount and the formatted expiry, and it is rendered as HTML.
            binding.tvMessage.text = TwineUtils.fromHtml(itemView.context.getString(R.string.tw_random_reward_message,
                    user.name,
                    rewardStatus.discountPercentage,
                    rewardStatus.getRewardAmount(),
                    dateTime))
        } else {
            binding.tvMessage.text = ""
        }

        // Closes a swipe menu left open by the item this holder showed before.
        if (binding.swipeLayout.isMenuOpen) {
            binding.swipeLayout.smoothCloseMenu()
        }
    }
}
