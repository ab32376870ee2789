package app.clickable;

import android.os.SystemClock;

public abstract class Throttle {

    private final long intervalMillis;
    private long lastCheckedTime;

    protected Throttle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * Returns true if less than the interval has passed since the last accepted call.
     * Otherwise records the current time as the last checked time and returns false.
     */
    protected boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        // lastCheckedTime starts at 0, so the first call passes unless fewer than intervalMillis
        // ms have passed since boot.
        long diff = now - lastCheckedTime;
        boolean isThrottle = diff < this.intervalMillis;
        // Throttled calls keep the old time: with interval 500 and last accepted 1000, a call at
        // 1400 is throttled and 1500 passes.
        if (!isThrottle) {
            lastCheckedTime = now;
        }
        return isThrottle;
    }
}
