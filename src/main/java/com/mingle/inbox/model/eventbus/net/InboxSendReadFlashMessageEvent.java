/*
 * Carries only the status and error of marking a flash message read.
 */
package com.mingle.inbox.model.eventbus.net;

public class InboxSendReadFlashMessageEvent extends InboxBaseEvent {
}
