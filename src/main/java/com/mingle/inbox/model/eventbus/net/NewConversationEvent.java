/*
 * Announces a new conversation by its id, with the base status and error.
 */
package com.mingle.inbox.model.eventbus.net;

public class NewConversationEvent extends InboxBaseEvent {
    private final int conversationId;

    public NewConversationEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
