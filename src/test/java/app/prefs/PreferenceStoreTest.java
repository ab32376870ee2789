package app.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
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

        store.setLoginBonusDay(context, 1, 120);
        store.setConsentExpiry(context, 2, 5_000L);

        assertEquals(120, store.getLoginBonusDay(context, 1));
        assertEquals(0, store.getLoginBonusDay(context, 2));
        assertEquals(0L, store.getConsentExpiry(context, 1));
        assertEquals(5_000L, store.getConsentExpiry(context, 2));
    }
}
