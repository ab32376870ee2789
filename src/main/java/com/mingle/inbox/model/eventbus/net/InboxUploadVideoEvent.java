/*
 * Reports a video upload for a conversation and carries the message it belongs to. getMessage and
 * getInboxMessage return the same object, which is kept without copying.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

public class InboxUploadVideoEvent extends InboxBaseEvent {
    private final int conversationId;
    private final InboxMessage message;

    public InboxUploadVideoEvent(int conversationId, InboxMessage message) {
        this.conversationId = conversationId;
        this.message = message;
    }

    public int getConversationId() {
        return conversationId;
    }

    public InboxMessage getMessage() {
        return message;
    }

    public InboxMessage getInboxMessage() {
        return message;
    }
}
