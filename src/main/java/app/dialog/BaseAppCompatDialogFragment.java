package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.countdown.EmailValidator;

/**
 * An out-of-memory error while building the content is recorded and handled. The fragment then has
 * no view.
 */
public abstract class BaseAppCompatDialogFragment extends AppCompatDialogFragment {
    /**
     * Creates the content view for the {@link BaseAppCompatDialogFragment} to show.
     *
     * @param inflater           The inflater for you.
     * @param container          The parent container.
     * @param savedInstanceState The savedInstanceState from {@link BaseAppCompatDialogFragment}.
     * @return The content view.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return createContentView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError oom) {
            FirebaseCrashlytics.getInstance().recordException(oom);
            EmailValidator.handleOutOfMemory();
        }
        // Reached only when building the content failed.
        return null;
    }

    @Override
    public void dismiss() {
        // Dismissal does not check saved state, so it can be called after onSaveInstanceState.
        dismissAllowingStateLoss();
    }
}
