/*
 * Shows a dialog that cannot be cancelled, so its close button is the only way out for the user.
 * onCreateDialog turns off back-key and outside-touch cancelling. A click on the close button
 * dismisses it. Each dismissal reports itself to PendingEventQueue, and a fragment restored from
 * saved state enqueues itself there again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.binding.CloseableDialogBinding;
import app.countdown.PendingEventQueue;

public class CloseableDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private CloseableDialogBinding binding;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CloseableDialogBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.closeButton) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a recreated fragment, one with non-null saved state, enqueues itself again here,
        // passing false; a fresh fragment does not.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The queue is told before the base dismissal runs, whether the dismissal came from the
        // close button or from other code.
        PendingEventQueue.getInstance().dismiss(this);
        super.onDismiss(dialog);
    }
}
