/*
 * Builds each row in code as a padded TextView: one per answer plus a trailing add row. The count
 * is therefore the list size plus one, and the add row sits at the position equal to the list
 * size. Answer rows show the answer text and report the answer bound with them, while the add row
 * reports only its position.
 */
package com.mingle.twine.views.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.PixelUtil;
import com.mingle.twine.models.UserQuestionAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile editor's row of answered questions, each 315dp wide, then one add item. A tap on an
 * answer opens it for editing; a tap on the add item asks for a new question.
 */
public class ProfileQuestionsAnswersEditableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onItemClick(int adapterPosition, UserQuestionAnswer userQuestionAnswer);

        void onAddClick(int adapterPosition);
    }

    private final List<UserQuestionAnswer> questionsAnswers;
    private final Listener listener;

    public ProfileQuestionsAnswersEditableAdapter(List<UserQuestionAnswer> questionsAnswers, Listener listener) {
        // A null list becomes empty, leaving just the add row at position 0.
        this.questionsAnswers = questionsAnswers != null ? questionsAnswers : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new TextView(parent.getContext());
        int padding = PixelUtil.dpToPx(parent.getContext(), 15);
        item.setPadding(padding, padding, padding, padding);
        // The width is fixed and the height wraps, so every card in the row is the same width
        // whatever its text.
        item.setLayoutParams(new RecyclerView.LayoutParams(PixelUtil.dpToPx(parent.getContext(), 315),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        // There is one view type, so a holder last bound as the add row can be rebound as an
        // answer. Each branch therefore sets both the text and the click listener.
        if (position == questionsAnswers.size()) {
            item.setText(R.string.profile_add);
            item.setOnClickListener(v -> listener.onAddClick(holder.getBindingAdapterPosition()));
            return;
        }
        UserQuestionAnswer questionAnswer = questionsAnswers.get(position);
        item.setText(questionAnswer.getAnswer());
        item.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition(), questionAnswer));
    }

    @Override
    public int getItemCount() {
        return questionsAnswers.size() + 1;
    }
}
