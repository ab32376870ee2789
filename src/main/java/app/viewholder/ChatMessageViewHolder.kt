/*
 * Base holder for chat message rows: inflates the given layout unattached and exposes the views
 * shared by message rows. Every view is a nullable var, so a layout may omit any of them, and
 * subclasses look up their type-specific views from rootView.
 */
package app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.innovate.HongKongSocial.R
import de.hdodenhof.circleimageview.CircleImageView

open class ChatMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layout: Int) {
    var rootView: View = inflater.inflate(layout, parent, false)
    var messageLayout: View? = rootView.findViewById(R.id.layout_message)
    var avatarImage: CircleImageView? = rootView.findViewById(R.id.iv_user_avatar)
    var timeText: TextView? = rootView.findViewById(R.id.tv_message_time)
    var seenText: TextView? = rootView.findViewById(R.id.tv_seen)
    var resendImage: ImageView? = rootView.findViewById(R.id.iv_resend_message)
    var verifiedImage: ImageView? = rootView.findViewById(R.id.imgVerified)
    var reportButton: FloatingActionButton? = rootView.findViewById(R.id.fabReportMessage)
}
