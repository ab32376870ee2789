package app.countdown;

import java.text.ParseException;
import java.util.Date;

import datetime.DateHelper;

/**
 * Reads the ISO 8601 timestamps the server sends, such as "2021-03-04T05:06:07Z".
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** Throws ParseException when the text is not such a timestamp. */
    public static Date parse(String text) throws ParseException {
        Date date = text != null ? DateHelper.parseDate(text) : null;
        if (date == null) {
            throw new ParseException("Unparseable date: " + text, 0);
        }
        return date;
    }

    /** Whole days from the timestamp until now; 0 when the text is missing or unreadable. */
    public static int daysSince(String text) {
        try {
            return (int) ((System.currentTimeMillis() - parse(text).getTime()) / 86_400_000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
