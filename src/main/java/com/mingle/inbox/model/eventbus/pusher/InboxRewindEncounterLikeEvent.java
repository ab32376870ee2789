package com.mingle.inbox.model.eventbus.pusher;

import com.google.gson.annotations.SerializedName;

/**
 * Pushed when the partner takes back the like of an encounter conversation.
 */
public class InboxRewindEncounterLikeEvent {
    @SerializedName("conversation_id")
    public Integer conversationId;
}
