/*
 * Shows the generated texts as rows and tracks a single selected position. A tap moves the
 * selection, redraws the old and new rows and passes the tapped suggestion to the listener.
 * getSelectedSuggestion reads that same position, and updateSuggestions resets it together with
 * the whole list.
 */
package com.mingle.twine.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.AiGeneratedContent;

import java.util.ArrayList;
import java.util.List;

/** The texts the AI wrote; tapping one selects it and tells the listener. */
public class AiSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onSuggestionClick(AiGeneratedContent.Suggestion suggestion);
    }

    private final List<AiGeneratedContent.Suggestion> suggestions = new ArrayList<>();
    private final Listener listener;
    /**
     * NO_POSITION means nothing is selected; any other value is an index into suggestions.
     */
    private int selected = RecyclerView.NO_POSITION;

    public AiSuggestionsAdapter(List<AiGeneratedContent.Suggestion> suggestions, Listener listener) {
        this.suggestions.addAll(suggestions);
        this.listener = listener;
    }

    /** New suggestions clear the selection. */
    public void updateSuggestions(List<AiGeneratedContent.Suggestion> suggestions) {
        this.suggestions.clear();
        // A null list leaves the adapter empty.
        if (suggestions != null) this.suggestions.addAll(suggestions);
        selected = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public AiGeneratedContent.Suggestion getSelectedSuggestion() {
        return selected == RecyclerView.NO_POSITION ? null : suggestions.get(selected);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_ai_suggestion_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The root of the inflated layout must itself be a TextView for this cast to hold.
        TextView text = (TextView) holder.itemView;
        text.setText(suggestions.get(position).getContent());
        // Set on every bind because holders are reused, so a recycled row doesn't keep an old
        // selection.
        text.setSelected(position == selected);
        text.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, since rows can move
            // after binding; NO_POSITION means the holder no longer stands for a row, so the tap
            // is dropped.
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            int old = selected;
            selected = at;
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old);
            notifyItemChanged(at);
            if (listener != null) listener.onSuggestionClick(suggestions.get(at));
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }
}
