/*
 * Carries the media messages of one conversation after a server call, with status and error from
 * the base class. The constructor keeps the list it is given, not a copy.
 */
package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

public class InboxConversationMediaChangedEvent extends InboxBaseEvent {
    private final int conversationId;
    private final ArrayList<InboxMessage> media;
    private final boolean refreshMessages;

    public InboxConversationMediaChangedEvent(int conversationId, ArrayList<InboxMessage> media, boolean refreshMessages) {
        this.conversationId = conversationId;
        this.media = media;
        this.refreshMessages = refreshMessages;
    }

    public int getConversationId() {
        return conversationId;
    }

    public ArrayList<InboxMessage> getMedia() {
        return media;
    }

    /**
     * True when receivers should also reload the conversation's messages, not only its media.
     */
    public boolean shouldRefreshMessages() {
        return refreshMessages;
    }
}
