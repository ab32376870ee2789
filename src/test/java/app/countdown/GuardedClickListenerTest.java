/*
 * Checks that GuardedClickListener passes a click to onValidClick only when at least 500 ms have
 * passed since the last accepted click.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuardedClickListenerTest {

    @Test
    public void dropsClicksWithinTheIntervalOfTheLastAcceptedOne() {
        List<Long> accepted = new ArrayList<>();
        GuardedClickListener listener = new GuardedClickListener(500) {
            @Override
            public void onValidClick(View v) {
                accepted.add(SystemClock.elapsedRealtime());
            }
        };
        View view = new View(RuntimeEnvironment.getApplication());

        // Robolectric's SystemClock.setCurrentTimeMillis also moves elapsedRealtime, which is what
        // the recorder reads.
        SystemClock.setCurrentTimeMillis(1000);
        listener.onClick(view);
        SystemClock.setCurrentTimeMillis(1400);
        listener.onClick(view);   // throttled, and it keeps 1000 as the last accepted time
        SystemClock.setCurrentTimeMillis(1500);
        // At 1500, exactly 500 ms after 1000, the click is accepted. At 1999, only 499 ms after
        // 1500, it is dropped.
        listener.onClick(view);
        SystemClock.setCurrentTimeMillis(1999);
        listener.onClick(view);

        assertEquals(List.of(1000L, 1500L), accepted);
    }
}
