package app.countdown;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.u_2;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends u_2<T> {
    
    /**
     * One flag is shared by all observers, so each value reaches only the first observer that
     * checks it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    
    @Override
    public void i(LifecycleOwner owner, final Observer<? super T> observer) {
        // Deliver a value only while it is still pending
        super.i(owner, data -> {
            // compareAndSet guarantees one delivery per o() call.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(data);
            }
        });
    }

    @Override
    public void o(final T value) {
        // Set before super.o so the flag is already true when the wrapped observer checks it.
        pending.set(true);
        super.o(value);
    }
}
