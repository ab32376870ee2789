package com.mingle.inbox.model.eventbus.net;

import com.mingle.inbox.model.response.CanSendMessageResponse;

/**
 * Whether the user may message receiverId; on failure the response is null and the error set.
 */
public class InboxCanSendMessageEvent extends InboxBaseEvent {
    private final int receiverId;
    private final CanSendMessageResponse response;

    public InboxCanSendMessageEvent(int receiverId, CanSendMessageResponse response) {
        this.receiverId = receiverId;
        this.response = response;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public int getUserId() {
        return receiverId;
    }

    public CanSendMessageResponse getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return getError();
    }
}
