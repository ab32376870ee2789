package com.mingle.inbox.interfaces;

import com.mingle.inbox.model.InboxConversation;

/**
 * The answer to a conversation fetched from the inbox server; onError gets the HTTP error, a 404
 * when there is no such conversation.
 */
public interface InboxGetConversationCallback {

    void onSuccess(InboxConversation conversation);

    void onError(Throwable throwable);
}
