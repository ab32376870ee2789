package com.mingle.inbox.model.eventbus;

/**
 * Posted when the number of unread inbox messages changes.
 */
public class InboxUnreadMessagesCountChangedEvent {
}
