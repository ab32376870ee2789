/*
 * Shows a list of notifications in a RecyclerView and reports taps on a row to the listener passed
 * to the constructor. The adapter keeps its own list, which updateNotifications replaces in full
 * before a full redraw, and positions in that list drive both binding and clicks. Each bind first
 * resets the row to defaults and then picks the avatar, small icon and title from the subtype
 * returned by getInfo(). Read state sets the typeface and background, and the relative time is
 * computed on the IO dispatcher and then written on the main one.
 */
package app.chat

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.autodispose.autoDisposeScope
import app.binding.NotificationItemBinding
import app.countdown.EmailValidator
import app.countdown.GlideUtils
import colors.ColorUtils
import com.innovate.HongKongSocial.R
import com.mingle.twine.models.Notification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsAdapter(listener: OnNotificationClickListener) : RecyclerView.Adapter<app.chat.NotificationsAdapter.NotificationViewHolder>() {
    /**
     * Backing list for every position; it is changed only by updateNotifications, so the item
     * count and the indices used by bind and click always refer to the same contents.
     */
    private val items: ArrayList<Notification> by lazy { ArrayList<Notification>() }
    override fun onBindViewHolder(viewHolder: NotificationViewHolder, i: Int) {
        viewHolder.bind(items[i])
        // The click looks up the item by the holder's current adapter position when the tap happens.
        viewHolder.itemView.setOnClickListener { view: View ->
            val position = viewHolder.adapterPosition
            // NO_POSITION comes back when the holder is no longer tied to an adapter item, and the
            // size check covers a list that shrank since the bind; in either case the tap is
            // dropped.
            if (position != RecyclerView.NO_POSITION && position < items.size) dispatchItemClick(position, view)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateNotifications(notifications: List<Notification>) {
        // Replaces the contents rather than merging, so duplicates or stale items from an earlier
        // list never remain.
        items.clear()
        items.addAll(notifications)
        // A full redraw rebinds every visible row against the new list.
        notifyDataSetChanged()
    }

    private fun dispatchItemClick(i: Int, view: View) {
        listener.onNotificationClicked(view, items[i])
    }

    /**
     * Matching uses Notification's equals; -1 means the notification is not in the current list.
     */
    fun indexOfNotification(notification: Notification): Int {
        return items.indexOf(notification)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): NotificationViewHolder {
        return NotificationViewHolder(
                NotificationItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                )
        )
    }

    /**
     * Assigned once in the init block at the end of the class.
     */
    private val listener: OnNotificationClickListener

    interface OnNotificationClickListener {
        fun onNotificationClicked(view: View, notification: Notification)
    }

    inner class NotificationViewHolder(val binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(notification: Notification) {
            val notificationType = notification.getInfo()
            // Cancels any avatar load still pending for this recycled row, so an image requested
            // for an earlier item cannot land here after the default is set.
            GlideUtils.getRequestManager(itemView.context).clear(binding.imgAvatar)
            binding.imgAvatar.setImageResource(R.mipmap.tw_app_icon)
            // Resource 0 clears the small icon, which is the default when no branch below sets
            // one.
            binding.imgIcon.setImageResource(0)
            binding.tvTitle.text = notification.getMessage()
            // With a null info, or a type matching no branch, the row keeps these defaults: app
            // icon, no small icon and the plain message as the title.
            if (notificationType != null)
                if (notificationType is Notification.ReceivedMessageInfo) {
                    val receivedMessageInfo = notificationType as Notification.ReceivedMessageInfo
                    // The placeholder shows while loading and the same drawable is used if loading
                    // fails; the result is cropped to a circle.
                    val builder = GlideUtils.getRequestManager(itemView.context).load(receivedMessageInfo.getAvatarUrl()).placeholder(R.drawable.tw_small_image_holder).error(R.drawable.tw_small_image_holder)
                    builder.circleCrop().into(binding.imgAvatar);
                    binding.imgIcon.setImageResource(R.drawable.notification_message)
                    binding.tvTitle.text = EmailValidator.toStyledText(itemView.context.getString(R.string.tw_notifications_message_received, receivedMessageInfo.getSenderName()))
                } else if (notificationType is Notification.LikeInfo) {
                    binding.imgAvatar.setImageResource(R.mipmap.tw_app_icon)
                    binding.imgIcon.setImageResource(R.drawable.notification_like)
                    binding.tvTitle.text = notification.getMessage()
                } else if (notificationType is Notification.HiInfo) {
                    val info = notificationType as Notification.HiInfo
                    val builder2 = GlideUtils.getRequestManager(itemView.context).load(info.getAvatarUrl()).placeholder(R.drawable.tw_small_image_holder).error(R.drawable.tw_small_image_holder)
                    builder2.circleCrop().into(binding.imgAvatar);
                    binding.imgIcon.setImageResource(R.drawable.notification_hi)
                    binding.tvTitle.text = notification.getMessage()
                } else if (notificationType is Notification.WhoLikedMeInfo) {
                    val info = notificationType as Notification.WhoLikedMeInfo
                    binding.imgAvatar.setImageResource(R.mipmap.tw_app_icon)
                    binding.imgIcon.setImageResource(R.drawable.notification_like)
                    // The count is formatted first and then inserted into the localized liked-me
                    // string.
                    binding.tvTitle.text = itemView.context.getString(R.string.tw_notifications_message_people_liked, EmailValidator.formatCount(itemView.context, info.getCount()))
                } else if (notificationType is Notification.WhoViewedMeInfo) {
                    val info = notificationType as Notification.WhoViewedMeInfo
                    binding.imgAvatar.setImageResource(R.mipmap.tw_app_icon)
                    binding.imgIcon.setImageResource(R.drawable.notification_viewed_me)
                    binding.tvTitle.text = itemView.context.getString(R.string.tw_notifications_message_people_viewed, EmailValidator.formatCount(itemView.context, info.getCount()))
                } else if (notificationType is Notification.MatchedInfo) {
                    val matchedInfo = notificationType as Notification.MatchedInfo
                    val builder3 = GlideUtils.getRequestManager(itemView.context).load(matchedInfo.getAvatarUrl()).placeholder(R.drawable.tw_small_image_holder).error(R.drawable.tw_small_image_holder)
                    builder3.circleCrop().into(binding.imgAvatar);
                    binding.imgIcon.setImageResource(R.drawable.notification_like)
                    binding.tvTitle.text = notification.getMessage()
                } else if ("media_rejected" == notificationType.getType()) {
                    binding.imgAvatar.setImageResource(R.mipmap.tw_app_icon)
                    binding.imgIcon.setImageResource(0)
                    binding.tvTitle.text = notification.getMessage()
                }
            // Read items use the normal typeface on a white background, while unread ones are bold
            // on the primary color at 20 percent alpha.
            if (notification.isRead()) {
                binding.tvTitle.typeface = Typeface.DEFAULT
                binding.tvContent.typeface = Typeface.DEFAULT
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.tw_whitePrimary))
            } else {
                binding.tvTitle.typeface = Typeface.DEFAULT_BOLD
                binding.tvContent.typeface = Typeface.DEFAULT_BOLD
                binding.root.setBackgroundColor(ColorUtils.withAlpha(ContextCompat.getColor(binding.root.context, R.color.tw_primaryColor), 0.2f))
            }
            // Relative time is computed off the main thread, then shown in the content line
            binding.root.autoDisposeScope().launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // With a one-second minimum resolution, an item created 90 seconds ago gives
                    // about "1 minute ago". getCreatedAt must return epoch milliseconds to match
                    // currentTimeMillis.
                    DateUtils.getRelativeTimeSpanString(notification.getCreatedAt(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS)
                }.let {
                    binding.tvContent.text = it
                }
            }
        }
    }

    init {
        this.listener = listener
    }
}
