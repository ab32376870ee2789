/*
 * Adds the message text view to the chat message holder; construction throws if the layout has no
 * R.id.tv_message.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.innovate.HongKongSocial.R

class TextMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) :
    ChatMessageViewHolder(inflater, parent, layout) {
    val messageText: TextView = rootView.findViewById<View>(R.id.tv_message) as TextView
}
