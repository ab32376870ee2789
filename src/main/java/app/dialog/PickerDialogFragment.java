/*
 * Stores min, max and the starting value in arguments so they survive recreation, then builds an
 * AlertDialog around a NumberPicker from them. OK passes the picked number to the listener as a
 * decimal string, and Cancel just closes. The listener is held only in a field and is not restored
 * with the arguments.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/** Picks a whole number between min and max, starting at current; OK hands it to the listener. */
public class PickerDialogFragment extends androidx.fragment.app.DialogFragment {
    private static final String ARG_MIN = "ARG_MIN";
    private static final String ARG_MAX = "ARG_MAX";
    private static final String ARG_CURRENT = "ARG_CURRENT";

    private PickerListener listener;

    public static PickerDialogFragment newInstance(int min, int max, String current) {
        PickerDialogFragment fragment = new PickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MIN, min);
        args.putInt(ARG_MAX, max);
        args.putString(ARG_CURRENT, current);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(args.getInt(ARG_MIN));
        picker.setMaxValue(args.getInt(ARG_MAX));
        // A null or non-numeric current, such as "abc", makes parseInt throw, and the picker then
        // starts at min; newInstance(18, 99, "25") starts at 25.
        try {
            picker.setValue(Integer.parseInt(args.getString(ARG_CURRENT)));
        } catch (NumberFormatException e) {
            picker.setValue(args.getInt(ARG_MIN));
        }
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The value is read when OK is pressed, so it is whatever the wheel shows at
                    // that moment; a value of 30 arrives as "30".
                    if (listener != null) listener.onPicked(String.valueOf(picker.getValue()));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface PickerListener {
        void onPicked(String value);
    }
}
