package com.mingle.inbox.model.eventbus.net;

/**
 * The outcome of an inbox server call: status is "success" or "failed", error what went wrong.
 */
public class InboxBaseEvent {
    private String status;
    private Throwable error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
