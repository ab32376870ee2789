/*
 * Shows one chip per keyword, with the text bound into tvTag. The adapter works on its own copy of
 * the list, so later changes to the caller's list don't reach it, and getKeywords hands out
 * another copy. addKeyword appends at the end and announces only that single insert.
 */
package com.mingle.twine.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;

import java.util.ArrayList;
import java.util.List;

/** Chips of the keywords the AI generators write from; at most MAX_KEYWORDS of them. */
public class AiKeywordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The size check runs before the text check, so once five keywords are held every call returns
     * false, even one with blank text.
     */
    private static final int MAX_KEYWORDS = 5;
    private final List<String> keywords;

    public AiKeywordsAdapter(List<String> keywords) {
        this.keywords = new ArrayList<>(keywords);
    }

    public List<String> getKeywords() {
        return new ArrayList<>(keywords);
    }

    /** Adds the trimmed text; false when the list is full (blank text is not added either). */
    public boolean addKeyword(String keyword) {
        // A null keyword is treated as empty; for example " travel " is stored as "travel".
        String text = keyword == null ? "" : keyword.trim();
        if (keywords.size() >= MAX_KEYWORDS) return false;
        if (!text.isEmpty()) {
            keywords.add(text);
            notifyItemInserted(keywords.size() - 1);
        }
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ai_keyword_item, parent, false);
        // An anonymous subclass is needed because ViewHolder is abstract; the chip view is looked
        // up again on each bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView tag = holder.itemView.findViewById(R.id.tvTag);
        tag.setText(keywords.get(position));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }
}
