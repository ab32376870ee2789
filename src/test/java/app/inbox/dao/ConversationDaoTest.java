/*
 * Checks the inbox Room DAO on an in-memory database that each test instance builds and closes, so
 * no rows carry from one test to the next. Conversations are parsed from JSON with Gson, so the
 * nested users, messages, seen markers and left ids are stored by the DAO and then read back
 * through the same conversions.
 */
package app.inbox.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessageReported;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationDaoTest {
    /**
     * allowMainThreadQueries lets the DAO calls run directly on the test thread, because Room
     * otherwise rejects queries made on the main thread.
     */
    private final InboxDatabase db = Room.inMemoryDatabaseBuilder(
            RuntimeEnvironment.getApplication(), InboxDatabase.class).allowMainThreadQueries().build();
    private final ConversationDao dao = db.conversationDao();

    @After
    public void close() {
        db.close();
    }

    private static InboxConversation conversation(int id, String status) {
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"Ann\",\"status\":\"" + status + "\","
                + "\"users\":[{\"id\":5,\"inbox_user_id\":50,\"name\":\"Ann\"}],"
                + "\"messages\":[{\"id\":9,\"inbox_user_id\":50,\"content\":\"hi\"}],"
                + "\"seen_timestamp\":[{\"inbox_user_id\":50,\"seen_message_id\":9}],"
                + "\"new_messages_count\":2,\"left_user_ids\":[7],\"allow_inviting\":true}", InboxConversation.class);
    }

    @Test
    public void savesReadsReplacesAndDeletesConversations() {
        // Id 1 is inserted first as "unread" and then again as "read". The test expects the later
        // insert to replace the row: the status below reads "read" and the list size stays 2, not
        // 3.
        dao.insertConversation(conversation(1, "unread"));
        dao.insertConversations(List.of(conversation(1, "read"), conversation(2, "unread")));

        InboxConversation read = dao.getConversation(1);
        assertEquals("read", read.status);
        assertEquals("Ann", read.name);
        assertEquals(50, read.users.get(0).inboxUserId);
        assertEquals("hi", read.messages.get(0).content);
        assertEquals(9, read.seenTimestamp.get(0).seenMessageId);
        assertEquals(List.of(7), read.leftUserIds);
        assertEquals(2, read.newMessagesCount);
        assertTrue(read.allowInviting);
        // shouldMarkConversationAsSeen is absent from the JSON and is expected to come back false.
        assertFalse(read.shouldMarkConversationAsSeen);
        assertEquals(2, dao.observeConversations().blockingGet().size());

        dao.deleteConversation(1);
        assertNull(dao.getConversation(1));
        // With id 1 deleted, only conversation 2 remains, so it is the first element of the
        // observed list.
        assertEquals(2, dao.observeConversations().blockingGet().get(0).id);
    }

    @Test
    public void remembersReportedMessages() {
        // The same report id is inserted twice, and the second insert is expected not to throw; id
        // 10 was never inserted, so it reads as not reported.
        dao.insertReportedMessage(new InboxMessageReported(9));
        dao.insertReportedMessage(new InboxMessageReported(9));

        assertTrue(dao.isMessageReported(9));
        assertFalse(dao.isMessageReported(10));
    }
}
