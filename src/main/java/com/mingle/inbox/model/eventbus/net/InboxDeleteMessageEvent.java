/*
 * Reports a message deletion; it names only the conversation, not which message was removed.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxDeleteMessageEvent extends InboxBaseEvent {
    private final int conversationId;

    public InboxDeleteMessageEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
