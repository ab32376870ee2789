package com.mingle.inbox.model.eventbus.pusher;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when the partner has seen messages of a conversation.
 */
public class InboxConversationSeenEvent {
    @SerializedName("conversation_id")
    public Integer conversationId;

    public Integer getConversationId() {
        return conversationId;
    }
}
