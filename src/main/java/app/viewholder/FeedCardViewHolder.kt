/*
 * Adds an optional feed image to the card holder; it stays null for card layouts without
 * R.id.imgFeed.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.innovate.HongKongSocial.R

class FeedCardViewHolder(inflater: LayoutInflater, parent: ViewGroup, cardType: Int) :
    CardViewHolder(inflater, parent, cardType) {
    @JvmField
    val feedImage: ImageView? = rootView.findViewById(R.id.imgFeed)
}
