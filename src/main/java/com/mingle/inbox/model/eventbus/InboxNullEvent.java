package com.mingle.inbox.model.eventbus;

/**
 * Posted when the inbox service got nothing where it expected data; the message says what.
 */
public class InboxNullEvent {
    private final String message;

    public InboxNullEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
