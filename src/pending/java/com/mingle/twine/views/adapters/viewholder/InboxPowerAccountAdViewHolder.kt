/*
 * Shows an inbox row advertising a power account: the advertised user's name cut down to its first
 * letter, and a blurred avatar. The adapter creates the holder once and calls bind for each
 * wrapper. bind stores the wrapper so that the click listener set up in init can pass it back to
 * the adapter's OnItemClickListener together with the current adapter position.
 */
package com.mingle.twine.views.adapters.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.databinding.ViewInboxPowerAccountAdItemBinding
import com.mingle.twine.fragments.inbox.InboxConversationsFragment
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.User
import com.mingle.twine.utils.DebouncedOnClickListener
import com.mingle.twine.utils.glide.transformantions.BlurTransformation
import com.mingle.twine.views.adapters.InboxConversationsRecyclerViewAdapter

class InboxPowerAccountAdViewHolder(
        view: View,
        val itemClickListener: InboxConversationsRecyclerViewAdapter.OnItemClickListener?,
        private val user: User) : RecyclerView.ViewHolder(view) {

    private val binding = ViewInboxPowerAccountAdItemBinding.bind(view)

    /**
     * Set by bind and read by the click listener. It stays null until the first bind, so a click
     * before that reports a null wrapper.
     */
    private var currentWrapper: InboxConversationsFragment.PowerAccountAdWrapper? = null

    init {
        val clickListener = object : DebouncedOnClickListener(300) {
            override fun onDebouncedClick(v: View) {
                if (v == binding.layoutContent) {
                    // Skips clicks while the holder has no adapter position, for example after its
                    // item was removed and before the next layout.
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        itemClickListener?.onItemClick(v, bindingAdapterPosition, currentWrapper)
                    }
                }
            }
        }
        binding.layoutContent.setOnClickListener(clickListener)
    }

    fun bind(wrapper: InboxConversationsFragment.PowerAccountAdWrapper) {
        currentWrapper = wrapper

        val adUser = wrapper.getFeedUser()

        // Only the first letter of the name stays visible
        var name = adUser.name
        // For example, "Anna" becomes "A...".
        if (name.isNotEmpty()) {
            name = name.replaceRange(1, name.length, "...").toString()
        }
        binding.tvName.setText(name)

        GlideUtil.load(binding.ivAvatar.context) { loadBlurredPhoto(adUser, this, it) }
    }

    companion object {
        /**
         * Uses the same placeholder drawable while loading and on failure, so a failed load looks
         * the same as a pending one.
         */
        private fun loadBlurredPhoto(user: FeedUser, holder: InboxPowerAccountAdViewHolder, action: RequestManager) {
            action.load(user.getAvatarUrl())
                    .placeholder(R.drawable.tw_bg_photo_placeholder)
                    .error(R.drawable.tw_bg_photo_placeholder)
                    .transform(BlurTransformation(30, 4))
                    .into(holder.binding.ivAvatar)
        }
    }
}
