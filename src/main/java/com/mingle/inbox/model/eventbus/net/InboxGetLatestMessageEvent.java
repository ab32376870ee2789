/*
 * Reports the newest message of a conversation by its id only, with hasMore telling whether more
 * messages remain to load. The message id is an int here, whereas InboxMessage keeps its id as a
 * long.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxGetLatestMessageEvent extends InboxBaseEvent {
    private final int conversationId;
    private final int messageId;
    private final boolean hasMore;

    public InboxGetLatestMessageEvent(int conversationId, int messageId, boolean hasMore) {
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.hasMore = hasMore;
    }

    public int getConversationId() {
        return conversationId;
    }

    public int getMessageId() {
        return messageId;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
