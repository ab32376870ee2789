/*
 * A single-choice list with no title writes each tap into selectedOption. The positive and
 * negative buttons are rewired on show to onOption, which calls the matching host listener and
 * then closes the dialog.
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
 * Deleting the account without the rating question: the user picks keep (0) or delete (1) and
 * leaves through the second or the third button. The host reads the pick from getSelectedOption.
 */
public class SecondOptionDialog extends DialogFragment {
    /**
     * Its first value 0 checks the first option when the dialog opens.
     */
    private int selectedOption;
    private View.OnClickListener secondOptionListener;
    private View.OnClickListener thirdOptionListener;

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setOnSecondOptionListener(View.OnClickListener listener) {
        secondOptionListener = listener;
    }

    public void setOnThirdOptionListener(View.OnClickListener listener) {
        thirdOptionListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(R.array.knot3_3_delete_account_options, selectedOption, (d, which) -> selectedOption = which)
                .setPositiveButton(R.string.tw_ok, null)
                .setNegativeButton(R.string.tw_cancel, null)
                .create();
        // Buttons only exist after show; their new handlers replace AlertDialog's automatic
        // dismissal.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onOption(secondOptionListener, v));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onOption(thirdOptionListener, v));
        });
        return dialog;
    }

    /**
     * A null listener still closes the dialog; the host listener runs first, so it sees the pick
     * before dismissal.
     */
    private void onOption(View.OnClickListener listener, View v) {
        if (listener != null) listener.onClick(v);
        dismissAllowingStateLoss();
    }
}
