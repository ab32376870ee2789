/*
 * Extends the chat message holder with flash message views: the container, text and type icon. All
 * three are required, so construction throws when the layout lacks any of them.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.innovate.HongKongSocial.R

open class FlashMessageItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    ChatMessageViewHolder(inflater, parent, layout) {
    val flashLayout: View = rootView.findViewById<View>(R.id.layout_flash_message)!!
    val flashText: TextView = rootView.findViewById<View>(R.id.tv_flash_message) as TextView
    val flashTypeImage: ImageView = rootView.findViewById<View>(R.id.iv_flash_type) as ImageView
}
