/*
 * Keeps its own copy of the users, replaced whole by setItems, which redraws every row. Each bound
 * row loads its user's avatar through the given Glide requests and sends taps to the listener set
 * at tap time.
 */
package app.chat

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.countdown.GlideRequests
import com.mingle.twine.databinding.LayoutNewfaceItemBinding
import com.mingle.twine.models.FeedUser

/** The inbox's row of new faces: one avatar per user; a tap reports the user. */
class FeedUserAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<FeedUserAdapter.ViewHolder>() {

    private val items = ArrayList<FeedUser>()
    private var clickListener: FeedUserClickListener? = null

    fun setClickListener(listener: FeedUserClickListener?) {
        clickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(users: List<FeedUser>) {
        items.clear()
        // The rows read this list, not the caller's, so later changes to the caller's list show
        // only after the next setItems.
        items.addAll(users)
        notifyDataSetChanged()
    }

    /**
     * Positions outside 0 until getItemCount() throw IndexOutOfBoundsException.
     */
    fun getItem(position: Int): FeedUser = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutNewfaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = items[position]
        requestManager.load(user.avatarUrl).into(holder.binding.ivAvatar)
        // The lambda keeps the user bound here and reads clickListener only when tapped. So a
        // listener set or cleared after binding still applies, and a null listener makes the tap
        // do nothing.
        holder.binding.root.setOnClickListener { clickListener?.onItemClick(it, user) }
    }

    override fun getItemCount() = items.size

    class ViewHolder(val binding: LayoutNewfaceItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface FeedUserClickListener {
        fun onItemClick(v: View, item: FeedUser)
    }
}
