/*
 * Reports deleting a conversation. The id and the conversation object are passed separately, so
 * the id can still be read when the conversation is null.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

public class InboxDeleteConversationEvent extends InboxBaseEvent {
    private final int conversationId;
    private final InboxConversation conversation;

    public InboxDeleteConversationEvent(int conversationId, InboxConversation conversation) {
        this.conversationId = conversationId;
        this.conversation = conversation;
    }

    public int getConversationId() {
        return conversationId;
    }

    public InboxConversation getConversation() {
        return conversation;
    }
}
