/*
 * Checks SessionManager's signed-in user: what saveUser keeps for a later start, what clear
 * removes, and the block, flag, hi, match and inbox lookups. Calls go through the shared
 * getInstance object. A new SessionManager stands for the next start of the app, so it sees only
 * what was stored. Every test begins and ends signed out through clear.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.room.TwineRoomDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final SessionManager session = SessionManager.getInstance();

    private static User user(String json) {
        return new Gson().fromJson(json, User.class);
    }

    private static FeedUser feedUser(int id) {
        FeedUser feedUser = new FeedUser();
        feedUser.id = id;
        return feedUser;
    }

    /**
     * It is annotated both Before and After, so a user left behind by a failed test cannot carry
     * into the next one.
     */
    @Before
    @After
    public void signOut() {
        session.clear();
    }

    @Test
    public void savedUserIsBackWithItsTokensWhenTheAppStartsAgain() {
        session.saveUser(user("{\"id\":4,\"name\":\"Ann\",\"auth_token\":\"t-4\",\"main_auth_token\":\"m-4\",\"inbox_user_id\":40}"));
        session.savePushToken("push-1");
        // Kept in memory only: the next start still finds the stored copy.
        session.updateUser(user("{\"id\":4,\"name\":\"Changed\"}"));

        // The fresh instance reads only the stored copy, so it returns "Ann" and the tokens from
        // saveUser, not the later in-memory name.
        User restored = new SessionManager().getUser();
        assertEquals("Ann", restored.getName());
        assertEquals("t-4", restored.getAuthToken());
        assertEquals("m-4", restored.getMainAuthToken());
        assertEquals(40, restored.getInboxUserId());
        // savePushToken is expected to write the device token into AppPrefs.
        assertEquals("push-1", AppPrefs.getInstance().getDeviceToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clearedSessionIsGoneFromMemoryAndStore() {
        session.saveUser(user("{\"id\":4,\"auth_token\":\"t-4\"}"));

        session.clear();

        assertTrue(session.isLoggedOut());
        // After clear, both a fresh instance and the Room user row read null.
        assertNull(new SessionManager().getUser());
        assertNull(TwineRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).getTwineDao().getUser());
    }

    @Test
    public void blockedUserCannotChatOrNotifyAndStaysBlockedAfterRestart() {
        session.saveUser(user("{\"id\":1,\"blocked_user_ids\":[3]}"));

        session.blockUser(5);
        session.blockUser(5);

        // Blocking 5 twice still leaves only two ids, 3 from the JSON and 5 once, so a duplicate
        // block is not added.
        assertEquals(2, session.getUser().getBlockedUserIds().length);
        assertFalse(session.canChatWith(5));
        // User 3 was blocked only through the JSON list, and shouldNotify still refuses it.
        assertFalse(session.shouldNotify(3));
        assertTrue(session.canChatWith(6));
        assertTrue(new SessionManager().isBlocked(5));
    }

    @Test
    public void flaggedUserCountsAsReportedAndStaysFlaggedAfterRestart() {
        session.saveUser(user("{\"id\":1}"));
        // Before flagging, user 7 is not reported. After addFlaggedUser, both isFlagged and
        // hasReported turn true, and a fresh instance still sees the flag.
        assertFalse(session.hasReported(feedUser(7)));

        session.addFlaggedUser(7);

        assertTrue(session.isFlagged(feedUser(7)));
        assertTrue(session.hasReported(feedUser(7)));
        assertFalse(session.isFlagged(feedUser(8)));
        assertTrue(new SessionManager().isFlaggedUser(7));
    }

    @Test
    public void hiSentAndMatchesAreReadFromTheUser() {
        User user = user("{\"id\":1,\"matchIds\":[4]}");
        // The user is set only through updateUser, never saved. isSayHiSent(9) is true from the
        // say-hi count added here, while isMatched reads matchIds, so 4 matches and 9 does not.
        user.addSayHiCount(9, 1);
        session.updateUser(user);

        assertTrue(session.isSayHiSent(9));
        assertFalse(session.hasSentHi(8));
        assertTrue(session.isMatched(4));
        assertFalse(session.isMatched(9));
    }

    @Test
    public void inboxIsReadyOnlyOnceTheUserHasAnInboxId() {
        // The same user id is not ready without inbox_user_id and becomes ready once inbox_user_id
        // 12 is present.
        session.updateUser(user("{\"id\":1}"));
        assertFalse(session.isInboxUserReady());

        session.updateUser(user("{\"id\":1,\"inbox_user_id\":12}"));
        assertTrue(session.isInboxUserReady());
    }

    @Test
    public void withoutUserNobodyIsBlockedOrFlagged() {
        // With no user signed in, blockUser and addFlaggedUser are expected not to throw and to
        // leave nobody blocked or flagged.
        session.blockUser(5);
        session.addFlaggedUser(7);

        assertTrue(session.canChatWith(5));
        assertFalse(session.isFlaggedUser(7));
        assertFalse(session.isInboxUserReady());
    }
}
