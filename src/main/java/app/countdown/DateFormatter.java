package app.countdown;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import datetime.DateHelper;
import datetime.DateUtils2;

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

    /** As parse, but null when the text is missing or not such a timestamp. */
    public static Date parseDate(String text) {
        return text != null ? DateHelper.parseDate(text) : null;
    }

    /**
     * A message's time as the list shows it: the time alone for today, else the date and time.
     * "" when the text cannot be read.
     */
    public static String formatDate(Context context, String text, String pattern) {
        long millis = DateUtils2.parseToMillis(text, pattern);
        if (millis == 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)
                || now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        }
        return DateUtils.formatDateTime(context, millis, flags);
    }
}
