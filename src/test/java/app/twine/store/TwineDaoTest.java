/*
 * Checks TwineDao on the app's shared TwineRoomDatabase instance instead of a per-test database.
 * For that reason the notification test measures counts against a value read first. Feed users,
 * the signed-in user, charms and notifications are each written and read back. Notifications carry
 * HiInfo data so the test can confirm that the stored info type survives the round trip.
 */
package app.twine.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.room.TwineRoomDatabase;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwineDaoTest {

    /**
     * The DAO is fetched through getInstance on every call instead of being kept in a field.
     */
    private static TwineDao dao() {
        return TwineRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).getTwineDao();
    }

    private static FeedUser feedUser(int id, String name) {
        FeedUser user = new FeedUser();
        user.id = id;
        user.name = name;
        return user;
    }

    /**
     * createdAt is the value deleteNotificationsBefore compares against, and read false is what
     * makes a notification count as pending.
     */
    private static Notification notification(long createdAt, boolean read) {
        Notification notification = new Notification();
        notification.setCreatedAt(createdAt);
        notification.setRead(read);
        notification.data = new Notification.HiInfo();
        return notification;
    }

    @Test
    public void feedUserIsFoundByUserIdAndInTheIdListAndDeletedById() {
        dao().insertFeedUsers(Arrays.asList(feedUser(7, "Ann"), feedUser(42, "Bo")));

        // FeedUser ids are ints, but the lookup takes a string, so "7" finds Ann.
        assertEquals("Ann", dao().getFeedUserByUserId("7").getName());
        // Three ids are asked for, but only 7 and 42 exist, so two rows come back; the missing 5
        // is skipped rather than raising an error.
        assertEquals(2, dao().queryFeedUsersByIds(Arrays.asList("7", "42", "5")).blockingGet().size());

        // deleteUsersByIds takes integer ids, unlike the string-keyed lookups.
        dao().deleteUsersByIds(Collections.singletonList(7));
        assertNull(dao().getFeedUserByUserId("7"));
        assertEquals("Bo", dao().getFeedUserByUserId("42").getName());
    }

    @Test
    public void usersTableGivesBackTheSavedUser() {
        dao().insertUser(new Gson().fromJson("{\"id\":3,\"name\":\"Cy\",\"email\":\"cy@x\",\"year_of_birth\":1990}", User.class));

        User user = dao().getUser();
        assertEquals(3, user.getId());
        assertEquals("Cy", user.getName());
        assertEquals("cy@x", user.getEmail());
        assertEquals(1990, user.getYearOfBirth());
    }

    @Test
    public void charmIsSavedReadByIdAndDeleted() {
        Charm charm = new Gson().fromJson("{\"id\":9,\"sender_id\":4,\"message\":\"hi\",\"status\":\"new\"}", Charm.class);
        dao().insertCharm(charm);

        // isSameAs compares the charm as inserted with the row read back by id 9.
        assertTrue(charm.isSameAs(dao().getCharmById(9)));
        dao().deleteCharm(charm);
        assertNull(dao().getCharmById(9));
    }

    @Test
    public void onlyPendingNotificationsCountUntilCompleted() {
        // before counts the pending rows already in the shared database. Of the three inserted
        // here, the one with read true is not counted, so the count rises by 2.
        long before = dao().countNotifications();
        long id = dao().insertNotification(notification(1_000L, false));
        dao().insertNotification(notification(2_000L, false));
        dao().insertNotification(notification(3_000L, true));

        assertEquals(before + 2, dao().countNotifications());
        assertEquals(before + 2, dao().getPendingNotifications().size());

        // updateNotificationStatus returns the number of rows it changed, which is 1 for this id.
        // It marks the row read, so the pending count drops to before + 1.
        assertEquals(1, dao().updateNotificationStatus(id));
        assertEquals(before + 1, dao().countNotifications());
        Notification completed = dao().getNotificationById(id);
        assertTrue(completed.isRead());
        assertTrue(completed.getInfo() instanceof Notification.HiInfo);
    }

    @Test
    public void deletingBeforeACutoffKeepsTheRowCreatedAtIt() {
        long older = dao().insertNotification(notification(4_999L, false));
        long atCutoff = dao().insertNotification(notification(5_000L, false));

        // With a cutoff of 5_000, the row at 4_999 is deleted and the row at 5_000 is kept, so the
        // comparison is strictly "before".
        dao().deleteNotificationsBefore(5_000L);

        assertNull(dao().getNotificationById(older));
        assertEquals(5_000L, dao().getNotificationById(atCutoff).getCreatedAt());
    }

    @Test
    public void clearAllTablesEmptiesThem() throws Exception {
        dao().insertFeedUser(feedUser(8, "Di"));
        dao().insertNotification(notification(6_000L, false));

        // clearAllTables runs on a separate thread that is joined, because Room refuses
        // clearAllTables on the main thread.
        Thread worker = new Thread(() -> TwineRoomDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        worker.start();
        worker.join();

        assertNull(dao().getFeedUserByUserId("8"));
        // The count is checked against 0 rather than a value read first, since clearAllTables
        // empties every table.
        assertEquals(0, dao().countNotifications());
        assertTrue(dao().getNotifications().isEmpty());
    }
}
