package app.countdown;

import java.util.Collection;

public final class EmailValidator {

    private EmailValidator() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
