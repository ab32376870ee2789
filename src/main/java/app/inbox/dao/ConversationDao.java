/*
 * Declares inbox storage operations: inserting one or many conversations and reported message ids,
 * deleting a conversation by id, loading one or all conversations, and checking whether a message
 * id was reported.
 */
package app.inbox.dao;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessageReported;

import io.reactivex.Single;

import java.util.List;

public interface ConversationDao {
    Long insertConversation(InboxConversation conversation);

    void insertConversations(List<InboxConversation> conversations);

    Long insertReportedMessage(InboxMessageReported messageReported);

    void deleteConversation(int id);

    Single<List<InboxConversation>> observeConversations();

    boolean isMessageReported(long messageId);

    InboxConversation getConversation(int conversationId);
}
