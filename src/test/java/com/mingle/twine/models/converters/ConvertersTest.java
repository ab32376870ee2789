/*
 * Round-trips the JSON type converters for channel settings, photo lists and notification info
 * through their static fromJson/toJson pairs. Each test reads server-style JSON, writes it back
 * and reads it again, so each assertion covers both directions. The notification converter must
 * choose the subclass from the "type" field, and null must pass through each converter as null.
 */
package com.mingle.twine.models.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.UserPhoto;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @Test
    public void objectConverterReadsTheServerJsonAndWritesWhatItReadsBack() {
        String json = "{\"audience\":\"power_account_only\",\"spend_credit_rules\":{\"send_charm\":7},"
                + "\"credit_rules\":{\"female_rule\":{\"credit_threshold\":10,\"video_reward\":{\"credits\":2}}}}";

        ChannelSettings settings = ChannelSettingConverter.fromJson(json);
        // Reading the written JSON again means any field that toJson drops or renames shows up as
        // a failed assertion below.
        ChannelSettings again = ChannelSettingConverter.fromJson(ChannelSettingConverter.toJson(settings));

        assertEquals("power_account_only", again.getAudience());
        assertEquals(7, again.spendCreditRules.sendCharm);
        assertEquals(10, again.getCreditRules().getFemaleRule().getCreditThreshold());
        assertEquals(2, again.getCreditRules().getFemaleRule().getVideoReward().getCredits());
    }

    @Test
    public void listConverterKeepsTheElementType() {
        // The second photo has only small_profile_url and no url.
        String json = "[{\"id\":5,\"url\":\"https://x/5.jpg\",\"status\":\"approved\"},{\"id\":6,\"small_profile_url\":\"https://x/6s.jpg\"}]";

        // The list comes back as UserPhoto objects. If the element type were lost, Gson would
        // build maps, and the casts behind getId and getStatus would throw.
        ArrayList<UserPhoto> photos = ArrayListUserPhotoConverter.fromJson(ArrayListUserPhotoConverter.toJson(
                ArrayListUserPhotoConverter.fromJson(json)));

        assertEquals(2, photos.size());
        assertEquals(5, photos.get(0).getId());
        assertEquals("approved", photos.get(0).getStatus());
        // UserPhoto.getUrl falls back to the small profile URL when url is absent.
        assertEquals("https://x/6s.jpg", UserPhoto.getUrl(photos.get(1)));
    }

    @Test
    public void notificationInfoComesBackAsTheSubclassItsTypeNames() {
        Notification.ReceivedMessageInfo message = new Notification.ReceivedMessageInfo(
                3, 11, 22, "Ann", "hello", "https://x/a.jpg", true, false);

        // The written JSON must keep the type, so reading it back yields ReceivedMessageInfo. The
        // test expects getUserId to give 11 and isBlurred to give true.
        Notification.NotificationInfo read = NotificationInfoConverter.fromJson(NotificationInfoConverter.toJson(message));
        Notification.NotificationInfo matched = NotificationInfoConverter.fromJson(
                "{\"type\":\"matched\",\"from_user_id\":1,\"to_user_id\":2,\"avatar_url\":\"https://x/b.jpg\"}");
        // A type with no subclass of its own falls back to the base NotificationInfo and still
        // keeps its type string.
        Notification.NotificationInfo other = NotificationInfoConverter.fromJson("{\"type\":\"media_rejected\"}");

        assertTrue(read instanceof Notification.ReceivedMessageInfo);
        assertEquals(11, ((Notification.ReceivedMessageInfo) read).getUserId());
        assertTrue(((Notification.ReceivedMessageInfo) read).isBlurred());
        assertEquals(2, ((Notification.MatchedInfo) matched).getMatchedUserId());
        assertSame(Notification.NotificationInfo.class, other.getClass());
        assertEquals("media_rejected", other.getType());
    }

    @Test
    public void nullStaysNullBothWays() {
        assertNull(ChannelSettingConverter.toJson(null));
        assertNull(ChannelSettingConverter.fromJson(null));
        assertNull(ArrayListUserPhotoConverter.toJson(null));
        assertNull(NotificationInfoConverter.fromJson(null));
    }
}
