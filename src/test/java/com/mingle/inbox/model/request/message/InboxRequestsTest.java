/*
 * Checks which fields the inbox report and broadcast requests put into toMap. Unset or empty
 * values are left out, while a boolean flag appears once it has been set, even to false.
 */
package com.mingle.inbox.model.request.message;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxRequestsTest {

    @Test
    public void reportCarriesOnlyTheReasonsFilledIn() {
        ReportMessage report = new ReportMessage(9, null, "messages/9/report");
        report.setCategory("spam");
        report.setLayer1Reason("");

        // The null second argument and the empty layer-1 reason are both absent, so only id and
        // category remain.
        assertEquals(Map.of("id", 9, "category", "spam"), report.toMap());
    }

    @Test
    public void broadcastSendsTheDirectChatFlagOnlyWhenSet() {
        BroadcastMessage broadcast = new BroadcastMessage(1, "hi", "broadcast");
        assertEquals(Map.of("id", 1, "message", "hi"), broadcast.toMap());

        broadcast.setSentDirectChatByAd(false);
        // Once set, the flag is sent even as false: the key is present with false, not missing.
        assertEquals(false, broadcast.toMap().get("sent_via_direct_chat"));
    }
}
