/*
 * Shows a random-reward notice in the inbox using the conversation row layout. The app icon and
 * app name are shown as the sender, and the message is built from the reward amount, the bonus and
 * the formatted reward time. Unread rewards get a coloured avatar border and bold text. Listeners
 * are set once in init, and bind stores the item, restyles every field and closes the swipe menu
 * so a recycled row starts closed.
 */
package app.feed.ui

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewConversationItemBinding
import app.charms.InboxFragment
import app.chat.InboxAdapter
import com.mingle.global.utils.PixelUtil
import app.countdown.ThrottledClickListener
import com.innovate.HongKongSocial.R
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener
import com.mingle.global.widgets.swipelayout.view.SwipeLayout
import com.mingle.twine.models.User
import com.mingle.twine.utils.TwineUtils
import datetime.DateUtils2

class RewardViewHolder(view: View,
                       val listener: InboxAdapter.ConversationListener?, user: User) : RecyclerView.ViewHolder(view) {
    private val binding: ViewConversationItemBinding = ViewConversationItemBinding.bind(view)

    private val user: User
    private var boundItem: InboxFragment.RandomRewardItem? = null

    init {
        this.user = user
        // Hidden once here, since bind never touches the badge.
        binding.ivBadge.visibility = View.GONE
        binding.swipeLayout.setSwipeListener(object : SimpleSwipeSwitchListener() {
            override fun endMenuClosed(layout: SwipeLayout?) {
                super.endMenuClosed(layout)
                // Clears the pressed state so the content is not left drawn as pressed after the
                // end menu closes or opens.
                binding.layoutContent.isPressed = false
            }

            override fun endMenuOpened(layout: SwipeLayout?) {
                super.endMenuOpened(layout)
                binding.layoutContent.isPressed = false
            }
        })
        // One listener serves both views. Row taps go to onItemLongClick, as a conversation row's
        // do, and action-button taps go to onItemSwipe.
        val clickListener = object : ThrottledClickListener(300) {
            override fun onThrottledClick(view: View?) {
                if (view == binding.swipeLayout) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemLongClick(view, bindingAdapterPosition, boundItem)
                    }
                } else if (view == binding.btnMenu) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemSwipe(view,bindingAdapterPosition, boundItem)
                    }
                }
            }
        }
        binding.swipeLayout.setOnClickListener(clickListener)
        binding.btnMenu.setOnClickListener(clickListener)
    }

    /**
     * Both branches set the same properties, so a recycled row never keeps the styling of its
     * previous item.
     */
    fun bind(wrapper: InboxFragment.RandomRewardItem) {
        boundItem = wrapper
        val status = wrapper.rewardStatus
        if (!status.isRead) {
            binding.ivAvatar.borderColor = ContextCompat.getColor(itemView.context, R.color.tw_secondaryColor)
            // A 1 dp border; the read branch removes it by setting the width to 0.
            binding.ivAvatar.borderWidth = PixelUtil.dpToPx(itemView.context, 1)
            binding.tvName.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTypeface(null, Typeface.BOLD)
            binding.tvMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_unread))
            // The time view stays invisible in both states and keeps its space; the time is shown
            // inside the message text instead.
            binding.tvTime.visibility = View.INVISIBLE
        } else {
            binding.ivAvatar.borderWidth = 0
            binding.tvName.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTypeface(null, Typeface.NORMAL)
            binding.tvMessage.setTextColor(ContextCompat.getColor(itemView.context, R.color.charm_name_color_read))
            binding.tvTime.visibility = View.INVISIBLE
        }

        binding.ivAvatar.setImageResource(R.mipmap.tw_app_icon)
        binding.tvName.text = itemView.context.getString(R.string.tw_app_name)
        val reward = status.reward
        // Expects a timestamp with seconds and a zone offset after the seconds.
        val rewardTime = DateUtils2.parseDate(reward.timestamp, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        // When the timestamp does not parse, the message text is cleared.
        if (rewardTime != null) {
            // Formats as hours and minutes followed by the full month name, day and year.
            val avaStr = DateUtils2.format2(rewardTime, "HH:mm MMMM dd, yyyy")
            // The resource takes the user's name, the amount, the bonus and the time, in that
            // order, and the result is read as HTML.
            val messageText = itemView.context.getString(
                R.string.tw_random_reward_message, user.name, reward.amount, reward.bonus, avaStr)
            binding.tvMessage.text = TwineUtils.fromHtml(messageText)
        } else {
            binding.tvMessage.text = ""
        }
        // Closes the menu so a row recycled while open does not appear open.
        binding.swipeLayout.smoothCloseMenu()
    }
}
