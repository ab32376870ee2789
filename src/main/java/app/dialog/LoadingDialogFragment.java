/*
 * Shows a bare ProgressBar as dialog content and turns off cancelling in onCreate, so back presses
 * and outside taps leave it open until code dismisses it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/** A spinner that cannot be cancelled, shown while something loads. */
public class LoadingDialogFragment extends SafeDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
