/*
 * Static helpers that format and parse dates with a pattern in the default locale, and format
 * durations. Parsing uses IsoDateFormat when the input contains a "Z" and SimpleDateFormat
 * otherwise. Failures are printed and turned into 0 or null instead of being thrown.
 */
package datetime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /**
     * Returns null instead of throwing when the pattern is invalid or formatting fails, since
     * every Throwable is caught.
     */
    public static String format2(Date date, String pattern) {
        try {
            java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat(pattern, Locale.getDefault());
            return simpleDateFormat.format(date);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static long parseToMillis(String dateString, String pattern) {
        // Null, empty and unparseable input all give 0, the same value the epoch itself gives.
        if (dateString == null || dateString.isEmpty()) {
            return 0;
        }

        try {
            DateFormat formatter;
            // Strings with a "Z" are parsed as ISO dates, others with the given pattern.
            if (dateString.contains("Z")) {
                formatter = new IsoDateFormat();
            } else {
                formatter = new SimpleDateFormat(pattern, Locale.getDefault());
            }
            return formatter.parse(dateString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unlike parseToMillis there is no check up front: a null string fails inside the try and,
     * like any parse failure, gives null.
     */
    public static Date parseDate(String dateString, String pattern) {
        Date retDate = null;
        try {
            DateFormat formatter;
            if (dateString.contains("Z")) {
                formatter = new IsoDateFormat();
            } else {
                formatter = new SimpleDateFormat(pattern, Locale.getDefault());
            }
            retDate = formatter.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retDate;
    }

    public static int currentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static String formatMinutesSeconds(long duration) {
        // Splits the value into whole groups of 60 and the remainder, padded to two digits: 125
        // gives "2:05" and 59 gives "0:59".
        long seconds = duration / 60;
        long milliseconds = duration % 60;
        return String.format(Locale.US, "%d:%02d", seconds, milliseconds);
    }

    public static String formatSeconds(long duration) {
        // Reads the value as milliseconds and keeps one truncated decimal: 1234 gives "1.2" and
        // 999 gives "0.9".
        long seconds = duration / 1000;
        long milliseconds = (duration % 1000) / 100;
        return String.format(Locale.US, "%d.%01d", seconds, milliseconds);
    }

    public static Date now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }
}
