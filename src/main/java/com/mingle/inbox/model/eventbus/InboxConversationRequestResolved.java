package com.mingle.inbox.model.eventbus;

/**
 * Posted when a conversation request has been accepted or declined.
 */
public class InboxConversationRequestResolved {
}
