/*
 * Lists ready-made messages, each shown as its content formatted with the partner's name. The
 * tapped message and its formatted text go to the listener. setItems replaces the whole list, and
 * the listener is read at tap time, so it can be set or changed after binding.
 */
package com.mingle.twine.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.IceBreakMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The ready-made first messages, each formatted with the partner's name; tapping one sends it. */
public class IceBreakerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnIceBreakerSelectListener {
        void onIceBreakerSelected(IceBreakMessage message, String formattedMessage);
    }

    private final String partnerName;
    private final List<IceBreakMessage> items = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnIceBreakerSelectListener listener;

    public IceBreakerAdapter(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setOnIceBreakerSelectListener(OnIceBreakerSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<IceBreakMessage> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** The position the list starts at: -1 while it is empty. */
    public int getIndexOfCurse() {
        return items.isEmpty() ? -1 : 0;
    }

    private String format(IceBreakMessage message) {
        // The content is used as a format pattern with the name as its only argument, so "Hi %s!"
        // becomes "Hi " plus the name plus "!". Locale.US keeps the formatting the same whatever
        // the device locale. Null content gives null text, both on screen and to the listener.
        return message.getContent() == null ? null : String.format(Locale.US, message.getContent(), partnerName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ice_break_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IceBreakMessage message = items.get(position);
        TextView text = holder.itemView.findViewById(R.id.tvIceBreak);
        text.setText(format(message));
        // The message is formatted again at tap time instead of reusing the text bound to the row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onIceBreakerSelected(message, format(message));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
