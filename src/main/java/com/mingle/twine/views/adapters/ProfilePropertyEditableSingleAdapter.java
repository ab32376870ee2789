package com.mingle.twine.views.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.twine.models.UserProfileProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of a profile property's options of which at most one is selected; tapping a chip selects
 * it. Options match the selection by value. Read-only lists ignore taps.
 */
public class ProfilePropertyEditableSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told after every change of the selection, with the number of selected items (0 or 1). */
    public interface Listener {
        void onDataSetChanged(int itemsCount);
    }

    private final List<UserProfileProperty> options;
    private final boolean readOnly;
    private final Listener listener;
    private UserProfileProperty selected;

    public ProfilePropertyEditableSingleAdapter(List<UserProfileProperty> options, UserProfileProperty selected, Listener listener) {
        this(options, selected, false, listener);
    }

    public ProfilePropertyEditableSingleAdapter(List<UserProfileProperty> options, UserProfileProperty selected, boolean readOnly, Listener listener) {
        this.options = options != null ? options : new ArrayList<>();
        this.readOnly = readOnly;
        this.listener = listener;
        for (UserProfileProperty option : this.options) {
            if (selected != null && TextUtils.equals(option.getValue(), selected.getValue())) {
                this.selected = option;
            }
        }
    }

    /** The selected option, or an empty property (no name, no value) when none is selected. */
    @NonNull
    public UserProfileProperty getSelectedItem() {
        return selected != null ? selected : new UserProfileProperty(0, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ProfilePropertyEditableAdapter.createChip(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserProfileProperty option = options.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(option.getName());
        chip.setSelected(option == selected);
        chip.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (readOnly || adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            selected = options.get(adapterPosition);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onDataSetChanged(1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
