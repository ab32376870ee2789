/*
 * Checks that ActionTokenCache returns nothing at first, then returns each saved settings response
 * as equal, with the newer one replacing the older.
 */
package actiontoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.gson.Gson;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionTokenCacheTest {

    /**
     * Builds a response with one user-scope setting, whose path pattern is ^/users/\d+$ and whose
     * encrypted field is email. Only last_changed_at differs between calls.
     */
    private static ActionTokenSettingResponse response(String lastChangedAt) {
        return new Gson().fromJson("{\"settings\":[{\"scope\":\"user\",\"api_path_regex\":\"^/users/\\\\d+$\","
                + "\"encrypted_fields\":[\"email\"]}],\"last_changed_at\":\"" + lastChangedAt + "\"}",
                ActionTokenSettingResponse.class);
    }

    @Test
    public void savedSettingsReadBackNewestFirstAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(ActionTokenCache.get(context));

        ActionTokenSettingResponse first = response("2024-01-01T00:00:00Z");
        ActionTokenCache.save(context, first, null);
        assertEquals(first, ActionTokenCache.get(context));
        // The path pattern survives the cache: /users/42 matches ^/users/\d+$.
        assertTrue(ActionTokenCache.get(context).getSettings().get(0).matchesPath("/users/42"));

        ActionTokenSettingResponse second = response("2024-02-01T00:00:00Z");
        // The earlier response goes in as the second argument, and the later one is what get
        // returns afterwards.
        ActionTokenCache.save(context, second, first);
        assertEquals(second, ActionTokenCache.get(context));
    }
}
