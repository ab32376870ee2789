package app.compat;

import android.text.TextUtils;

/** Text helpers of the place search and the selection lists. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without leading and trailing whitespace. */
    public static String trim(CharSequence text) {
        return text.toString().trim();
    }

    /** Two texts are equal when both are null or they hold the same characters (case ignored if asked). */
    public static boolean equals(CharSequence a, CharSequence b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.toString().equalsIgnoreCase(b.toString()) : TextUtils.equals(a, b);
    }
}
