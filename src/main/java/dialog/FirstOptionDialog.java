/*
 * The list starts checked at selectedOption, and each tap stores the tapped index. The buttons are
 * created with no listener and rewired once the dialog shows. A press then calls the host's
 * listener and dismisses the dialog.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.innovate.HongKongSocial.R;

/**
 * The last step of deleting the account: the user picks keep (0) or delete (1), then answers
 * whether to rate the app (on) or not (off). The host reads the pick from getSelectedOption.
 */
public class FirstOptionDialog extends DialogFragment {
    /**
     * Starts at 0, so the first option is checked on the first show.
     */
    private int selectedOption;
    private View.OnClickListener optionOnListener;
    private View.OnClickListener optionOffListener;

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setOnOptionOnListener(View.OnClickListener listener) {
        optionOnListener = listener;
    }

    public void setOnOptionOffListener(View.OnClickListener listener) {
        optionOffListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.knot3_3_delete_account_rate)
                .setSingleChoiceItems(R.array.knot3_3_delete_account_options, selectedOption, (d, which) -> selectedOption = which)
                .setPositiveButton(R.string.knot3_3_rate_yes, null)
                .setNegativeButton(R.string.knot3_3_rate_no, null)
                .create();
        // The buttons exist only once the dialog shows; replacing their click handlers also stops
        // AlertDialog's own dismissal, which onOption does instead.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onOption(optionOnListener, v));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onOption(optionOffListener, v));
        });
        return dialog;
    }

    /**
     * The host's listener runs before dismissal, so it can still read getSelectedOption while the
     * dialog is attached.
     */
    private void onOption(View.OnClickListener listener, View v) {
        if (listener != null) listener.onClick(v);
        // This dismisses even when the host's state has already been saved, where dismiss() would
        // throw.
        dismissAllowingStateLoss();
    }
}
