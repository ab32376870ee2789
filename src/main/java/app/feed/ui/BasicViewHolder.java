/*
 * Minimal RecyclerView holder that keeps its item view in the public root field for callers.
 */
package app.feed.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BasicViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public BasicViewHolder(View itemView) {
        super(itemView);
        root = itemView;
    }
}
