package app.countdown;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click listener that ignores clicks on the same view that follow the previous
 * click within the minimum interval.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private final long minIntervalMillis;

    private final Map<View, Long> lastClickTimes;

    public ThrottledClickListener() {
        // 600ms is the default timeout
        minIntervalMillis = 600;
        lastClickTimes = new WeakHashMap<>();
    }

    public ThrottledClickListener(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
        lastClickTimes = new WeakHashMap<>();
    }

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        Long prevClickTime = lastClickTimes.get(v);
        long clickTime = SystemClock.uptimeMillis();
        lastClickTimes.put(v, clickTime);

        if (prevClickTime == null
                || Math.abs(clickTime - prevClickTime) > minIntervalMillis) {
            onThrottledClick(v);
        }
    }
}
