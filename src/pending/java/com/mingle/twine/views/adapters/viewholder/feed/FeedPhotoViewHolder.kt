/*
 * Feed card whose content is the user's primary photo, loaded through Glide and blurred when the
 * card is locked. The base holder's bindFeedUser sets locked before it calls bindContent, so the
 * choice between the two loaders always reflects the current bind.
 */
package com.mingle.twine.views.adapters.viewholder.feed

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.innovate.HongKongSocial.R
import com.mingle.global.utils.GlideUtil
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.utils.glide.transformantions.BlurTransformation
import com.mingle.twine.views.adapters.feed.BaseFeedsRecyclerViewAdapter
import com.mingle.twine.views.binding.feed.FeedPhotoBinding

open class FeedPhotoViewHolder(private val binding: FeedPhotoBinding, listener: BaseFeedsRecyclerViewAdapter.OnFeedInteractionListener?)
    : FeedViewHolder(binding, listener) {

    override fun bindContent(feedUser: FeedUser) {
        feedUser.primaryPhoto?.let { photo ->
            if (locked) {
                GlideUtil.load(binding.ivPhoto.context) { loadBlurredPhoto(photo, this@FeedPhotoViewHolder, it) }
            } else {
                GlideUtil.load(binding.ivPhoto.context) { loadPhoto(photo, this@FeedPhotoViewHolder, it) }
            }
        } ?: run {
            // Without a primary photo, no request is started and the placeholder is set directly.
            GlideUtil.load(binding.ivPhoto.context) { it.clear(binding.ivPhoto) }
            binding.ivPhoto.setImageResource(R.drawable.tw_bg_feed_photo_placeholder)
        }
    }

    companion object {
        /**
         * Both loaders cross-fade over 80 ms from the shared placeholder, and this one also adds
         * the blur transformation; the holder is passed in because companion functions have no
         * instance of their own.
         */
        private fun loadBlurredPhoto(photo: UserPhoto, holder: FeedPhotoViewHolder, action: RequestManager) {
            action.load(UserPhoto.getPhotoUrl(photo))
                    .placeholder(R.drawable.tw_bg_feed_photo_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(80))
                    .transform(BlurTransformation(30, 4))
                    .into(holder.binding.ivPhoto)
        }

        private fun loadPhoto(photo: UserPhoto, holder: FeedPhotoViewHolder, action: RequestManager) {
            action.load(UserPhoto.getPhotoUrl(photo))
                    .placeholder(R.drawable.tw_bg_feed_photo_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(80))
                    .into(holder.binding.ivPhoto)
        }
    }
}
