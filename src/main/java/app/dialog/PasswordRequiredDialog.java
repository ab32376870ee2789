/*
 * Inflates the shared confirm layout, fills its title and message, and wires its two buttons:
 * confirm runs the listener given to setConfirmListener and then dismisses, while cancel only
 * dismisses.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.binding.ConfirmDialogBinding;

/** Tells that the action needs a password; confirming runs the listener (which opens the password screen). */
public class PasswordRequiredDialog extends SafeDialogFragment {
    private ConfirmListener confirmListener;

    public static PasswordRequiredDialog newInstance() {
        return new PasswordRequiredDialog();
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, container, false);
        binding.titleText.setText(R.string.tw_set_password);
        binding.messageText.setText(R.string.knot3_3_password_required);
        // The listener runs before dismiss, so it can still use the fragment; with no listener
        // set, or after the system recreates the fragment, confirm just closes the dialog.
        binding.confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        binding.cancelButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
