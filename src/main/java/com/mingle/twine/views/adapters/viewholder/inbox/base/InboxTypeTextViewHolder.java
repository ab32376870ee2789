/*
 * Binds a text message row by running the shared binding first, then putting the message's content
 * into the row's text view.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;

import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import app.viewholder.TextMessageViewHolder;

import java.util.ArrayList;

/** A text message row: the shared binding, then the message's text. */
public class InboxTypeTextViewHolder extends InboxMessageBaseViewHolder {
    /**
     * The same binding object the base class was given, typed so that getMessageText is available.
     */
    protected final TextMessageViewHolder textBinding;

    public InboxTypeTextViewHolder(TextMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        textBinding = binding;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        // Runs after super.bindMessage, so the text set here is what the row shows whatever the
        // base binding did.
        textBinding.getMessageText().setText(message.content);
    }
}
