package com.mingle.inbox.interfaces;

import java.util.ArrayList;

/**
 * What InboxService asks of the app: the profiles of inbox users it does not know yet. The answers
 * go back through InboxService.updateConversationUsers and updateConversationsUsers.
 */
public interface InboxServiceCallback {

    void requestInboxUsers(int conversationId, ArrayList<Integer> inboxUserIds, boolean isSystemMessage);

    void requestInboxUsersForConversations(ArrayList<Integer> conversationIds, ArrayList<Integer> inboxUserIds);
}
