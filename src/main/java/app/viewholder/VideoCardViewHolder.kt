/*
 * Extends the card holder with video views: the thumbnail and play icon are required and throw
 * when missing, while the player view is nullable for layouts without one.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.innovate.HongKongSocial.R

class VideoCardViewHolder(inflater: LayoutInflater, parent: ViewGroup, cardType: Int) :
    CardViewHolder(inflater, parent, cardType) {
    @JvmField
    val thumbnailImage: ImageView = rootView.findViewById<ImageView>(R.id.thumbnail) as ImageView
    @JvmField
    val playImage: ImageView = rootView.findViewById<ImageView>(R.id.imgPlay) as ImageView
    @JvmField
    val videoPlayer: StyledPlayerView? = rootView.findViewById(R.id.videoPlayer)
}
