package app.countdown;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    
    /**
     * One flag is shared by all observers, so each value reaches only the first observer that
     * checks it.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Deliver a value only while it is still pending
        super.observe(owner, data -> {
            // compareAndSet guarantees one delivery per setValue() call.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(data);
            }
        });
    }

    @Override
    public void setValue(final T value) {
        // Set before super.setValue so the flag is already true when the wrapped observer checks it.
        pending.set(true);
        super.setValue(value);
    }
}
