package com.mingle.inbox.model.eventbus.net;

public class InboxGetOlderConversationsEvent extends InboxBaseEvent {
    private final boolean forRequests;

    public InboxGetOlderConversationsEvent(boolean forRequests) {
        this.forRequests = forRequests;
    }

    /** True for the list of conversation requests, false for the inbox itself. */
    public boolean isForRequests() {
        return forRequests;
    }
}
