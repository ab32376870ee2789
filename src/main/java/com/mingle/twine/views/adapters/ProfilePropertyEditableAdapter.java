/*
 * Keeps a selection list next to the options list. The constructor seeds it with each option whose
 * value equals that of some given selected item. Binding marks a chip selected when the list
 * contains its option, and a tap removes the option or appends it. After each toggle only the
 * tapped chip is redrawn and the listener gets the new count. createChip builds the chip view,
 * which the single-choice adapter reuses too.
 */
package com.mingle.twine.views.adapters;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.PixelUtil;
import com.mingle.twine.models.UserProfileProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips of a profile property's options of which any number are selected; tapping a chip toggles
 * it. Options match the selection by value. Read-only lists ignore taps.
 */
public class ProfilePropertyEditableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told after every change of the selection, with the number of selected items. */
    public interface Listener {
        void onDataSetChanged(int itemsCount);
    }

    private final List<UserProfileProperty> options;
    /**
     * Holds entries taken from options, not the passed-in items, so the later contains and remove
     * calls compare against the options' own objects.
     */
    private final ArrayList<UserProfileProperty> selected = new ArrayList<>();
    private final Listener listener;
    private final boolean readOnly;

    public ProfilePropertyEditableAdapter(List<UserProfileProperty> options, List<UserProfileProperty> selected, Listener listener) {
        this(options, selected, listener, false);
    }

    public ProfilePropertyEditableAdapter(List<UserProfileProperty> options, List<UserProfileProperty> selected, Listener listener, boolean readOnly) {
        this.options = options != null ? options : new ArrayList<>();
        this.listener = listener;
        this.readOnly = readOnly;
        for (UserProfileProperty option : this.options) {
            // Example: options with values a, b, c and selected items with values c and a give the
            // selection [a, c], in options order. Two null values also count as equal. The
            // contains check stops an option from being added twice when several items share its
            // value.
            for (UserProfileProperty item : selected != null ? selected : new ArrayList<UserProfileProperty>()) {
                if (item != null && TextUtils.equals(option.getValue(), item.getValue()) && !this.selected.contains(option)) {
                    this.selected.add(option);
                }
            }
        }
    }

    /** The selected options, in the order they were chosen. */
    @NonNull
    public ArrayList<UserProfileProperty> getSelectedItems() {
        // A copy, so callers can change it without touching the adapter's selection.
        return new ArrayList<>(selected);
    }

    /** A chip: the option's name, drawn in the primary colour while selected. */
    static TextView createChip(ViewGroup parent) {
        TextView chip = new TextView(parent.getContext());
        // Padding is 8dp at the top and bottom and twice that at the sides.
        int padding = PixelUtil.dpToPx(parent.getContext(), 8);
        chip.setPadding(padding * 2, padding, padding * 2, padding);
        chip.setGravity(Gravity.CENTER);
        // The first matching state set wins, so selected chips take the primary colour and all
        // others fall to the grey of the empty state set.
        chip.setTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(parent.getContext(), R.color.tw_primaryColor), 0xFF757575}));
        return chip;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(createChip(parent)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserProfileProperty option = options.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(option.getName());
        chip.setSelected(selected.contains(option));
        chip.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            // NO_POSITION occurs while the holder is being removed or the data is changing, and
            // reading options at it would fail.
            if (readOnly || adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            UserProfileProperty clicked = options.get(adapterPosition);
            // remove returns false when the option was not selected, which turns the tap into an
            // add, so one call both tests and toggles.
            if (!selected.remove(clicked)) {
                selected.add(clicked);
            }
            notifyItemChanged(adapterPosition);
            if (listener != null) {
                listener.onDataSetChanged(selected.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
