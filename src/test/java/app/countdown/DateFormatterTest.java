/*
 * Checks DateFormatter.formatDate: a time from today shows only its clock time, an older time also
 * shows its date, and text that can't be parsed gives an empty string.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import datetime.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class DateFormatterTest {

    /**
     * Reads text such as 2020-03-04T05:06:07Z, where ZZZZZ accepts either Z or an offset such as
     * +07:00.
     */
    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    @Test
    public void aMessageOfTodayShowsItsTimeAndAnOlderOneItsDateToo() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        String today = DateHelper.formatDate(new java.util.Date(now));

        assertEquals(DateUtils.formatDateTime(context, now, DateUtils.FORMAT_SHOW_TIME),
                DateFormatter.formatDate(context, today, PATTERN));
        String older = DateFormatter.formatDate(context, "2020-03-04T05:06:07Z", PATTERN);
        // Either the year or the short month shows, depending on the locale's format.
        assertTrue(older, older.contains("2020") || older.contains("Mar"));
        // 1583298367000 ms is 2020-03-04T05:06:07Z, and the result must not be that time alone.
        assertNotEquals(DateUtils.formatDateTime(context, 1583298367000L, DateUtils.FORMAT_SHOW_TIME), older);
        assertEquals("", DateFormatter.formatDate(context, "not a date", PATTERN));
    }
}
