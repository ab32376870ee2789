/*
 * Row for one inbox message whose tap toggles the message id in a selection list shared with the
 * caller, and whose date is shown only while the message is selected. After each toggle the
 * listener is told the row's position so the row can be redrawn from the updated list.
 */
package app.feed.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mingle.inbox.model.InboxMessage;

import app.countdown.DateFormatter;

import app.chat.MessageListAdapter;
import app.binding.AbstractMessageItemBinding;

import java.util.ArrayList;

public class InboxMessageViewHolder extends RecyclerView.ViewHolder {
    private final AbstractMessageItemBinding binding;
    private final MessageListAdapter.OnMessageActionListener listener;

    public InboxMessageViewHolder(View view, MessageListAdapter.OnMessageActionListener listener) {
        super(view);
        this.binding = AbstractMessageItemBinding.bind(view);
        this.listener = listener;
    }


    private void toggleSelection(ArrayList<Long> selected, InboxMessage message, View view) {
        if (selected.contains(message.getId())) {
            // Long.valueOf picks remove(Object), so the id is removed by value instead of being
            // taken as an index.
            selected.remove(Long.valueOf(message.getId()));
        } else {
            selected.add(message.getId());
        }
        try {
            if (listener != null) {
                // A row no longer bound to the adapter reports NO_POSITION, and then no callback
                // is made.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getBindingAdapterPosition());
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the listener are printed and swallowed, leaving the toggle in
            // place.
            e.printStackTrace();
        }
    }

    public void bind(InboxMessage message, ArrayList<Long> selected) {
        // Empty content and the matched notice, compared ignoring case, get no text, no date and
        // no click handler.
        if (!TextUtils.isEmpty(message.getContent()) && !"You two have been matched!".equalsIgnoreCase(message.getContent())) {
            binding.messageText.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            binding.messageText.setText(message.getContent());
            binding.dateText.setText(DateFormatter.formatDate(context, message.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));
            if (selected.contains(message.getId())) {
                binding.dateText.setVisibility(View.VISIBLE);
            } else {
                binding.dateText.setVisibility(View.GONE);
            }
            binding.messageLayout.setOnClickListener(view -> toggleSelection(selected, message, view));
        } else {
            binding.messageText.setVisibility(View.GONE);
            binding.dateText.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from toggling the message it showed
            // before.
            binding.messageLayout.setOnClickListener(null);
        }
    }

}
