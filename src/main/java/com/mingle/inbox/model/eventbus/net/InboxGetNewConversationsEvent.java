package com.mingle.inbox.model.eventbus.net;

public class InboxGetNewConversationsEvent extends InboxBaseEvent {
    private final boolean forRequests;

    public InboxGetNewConversationsEvent(boolean forRequests) {
        this.forRequests = forRequests;
    }

    /** True for the list of conversation requests, false for the inbox itself. */
    public boolean isForRequests() {
        return forRequests;
    }
}
