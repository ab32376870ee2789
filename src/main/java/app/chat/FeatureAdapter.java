/*
 * Lists text lines through ListAdapter, whose diffing treats two equal strings as the same item
 * with the same content. getItemCount caps the visible count only in COLLAPSE mode. The
 * no-argument constructor passes a null mode and no real cap, so every submitted line shows.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PowerAccountDescBaseBinding;

/**
 * The power account benefits as a list of lines. Collapsed, it shows at most maxItems of them.
 */
public class FeatureAdapter extends ListAdapter<String, FeatureAdapter.Feature> {
    public enum Mode {
        COLLAPSE
    }

    private final Mode mode;
    private final int maxItems;

    /** Every item shown. */
    public FeatureAdapter() {
        this(null, Integer.MAX_VALUE);
    }

    public FeatureAdapter(Mode mode, int maxItems) {
        super(new DiffUtil.ItemCallback<String>() {
            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.mode = mode;
        this.maxItems = maxItems;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // For example, seven submitted lines in COLLAPSE mode with maxItems 3 show three rows. The
        // other four stay in the current list but are never bound.
        return mode == Mode.COLLAPSE ? Math.min(count, maxItems) : count;
    }

    @NonNull
    @Override
    public Feature onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Feature(PowerAccountDescBaseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Feature holder, int position) {
        // getItem reads ListAdapter's current list, which is set through submitList.
        holder.binding.tvPowerAccountDesc.setText(getItem(position));
    }

    public static class Feature extends RecyclerView.ViewHolder {
        final PowerAccountDescBaseBinding binding;

        Feature(PowerAccountDescBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
