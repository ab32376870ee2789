/*
 * Adds a photo view to the chat message holder; it must exist, while the blur image and blur
 * toggle stay null in layouts that lack them.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.innovate.HongKongSocial.R

open class PhotoMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    ChatMessageViewHolder(inflater, parent, layout) {
    val photoImage: ImageView = rootView.findViewById<View>(R.id.iv_photo_message) as ImageView
    val blurImage: ImageView? = rootView.findViewById(R.id.iv_blur)
    val blurToggleImage: ImageView? = rootView.findViewById(R.id.iv_blur_toggle)
}
