/*
 * Carries only the status and error of changing a conversation's status.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxUpdateConversationStatusEvent extends InboxBaseEvent {
}
