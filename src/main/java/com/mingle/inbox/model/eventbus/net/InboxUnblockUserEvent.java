/*
 * Reports unblocking userId; getResult is simply the base status string, such as "success" or
 * "failed".
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxUnblockUserEvent extends InboxBaseEvent {
    private final int userId;

    public InboxUnblockUserEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getResult() {
        return getStatus();
    }
}
