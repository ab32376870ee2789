/*
 * Delivers one more page of messages for a conversation, with status and error from the base
 * class. The constructor keeps the given list rather than a copy.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

public class InboxGetMoreMessageEvent extends InboxBaseEvent {
    private final int conversationId;
    private final ArrayList<InboxMessage> messages;
    private final boolean hasMore;

    public InboxGetMoreMessageEvent(int conversationId, ArrayList<InboxMessage> messages, boolean hasMore) {
        this.conversationId = conversationId;
        this.messages = messages;
        this.hasMore = hasMore;
    }

    public int getConversationId() {
        return conversationId;
    }

    public ArrayList<InboxMessage> getMessages() {
        return messages;
    }

    /**
     * False once no further pages remain, so receivers can stop asking for older messages.
     */
    public boolean hasMore() {
        return hasMore;
    }
}
