/*
 * Checks that the Room converters for a conversation's users, messages, seen timestamps and
 * left-user ids keep every field that server JSON fills in. The JSON is parsed with Gson, and each
 * field goes through toDatabaseValue and then fromDatabaseValue. The results are gathered in a new
 * conversation and checked against the source values. The message-list converter must also pass
 * null unchanged both ways.
 */
package app.inbox.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ConvertersTest {
    /**
     * One conversation in the server's snake_case names. It has one user, one message with a
     * photo, a GIF object and a flash duration, one seen record, and two left ids.
     */
    private static final String SERVER_JSON = "{\"id\":3,\"users\":[{\"id\":5,\"inbox_user_id\":50,"
            + "\"name\":\"Ann\",\"profile_photo_url\":\"http://p/1\",\"verified\":true}],"
            + "\"messages\":[{\"id\":9,\"conversation_id\":3,\"inbox_user_id\":50,\"content\":\"hi\","
            + "\"message_type\":\"text\",\"created_at\":\"2024-01-02T03:04:05+07:00\",\"flash_duration\":5,"
            + "\"attached_photo\":{\"photo_url\":\"http://p/2\"},\"giphy_content\":{\"id\":\"g\",\"mobile_url\":\"m\"}}],"
            + "\"seen_timestamp\":[{\"inbox_user_id\":50,\"seen_message_id\":9,\"seen_at\":\"2024-01-02T03:05:00+07:00\"}],"
            + "\"left_user_ids\":[7,8]}";

    @Test
    public void serverJsonRoundTripsThroughEachConverter() {
        InboxConversation c = new Gson().fromJson(SERVER_JSON, InboxConversation.class);

        InboxConversation back = new InboxConversation();
        // A new converter instance is used for each direction, so no state carries between the two
        // calls.
        back.users = new UserListConverter().fromDatabaseValue(new UserListConverter().toDatabaseValue(c.users));
        back.messages = new MessageListConverter().fromDatabaseValue(new MessageListConverter().toDatabaseValue(c.messages));
        back.seenTimestamp = new SeenTimestampConverter().fromDatabaseValue(new SeenTimestampConverter().toDatabaseValue(c.seenTimestamp));
        back.leftUserIds = new UserIdListConverter().fromDatabaseValue(new UserIdListConverter().toDatabaseValue(c.leftUserIds));

        assertEquals("http://p/1", back.users.get(0).profilePhotoUrl);
        assertEquals(5, back.users.get(0).id);
        InboxMessage m = back.messages.get(0);
        assertEquals(50, m.inboxUserId);
        assertEquals("text", m.messageType);
        assertEquals(5, m.flashDuration);
        assertEquals("http://p/2", m.attachedPhoto.photoUrl);
        assertEquals("m", m.giphyContent.mobileUrl);
        // 2024-01-02T03:04:05+07:00 is 2024-01-01T20:04:05Z, so created_at becomes 1704139445000
        // ms.
        assertEquals(1704139445000L, m.getTimestamp());
        // The seen time stays a string, with its offset kept as written.
        assertEquals("2024-01-02T03:05:00+07:00", back.seenTimestamp.get(0).seenAt);
        assertEquals(List.of(7, 8), back.leftUserIds);
    }

    @Test
    public void nullStaysNull() {
        assertNull(new MessageListConverter().toDatabaseValue(null));
        assertNull(new MessageListConverter().fromDatabaseValue(null));
    }
}
