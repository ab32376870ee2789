/*
 * Stores one notification in Room and builds a NotificationsViewModel, which loads it; the message
 * and unread flag are checked. Marking it read should clear the flag. Each LiveData value is
 * awaited by pumping the main looper, and all tables are cleared after the test.
 */
package viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mingle.twine.models.Notification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.twine.store.TwineStore;
import com.mingle.twine.room.TwineRoomDatabase;

/** The notification centre lists the stored notifications and marks one read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearStore() {
        // Without this the stored row would remain for later tests that use the database.
        TwineRoomDatabase.getInstance(app).clearAllTables();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus a main-looper idle, so about 2 s before giving
        // up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition still false after the last round fails the test here rather than at a later
        // null value.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void storedNotificationsAreListedAndOneIsMarkedRead() throws InterruptedException {
        Notification stored = new Notification();
        stored.message = "Ann liked you";
        // blockingGet waits for the insert, so the row exists before the model loads.
        TwineStore.insertNotificationAsync(stored).blockingGet();
        NotificationsViewModel model = new NotificationsViewModel(app);
        model.loadIfNeeded();
        await(() -> model.getNotifications().getValue() != null);
        assertEquals("Ann liked you", model.getNotifications().getValue().get(0).message);
        assertTrue(model.getHasUnread().getValue());

        model.markAsRead(model.getNotifications().getValue().get(0));
        // Waits for the update to be posted before checking that no unread notifications remain.
        await(() -> model.getUpdatedNotification().getValue() != null);
        assertFalse(model.getHasUnread().getValue());
    }
}
