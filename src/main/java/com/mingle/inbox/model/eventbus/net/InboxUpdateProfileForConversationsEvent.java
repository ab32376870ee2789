/*
 * Carries only the status and error of refreshing profiles across conversations.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxUpdateProfileForConversationsEvent extends InboxBaseEvent {
}
