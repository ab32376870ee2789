/*
 * Shared base for the about-you, education and occupation dialogs. It holds the InputListener
 * those dialogs call with their type (0, 1 or 2), and keeps each dialog registered with
 * PendingEventQueue across recreation and dismissal.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.countdown.PendingEventQueue;

public abstract class BaseInputDialog extends SafeDialogFragment {

    /**
     * Not saved with the fragment: a recreated instance has a null listener until setInputListener
     * is called again.
     */
    protected InputListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an instance restored from saved state enqueues itself here; a fresh instance is not
        // enqueued by this method.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes this dialog from the queue before the framework's own dismiss handling runs.
        PendingEventQueue.getInstance().dismiss(this);
        super.onDismiss(dialog);
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onNotNow(int type);

        void onSubmitted(int type, String input);

        void onRemindLater(int type);
    }
}
