/*
 * Checks User as it is read from server JSON by Gson: account age and credit ranges, name and
 * status rules, power account expiry, survey rewards, unmet credit rules, the primary media URL
 * and say-hi counts. Dates are written relative to now, so each case lands well inside its range.
 * A saved session user changes some answers, so signOut clears the session before and after every
 * test to keep one test's user out of the next.
 */
package com.mingle.twine.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.SessionManager;
import com.google.gson.Gson;
import datetime.IsoDateFormat;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * Fields missing from the JSON keep their Java defaults, which is what the "{}" cases test.
     */
    private static User user(String json) {
        return new Gson().fromJson(json, User.class);
    }

    /**
     * Fractional days are allowed; for example −4.5 gives a time 388,800,000 ms in the past, which
     * keeps each date half a day away from any range boundary.
     */
    private static String daysFromNow(double days) {
        return new IsoDateFormat().format(new Date(System.currentTimeMillis() + (long) (days * DAY)));
    }

    @Before
    @After
    public void signOut() {
        SessionManager.getInstance().clear();
    }

    @Test
    public void accountAgeAndCreditsFallIntoTheirRanges() {
        // 4.5 days old falls in "4-7", and 91.5 days old falls past 90.
        assertEquals("4-7", user("{\"created_at\":\"" + daysFromNow(-4.5) + "\"}").getAccountAgeRange());
        assertEquals(">90", user("{\"created_at\":\"" + daysFromNow(-91.5) + "\"}").getAccountAgeRange());
        // A negative balance reads as 0 credits, and its range is "0".
        User broke = user("{\"credits\":-3}");
        assertEquals(0, broke.getCredits());
        assertEquals("0", broke.getCreditsRange());
        assertEquals("101-200", user("{\"credits\":150}").getCreditsRange());
    }

    @Test
    public void nameAndStatusRules() {
        // Accented letters, hyphens, apostrophes and spaces are allowed in names, but a digit is
        // not.
        assertTrue("Zoë-Ann O'Neil".matches(User.USERNAME_REGEX));
        assertFalse("Ann2".matches(User.USERNAME_REGEX));
        // The disallowed-character pattern matches "_" and "!", so stripping them from "A_n!n"
        // leaves "Ann".
        assertEquals("Ann", "A_n!n".replaceAll(User.USERNAME_REGEX_NOT_ALLOW, ""));
        assertTrue(user("{\"user_status\":\"BANNED\"}").isBanned());
        assertFalse(user("{}").isScammed());
    }

    @Test
    public void powerAccountExpiresOnceItsActiveUntilTimeHasPassed() {
        assertFalse(user("{\"power_account_active_until\":\"" + daysFromNow(1) + "\"}").isPowerAccountExpired());
        assertTrue(user("{\"power_account_active_until\":\"" + daysFromNow(-1) + "\"}").isPowerAccountExpired());
        // No end time counts as expired, and a lifetime account never expires.
        assertTrue(user("{}").isPowerAccountExpired());
        assertFalse(user("{\"lifetime_power_account\":true}").isPowerAccountExpired());
    }

    @Test
    public void surveyIsRewardableForTheSessionUserOnceItsTimeIsReached() {
        User past = user("{\"next_survey_rewardable_time_utc\":\"" + daysFromNow(-0.1) + "\"}");
        // The time has passed, but the user is not yet the session user, so the survey is not
        // rewardable.
        assertFalse(past.isSurveyRewardable());

        SessionManager.getInstance().saveUser(past);
        assertTrue(past.isSurveyRewardable());
        assertFalse(user("{\"next_survey_rewardable_time_utc\":\"" + daysFromNow(0.1) + "\"}").isSurveyRewardable());
        // A time that cannot be parsed gives false rather than an error.
        assertFalse(user("{\"next_survey_rewardable_time_utc\":\"tomorrow\"}").isSurveyRewardable());
    }

    @Test
    public void countsTheOpenWaysToEarnCreditsOnlyBelowTheRuleThreshold() {
        // %d is filled with the balance. The female rule has threshold 10, so 5 credits is below
        // it and 10 is not.
        String json = "{\"gender\":\"female\",\"looking_for\":\"male\",\"credits\":%d,\"channel_setting\":{\"credit_rules\":{"
                + "\"female_rule\":{\"credit_threshold\":10,\"limit\":3,\"survey_reward\":{\"credits\":5}},"
                + "\"male_rule\":{\"credit_threshold\":0}}}}";
        User poor = user(String.format(json, 5));
        SessionManager.getInstance().saveUser(poor);

        // Upload bonus unclaimed, the entry every user below the threshold gets, and the survey.
        assertEquals(3, poor.countUnmetCreditRules());
        // At exactly the threshold, no rule counts as unmet.
        assertEquals(0, user(String.format(json, 10)).countUnmetCreditRules());
    }

    @Test
    public void primaryMediaUrlPrefersThePhotoThenTheVideo() {
        // The photo wins when it has a URL. A photo without a URL falls back to the video, and no
        // media at all gives "".
        String videos = "\"primary_video_id\":2,\"videos\":[{\"id\":2,\"url\":\"https://x/v.mp4\"}]";

        assertEquals("https://x/p.jpg", user("{\"primary_photo_id\":1,\"photos\":[{\"id\":1,\"url\":\"https://x/p.jpg\"}],"
                + videos + "}").getPrimaryMediaUrl());
        assertEquals("https://x/v.mp4", user("{\"primary_photo_id\":1,\"photos\":[{\"id\":1}]," + videos + "}").getPrimaryMediaUrl());
        assertEquals("", user("{}").getPrimaryMediaUrl());
    }

    @Test
    public void sayHiCountsAddUpPerSenderAndNeverGoBelowZero() throws Exception {
        // Sender 7 gets 2 + 3 = 5. Sender 8 starts at 0 and stays at 0 after a decrement, and
        // sender 9 was never added, so it reads 0.
        User user = user("{}");
        user.addSayHiCount(7, 2);
        user.addSayHiCount(7, 3);
        user.addSayHiCount(8, 0);
        user.decrementSayHiCount(8);

        assertEquals(5, user.getSayHiCount(7));
        assertEquals(0, user.getSayHiCount(8));
        assertEquals(0, user.getSayHiCount(9));

        // A Java serialization round trip must carry the per-sender counts, so the map that holds
        // them is part of the serialized state.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(user);
        User copy = (User) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("kept by a serialized copy, as in a bundle", 5, copy.getSayHiCount(7));
    }
}
