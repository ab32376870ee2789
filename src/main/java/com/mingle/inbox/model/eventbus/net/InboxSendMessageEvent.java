/*
 * Reports sending a message: the conversation it went to, whether that conversation was new, and a
 * reason string alongside the base status and error.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxSendMessageEvent extends InboxBaseEvent {
    private final int conversationId;
    private final boolean newConversation;
    private final String reason;

    public InboxSendMessageEvent(int conversationId, boolean newConversation, String reason) {
        this.conversationId = conversationId;
        this.newConversation = newConversation;
        this.reason = reason;
    }

    public int getConversationId() {
        return conversationId;
    }

    public String getReason() {
        return reason;
    }

    /** True when the message started a new conversation, whose id this event carries. */
    public boolean isNewConversation() {
        return newConversation;
    }

    /**
     * Compares case-insensitively, so "SUCCESS" also counts. A null status gives false rather than
     * an exception, because equalsIgnoreCase is called on the literal.
     */
    public boolean isSuccess() {
        return "success".equalsIgnoreCase(getStatus());
    }
}
