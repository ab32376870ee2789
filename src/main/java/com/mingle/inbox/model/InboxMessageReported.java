package com.mingle.inbox.model;

/**
 * A row of the local table of messages that the user has reported.
 */
public class InboxMessageReported {
    private long messageId;

    public InboxMessageReported(long messageId) {
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }
}
