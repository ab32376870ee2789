/*
 * Checks that a map of strings becomes plain-text request bodies under the same keys and in the
 * same order.
 */
package network.request;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Test;

public class MediaTypesTest {

    @Test
    public void wrapsEachValueAsPlainTextInItsOrder() throws Exception {
        // A linked map fixes the input order that the result must keep.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("name", "Ann");
        data.put("age", "31");

        LinkedHashMap<String, RequestBody> parts = MediaTypes.toRequestData(data);

        assertEquals(java.util.List.of("name", "age"), new java.util.ArrayList<>(parts.keySet()));
        RequestBody body = parts.get("name");
        assertEquals("text/plain; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        // The body's bytes are written out and read back to compare its content.
        body.writeTo(buffer);
        assertEquals("Ann", buffer.readUtf8());
    }
}
