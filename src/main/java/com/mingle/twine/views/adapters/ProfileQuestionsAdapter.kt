/*
 * Lists the given questions in order, one inflated row each showing the question's title. A click
 * passes the listener the holder's current binding position together with the question captured
 * when the row was bound.
 */
package com.mingle.twine.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mingle.twine.databinding.ViewProfileQuestionItemBinding
import com.mingle.twine.models.UserProfileProperty

/** The profile questions to pick from, one title a row; a tap reports the question. */
class ProfileQuestionsAdapter(
    private val questions: List<UserProfileProperty>,
    private val listener: Listener
) : RecyclerView.Adapter<ProfileQuestionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ViewProfileQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        holder.binding.tvQuestion.text = question.title
        // The question is the one bound to this row and is not re-read on click, while the
        // position is read when clicked.
        holder.binding.root.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, question) }
    }

    override fun getItemCount() = questions.size

    class ViewHolder(val binding: ViewProfileQuestionItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface Listener {
        fun onItemClick(position: Int, selectedQuestion: UserProfileProperty)
    }
}
