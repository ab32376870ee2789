package com.mingle.inbox.model.eventbus.pusher;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when a message of a conversation is deleted.
 */
public class InboxMessageDeletedEvent {
    @SerializedName("conversation_id")
    public Integer conversationId;
    @SerializedName("message_id")
    public int messageId;

    public Integer getConversationId() {
        return conversationId;
    }
}
