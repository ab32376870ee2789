/*
 * Binds the parts every feed card shares: the name with an optional age, the location, the
 * verified badge, an optional test-mode score, and a blurred or normal look depending on whether
 * the card is locked. Subclasses supply the rest through bindContent. bindFeedUser calls it last,
 * after feedUser and locked are stored, so subclasses can read both.
 */
package com.mingle.twine.views.adapters.viewholder.feed

import android.graphics.BlurMaskFilter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.innovate.HongKongSocial.R
import com.mingle.twine.models.FeedUser
import com.mingle.twine.views.binding.feed.BaseFeedBinding
import java.util.Locale

abstract class BaseFeedViewHolder(private val binding: BaseFeedBinding) : RecyclerView.ViewHolder(binding.root) {

    protected var feedUser: FeedUser? = null
    protected var locked: Boolean = false

    open fun bindFeedUser(feedUser: FeedUser, locked: Boolean) {
        this.feedUser = feedUser
        this.locked = locked

        if (feedUser != null) {
            if (feedUser.testModeInfo != null) {
                binding.tvScore.visibility = View.VISIBLE
                binding.tvScore.bringToFront()
                // The score is shown with five decimals, so 0.123456 appears as "Score : 0.12346";
                // Locale.US keeps the dot as the decimal separator.
                binding.tvScore.text = String.format(Locale.US, "Score : %2.5f", feedUser.testModeInfo?.getScore())
            }

            val userSetting = feedUser.userSetting
            if (userSetting != null && userSetting.isPublicProfileShowAge) {
                // The age is appended only when the user's settings allow it, for example "Anna,
                // 25".
                binding.tvName.text = String.format(Locale.US, "%s, %d", feedUser.name, feedUser.getAge())
            } else {
                binding.tvName.text = feedUser.name
            }

            binding.tvLocation.text = feedUser.getDisplayLocation(binding.tvLocation.context.getString(R.string.tw_setting_unknown_location))
            binding.ivVerified.visibility = if (feedUser.isPhotoVerified()) View.VISIBLE else View.GONE

            // Format based on locked
            if (locked) {
                binding.ivVerified.setImageResource(R.drawable.verify_photo_check_verified_blur)
                // Software layers let these views draw the blur mask filter set on their text
                // paint below, and the same filter object is shared by both views.
                binding.tvName.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                binding.tvLocation.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                val filter = BlurMaskFilter(14f, BlurMaskFilter.Blur.NORMAL)
                binding.tvName.paint.maskFilter = filter
                binding.tvLocation.paint.maskFilter = filter
                binding.tvLocation.setTextAppearance(R.style.Twine_Text_Feed_Location_Blurry)
                binding.tvName.setTextAppearance(R.style.Twine_Text_Feed_Name_Blurry)
            } else {
                binding.ivVerified.setImageResource(R.drawable.ic_feed_verify_photo_check_verified)
                binding.tvName.paint.maskFilter = null
                binding.tvLocation.paint.maskFilter = null
                binding.tvLocation.setTextAppearance(R.style.Twine_Text_Feed_Location)
                binding.tvName.setTextAppearance(R.style.Twine_Text_Feed_Name)
            }

            bindContent(feedUser)
        }
    }

    protected abstract fun bindContent(feedUser: FeedUser)

    /**
     * Returns -1 before any user is bound.
     */
    fun getUserId(): Int {
        return feedUser?.id ?: -1
    }

    override fun toString(): String {
        // Adds the displayed name and location to the default text, which tells holders apart when
        // they are logged.
        return super.toString() + " '" + binding.tvName.text + "'" + binding.tvLocation.text + "'"
    }

    companion object
}
