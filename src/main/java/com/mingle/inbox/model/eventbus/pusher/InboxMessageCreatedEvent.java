package com.mingle.inbox.model.eventbus.pusher;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when a message is created in a conversation of the user.
 */
public class InboxMessageCreatedEvent {
    @SerializedName("conversation_id")
    public Integer conversationId;
    @SerializedName("is_conversation_request")
    public boolean isConversationRequest;
    @SerializedName("is_system_message")
    private boolean systemMessage;

    public Integer getConversationId() {
        return conversationId;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    /** The system message of a new match. */
    public boolean isMatchMessage() {
        return systemMessage;
    }
}
