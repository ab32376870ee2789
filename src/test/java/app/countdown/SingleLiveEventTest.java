/*
 * Checks that SingleLiveEvent hands each value to one observer only. With two observers, the first
 * one registered gets every value, and an observer added later gets no value that was already set.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingleLiveEventTest {

    @Test
    public void eachValueReachesOneObserverOnceAndNotOnResubscription() {
        // The owner stays RESUMED, so its observers are active and get values as soon as they are
        // set.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        event.observe(owner, first::add);
        event.observe(owner, second::add);

        event.setValue("a");
        event.setValue("b");
        List<String> late = new ArrayList<>();
        event.observe(owner, late::add);

        assertEquals(List.of("a", "b"), first);
        // The second observer never fires, and the late observer gets no replay of "b".
        assertEquals(List.of(), second);
        assertEquals(List.of(), late);
    }
}
