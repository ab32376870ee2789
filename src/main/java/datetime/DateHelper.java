package datetime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes and reads ISO 8601 timestamps such as "2021-03-04T05:06:07Z" or
 * "2021-03-04T05:06:07.890+08:00".
 */
public final class DateHelper {

    private DateHelper() {
    }

    /** Formats the instant in UTC, to the second, with a "Z" suffix. */
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Returns null when the whole text is not such a timestamp. */
    public static Date parseDate(String text) {
        String s = text.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        String pattern = s.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        ParsePosition position = new ParsePosition(0);
        Date date = new SimpleDateFormat(pattern, Locale.US).parse(s, position);
        return position.getIndex() == s.length() ? date : null;
    }
}
