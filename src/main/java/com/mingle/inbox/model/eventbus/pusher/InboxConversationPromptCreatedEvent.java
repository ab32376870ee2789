package com.mingle.inbox.model.eventbus.pusher;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when the server adds a prompt to a conversation.
 */
public class InboxConversationPromptCreatedEvent {
    @SerializedName("conversation_id")
    public Integer conversationId;
    @SerializedName("conversation_prompt_id")
    public Integer conversationPromptId;
    @SerializedName("is_conversation_request")
    public boolean isConversationRequest;
}
