/*
 * Fills the shared confirm layout with the set-password title and the add-password prompt. The
 * confirm listener lives in a field, not in the arguments. So it must be set on each new instance,
 * and after the fragment is recreated it is absent.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.binding.ConfirmDialogBinding;

/** Offers to add a password to the account; confirming runs the listener and closes. */
public class AddPasswordPromptDialog extends SafeDialogFragment {
    private View.OnClickListener confirmClickListener;

    public static AddPasswordPromptDialog newInstance() {
        return new AddPasswordPromptDialog();
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, container, false);
        binding.titleText.setText(R.string.tw_set_password);
        binding.messageText.setText(R.string.knot3_3_add_password_prompt);
        binding.confirmButton.setOnClickListener(v -> {
            // With no listener set, confirm behaves like cancel and only closes.
            if (confirmClickListener != null) confirmClickListener.onClick(v);
            dismiss();
        });
        binding.cancelButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
