package util;

import java.util.Objects;

/**
 * Static helper only; throws NullPointerException carrying message when obj is null.
 */
public final class NullChecks {

    /**
     * Calls {@link Objects#requireNonNull(Object, String)} to perform the null check.
     */
    public static void requireNonNull(Object obj, String message) {
        Objects.requireNonNull(obj, message);
    }
}
