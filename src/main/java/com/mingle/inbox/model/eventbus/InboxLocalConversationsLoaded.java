package com.mingle.inbox.model.eventbus;

/**
 * Posted once the conversations kept on the device have been loaded.
 */
public class InboxLocalConversationsLoaded {
}
