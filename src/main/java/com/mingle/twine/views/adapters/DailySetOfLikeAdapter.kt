package com.mingle.twine.views.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LikeItemBinding
import app.countdown.GlideUtils
import com.mingle.twine.models.FeedUser

/**
 * The daily set of users to like. A tap selects or unselects a user; after each change the
 * callback hears whether anything is selected, so the send button can follow.
 */
class DailySetOfLikeAdapter(private val onSelectionChanged: (Boolean) -> Unit) :
    RecyclerView.Adapter<DailySetOfLikeAdapter.ViewHolder>() {

    private val users = ArrayList<FeedUser>()
    private val selected = LinkedHashMap<Int, FeedUser>()

    @SuppressLint("NotifyDataSetChanged")
    fun setUsers(users: List<FeedUser>) {
        this.users.clear()
        this.users.addAll(users)
        selected.clear()
        notifyDataSetChanged()
        onSelectionChanged(false)
    }

    /** The selected users, in the order they were picked. */
    fun selectedUsers(): List<FeedUser> = selected.values.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LikeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]
        GlideUtils.getRequestManager(holder.binding.roundedImage.context)
            .load(user.avatarUrl)
            .into(holder.binding.roundedImage)
        holder.binding.image.visibility = if (selected.containsKey(user.id)) View.VISIBLE else View.INVISIBLE
        holder.binding.root.setOnClickListener {
            if (selected.remove(user.id) == null) {
                selected[user.id] = user
            }
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelectionChanged(selected.isNotEmpty())
        }
    }

    override fun getItemCount() = users.size

    class ViewHolder(val binding: LikeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
