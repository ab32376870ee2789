/*
 * Checks that PreferenceStore keeps its values per user id on one device, using users 1 and 2. A
 * value that was never set reads as 0, as an empty list or as enabled, depending on the setting.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void eachUserOfTheDeviceKeepsTheirOwnValues() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance();

        // Each setter writes under its own user id, so reading the other user afterwards gives the
        // default 0 or 0L.
        store.setLoginBonusDay(context, 1, 120);
        store.setConsentExpiry(context, 2, 5_000L);

        assertEquals(120, store.getLoginBonusDay(context, 1));
        assertEquals(0, store.getLoginBonusDay(context, 2));
        assertEquals(0L, store.getConsentExpiry(context, 1));
        assertEquals(5_000L, store.getConsentExpiry(context, 2));
    }

    @Test
    public void usersLikedFromTheDailySetAreSeenByTheFeed() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance();

        // Ids saved as strings come back from getSeenUserIds as integers. Both sides are compared
        // as sets, so the order of the ids is not checked.
        store.saveDailyLikedUsers(context, 1, Arrays.asList("7", "42"));

        assertEquals(new HashSet<>(Arrays.asList(7, 42)), new HashSet<>(store.getSeenUserIds(context, 1)));
        assertEquals(Collections.emptyList(), store.getSeenUserIds(context, 2));
    }

    @Test
    public void theDailySetStopsOnceItsBoxIsTicked() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance();

        // The daily set is enabled by default and turns off once the checked flag is set for that
        // same user.
        assertTrue(store.isDailySetEnabled(context, 1));
        store.setDailySetOfLikesChecked(context, 1, true);
        assertFalse(store.isDailySetEnabled(context, 1));
    }
}
