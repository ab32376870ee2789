/*
 * Pairs a fetched conversation with an inbox user id; status and error from the base class tell
 * whether the fetch worked, and the conversation may be absent on failure.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxConversation;

public class InboxGetConversationEvent extends InboxBaseEvent {
    private final InboxConversation conversation;
    private final int inboxUserId;

    public InboxGetConversationEvent(InboxConversation conversation, int inboxUserId) {
        this.conversation = conversation;
        this.inboxUserId = inboxUserId;
    }

    public InboxConversation getConversation() {
        return conversation;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }
}
