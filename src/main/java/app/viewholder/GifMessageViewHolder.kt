/*
 * Adds a GIF image and a progress bar to the chat message holder; both casts are non-null, so the
 * row layout must contain them.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.innovate.HongKongSocial.R

class GifMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    ChatMessageViewHolder(inflater, parent, layout) {
    val gifImage: ImageView = rootView.findViewById<View>(R.id.gifImage) as ImageView
    val progressBar: ProgressBar = rootView.findViewById<View>(R.id.progress_bar) as ProgressBar
}
