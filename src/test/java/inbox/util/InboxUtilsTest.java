/*
 * Checks how pushed message JSON is parsed and how conversations are sorted and judged unread,
 * using conversations built with only an id, a status and a last-message time.
 */
package inbox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class InboxUtilsTest {

    @Test
    public void pushedMessageWithOnlyAUserIdNamesItAsTheOpponent() {
        // The ids object carries only user_id.
        InboxMessage message = InboxUtils.parseInboxMessage("{\"id\":4,\"content\":\"hi\",\"ids\":{\"user_id\":12}}");

        assertEquals("hi", message.content);
        // That lone user_id becomes the opponent id, and the user id stays at its default of 0.
        assertEquals(12, message.getIds().getOpponentId());
        assertEquals(0, message.getIds().getUserId());
    }

    @Test
    public void unreadAndNewestFirst() {
        InboxConversation left = conversation(1, "LEFT", "2024-01-01T10:00:00+00:00");
        InboxConversation unread = conversation(2, "unread", "2024-01-03T10:00:00+00:00");
        InboxConversation read = conversation(3, "read", "2024-01-02T10:00:00+00:00");
        ArrayList<InboxConversation> list = new ArrayList<>(List.of(left, unread, read));

        InboxUtils.sortConversations(list);

        // The unread conversation is also the newest, and the left one is the oldest, so the
        // expected order is both unread-first and newest-first.
        assertEquals(List.of(unread, read, left), list);
        assertTrue(InboxUtils.isUnread(unread));
        assertFalse(InboxUtils.isUnread(left));
        // Either the upper-case status or the missing date keeps this one from counting as unread.
        assertFalse(InboxUtils.isUnread(conversation(4, "UNREAD", null)));
    }

    private static InboxConversation conversation(int id, String status, String lastMessageAt) {
        InboxConversation c = new InboxConversation();
        c.id = id;
        c.status = status;
        c.lastMessageCreatedAt = lastMessageAt;
        return c;
    }
}
