/*
 * Reports refreshing the profile shown in one conversation. It carries the conversation's id and
 * the updated conversation object, which are passed separately, plus the base status and error.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

public class InboxUpdateProfileForConversationEvent extends InboxBaseEvent {
    private final int conversationId;
    private final InboxConversation conversation;

    public InboxUpdateProfileForConversationEvent(int conversationId, InboxConversation conversation) {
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
