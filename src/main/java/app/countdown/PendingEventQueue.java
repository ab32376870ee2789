/*
 * Process-wide singleton that shows dialog fragments and activity launches one at a time. Items
 * wait in insertion order, and only the head is shown, over the current activity taken from
 * TwineApplication. enqueue shows an item at once only when nothing is waiting; dismiss removes an
 * item and shows the new head. Activities pause and resume processing with
 * setPauseProcessDialogsQueue, and destroyProcessDialogsQueue drops their entry. DialogFragments
 * are added with commitAllowingStateLoss, and Class items start that activity.
 */
package app.countdown;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.twine.TwineApplication;

import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A global queue holding all events user would like to trigger UI interactions.
 */

public class PendingEventQueue {
    /**
     * contains and remove use equals, which for fragments means the same instance.
     */
    private final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    /** Screens that hold the queue back: nothing is shown over them while paused. */
    private final WeakHashMap<Activity, Boolean> paused = new WeakHashMap<>();

    /**
     * Does nothing while the current activity is paused. A fragment that is already added is not
     * added again, and a Class item needs a non-null activity to start.
     */
    private void showOrStart(Object e)  {
        Activity ctx = TwineApplication.getInstance().getCurrentActivity();
        if (Boolean.TRUE.equals(paused.get(ctx))) return;
        if (e instanceof DialogFragment) {
            Fragment fragment = (Fragment) e;
            if ((ctx instanceof AppCompatActivity) && !fragment.isAdded()) {
                final FragmentTransaction ft = ((AppCompatActivity)ctx).getSupportFragmentManager().beginTransaction();
                ft.add(fragment, fragment.getClass().getName());
                ft.commitAllowingStateLoss();
            }
        } else if (e instanceof Class && ctx != null) {
            Intent intent = new Intent(ctx, (Class<?>) e);
            ctx.startActivity(intent);
        }
    }

    public void dismiss(Object e) {
        // The next item is shown only when e was really in the queue, so dismissing an unknown
        // item changes nothing.
        if (queue.remove(e) && !queue.isEmpty()) {
            showOrStart(queue.peek());
        }
    }

    public void enqueue(Object e, boolean start) {
        // The item is shown before it is queued, and only if nothing was waiting. Otherwise it
        // waits until earlier items are dismissed.
        if (queue.isEmpty() && start)
            showOrStart(e);

        if (!queue.contains(e)) {
            queue.offer(e);
        }
    }

    private PendingEventQueue() {}

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final PendingEventQueue INSTANCE = new PendingEventQueue();
    }

    public static PendingEventQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void clear() {
        // Empties the queue without dismissing anything already on screen.
        queue.clear();
    }

    public void enqueue(Object frag) {
        enqueue(frag, true);
    }

    /** Takes back a dialog restored by the system, without showing anything. */
    public void register(Object e, boolean start) {
        enqueue(e, start);
    }

    /** A dialog that is not showing leaves the queue, and the next one is shown. */
    public void setDialogShowing(Object dialog, boolean showing) {
        if (showing) {
            enqueue(dialog, false);
        } else {
            dismiss(dialog);
        }
    }

    public void setPauseProcessDialogsQueue(Activity activity, boolean pause) {
        paused.put(activity, pause);
        // Resuming with a non-empty queue shows the head again. showOrStart skips a fragment that
        // is already added, so an open dialog is not duplicated.
        if (!pause && !queue.isEmpty()) {
            showOrStart(queue.peek());
        }
    }

    public void destroyProcessDialogsQueue(Activity activity) {
        // The WeakHashMap would drop a collected activity anyway; removing the entry here makes
        // that immediate.
        paused.remove(activity);
    }
}
