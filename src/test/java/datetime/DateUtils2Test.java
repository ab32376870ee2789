/*
 * Checks date parsing and duration formatting. Strings with a Z take an ISO path, other strings
 * take the given pattern, and failed parses give null or 0.
 */
package datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.text.ParseException;
import java.util.Date;
import org.junit.Test;

public class DateUtils2Test {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    @Test
    public void stringsWithAZAreReadAsIsoDates() {
        assertEquals(1614834367000L, DateUtils2.parseDate("2021-03-04T05:06:07Z", PATTERN).getTime());
        assertEquals(1614834367890L, DateUtils2.parseToMillis("2021-03-04T05:06:07.890Z", PATTERN));
    }

    @Test
    public void otherStringsAreReadWithThePattern() {
        // The +0800 offset puts the instant 8 hours before the UTC reading: 1614834367000 −
        // 28800000 = 1614805567000.
        assertEquals(1614805567000L, DateUtils2.parseDate("2021-03-04T05:06:07+0800", PATTERN).getTime());
    }

    @Test
    public void failuresGiveNullOrZero() {
        assertNull(DateUtils2.parseDate(null, PATTERN));
        // This text contains a Z, so it takes the ISO path, yet it still yields null.
        assertNull(DateUtils2.parseDate("not a Zdate", PATTERN));
        assertEquals(0, DateUtils2.parseToMillis("", PATTERN));
        // Failing to parse gives 0 millis, not an exception, for both an empty string and one
        // without a Z.
        assertEquals(0, DateUtils2.parseToMillis("soon", PATTERN));
    }

    @Test
    public void isoDateFormatWritesUtcAndRejectsOnlyAnEmptySource() throws ParseException {
        IsoDateFormat format = new IsoDateFormat();

        assertEquals("2021-03-04T05:06:07Z", format.format(new Date(1614834367000L)));
        assertEquals(1614805567000L, format.parse("2021-03-04T05:06:07+08:00").getTime());
        // An unreadable source gives null, while an empty one throws.
        assertNull(format.parse("yesterday"));
        assertThrows(ParseException.class, () -> format.parse(""));
    }

    @Test
    public void durationsAreWrittenAsTheirCommentsSay() {
        // 125 seconds is 2 minutes and 5, with the seconds padded to two digits.
        assertEquals("2:05", DateUtils2.formatMinutesSeconds(125));
        // 1999 comes out as 1.9, not 2.0, so the tenth is dropped past rather than rounded.
        assertEquals("1.9", DateUtils2.formatSeconds(1999));
    }
}
