// Stand-in for j$.util.DesugarTimeZone (the class core library desugaring adds); the JVM's TimeZone does it.
package j$.util;

import java.util.TimeZone;

public final class DesugarTimeZone {
    private DesugarTimeZone() {
    }

    public static TimeZone getTimeZone(String id) {
        return TimeZone.getTimeZone(id);
    }
}
