/*
 * Holds a row with no bound content, built only on the view returned by the binding's w().
 */
package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseBinding;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public PlaceholderViewHolder(BaseBinding binding) {
        super(binding.w());
    }
}
