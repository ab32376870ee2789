/*
 * Reports updating an encounter like for one conversation, named by its id, with the base status
 * and error.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxUpdateEncounterLikeEvent extends InboxBaseEvent {
    private final int conversationId;

    public InboxUpdateEncounterLikeEvent(int conversationId) {
        this.conversationId = conversationId;
    }

    public int getConversationId() {
        return conversationId;
    }
}
