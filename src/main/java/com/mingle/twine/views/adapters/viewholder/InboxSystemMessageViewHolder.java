/*
 * Binds a system message into the shared message item binding and keeps its date hidden until the
 * row is tapped. The selectedIds list belongs to the caller and is shared across rows, so a toggle
 * here changes what later binds show. After toggling, the holder reports its position to the click
 * listener.
 */
package com.mingle.twine.views.adapters.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractMessageItemBinding;
import app.countdown.DateFormatter;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;

import java.util.ArrayList;

/**
 * A system message row (view_system_message_item). A tap toggles the message id in the shared
 * selection list, which decides whether the date is shown, and reports the row through onItemClick.
 */
public class InboxSystemMessageViewHolder extends RecyclerView.ViewHolder {
    private final AbstractMessageItemBinding binding;
    private final InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener;

    public InboxSystemMessageViewHolder(View view, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener) {
        super(view);
        this.binding = AbstractMessageItemBinding.bind(view);
        this.clickListener = clickListener;
    }

    private void toggleSelection(ArrayList selectedIds, InboxMessage message) {
        // Ids are stored boxed as Long, so contains and remove match by value. Passing a Long
        // picks remove(Object), not the index overload.
        if (selectedIds.contains(Long.valueOf(message.id))) {
            selectedIds.remove(Long.valueOf(message.id));
        } else {
            selectedIds.add(Long.valueOf(message.id));
        }
        // The listener is skipped when absent or when the holder has no current position, but the
        // selection has already changed by then.
        if (clickListener != null && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            clickListener.onItemClick(getBindingAdapterPosition());
        }
    }

    /** Empty content and the match notice hide both the text and the date. */
    public void bind(InboxMessage message, ArrayList selectedIds) {
        if (!TextUtils.isEmpty(message.content) && !"You two have been matched!".equalsIgnoreCase(message.content)) {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(message.content);
            // The date is formatted on every bind, even while hidden, so showing it later needs
            // only a visibility change.
            binding.dateText.setText(DateFormatter.formatDate(itemView.getContext(), message.createdAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
            binding.dateText.setVisibility(selectedIds.contains(Long.valueOf(message.id)) ? View.VISIBLE : View.GONE);
            binding.messageLayout.setOnClickListener(view -> toggleSelection(selectedIds, message));
        } else {
            binding.messageText.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.GONE);
            // Clearing the listener matters because holders are reused: a row last bound to a
            // normal message would otherwise still toggle that message.
            binding.messageLayout.setOnClickListener(null);
        }
    }
}
