/*
 * Shows one feed user as an inbox row: the name is cut to its first character plus an ellipsis and
 * the avatar is loaded blurred through Glide. The click listener is wired once in init, and bind
 * only stores the item and fills the views, so a recycled holder reports whichever item it was
 * last bound to.
 */
package app.feed.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.InboxPowerAccountAdItemBinding
import app.chat.InboxAdapter
import app.charms.InboxFragment
import com.mingle.twine.utils.glide.transformantions.BlurTransformation
import app.countdown.GlideUtils
import app.countdown.ThrottledClickListener
import com.innovate.HongKongSocial.R
import com.mingle.twine.TwineApplication
import com.mingle.twine.models.User

class FeedUserViewHolder(view: View,
                         val listener: InboxAdapter.ConversationListener?, private val user: User) : RecyclerView.ViewHolder(view) {
    /**
     * The view must be the root of the layout this binding class was generated from, or bind
     * fails.
     */
    private val binding: InboxPowerAccountAdItemBinding = InboxPowerAccountAdItemBinding.bind(view)

    /**
     * Stays null until the first bind, so a tap before that passes null to the listener.
     */
    private var boundItem: InboxFragment.FeedUserItem? = null

    init {
        // Only taps on the root with a live adapter position are reported, as a row tap
        // (onItemLongClick, as a conversation row's). The item passed is whatever bind stored last.
        val clickListener = object : ThrottledClickListener(300) {
            override fun onThrottledClick(view: View?) {
                if (view == binding.rootLayout) {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        listener?.onItemLongClick(view, bindingAdapterPosition, boundItem)
                    }
                }
            }
        }
        binding.rootLayout.setOnClickListener(clickListener)
    }

    fun bind(wrapper: InboxFragment.FeedUserItem) {

        boundItem = wrapper

        // binding user item
        val feed = wrapper.feedUser

        // Keeps only the first character and replaces the rest with an ellipsis: "Alice" becomes
        // "A...", and an empty name gives "..." because the range 0 until 0 is empty and the
        // ellipsis is inserted at 0.
        binding.titleView.text = feed.name.replaceRange(minOf(1, feed.name.length) until feed.name.length, "...")

        // The same holder drawable is used as placeholder and error image, so a failed load still
        // looks like a blurred avatar.
        GlideUtils.getRequestManager(binding.avatarView.context)
            .load(feed.avatarUrl)
            .placeholder(R.drawable.tw_blur_avatar_holder)
            .error(R.drawable.tw_blur_avatar_holder)
            .transform(BlurTransformation(TwineApplication.getInstance(), 100))
            .into(binding.avatarView)
    }
}
