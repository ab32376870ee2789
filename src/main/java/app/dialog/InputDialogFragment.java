/*
 * The title and message are stored in the arguments by newInstance, so they come back when the
 * fragment is recreated. The confirm listener is only a field and must be set again after that.
 * The cancel button of the shared layout is hidden, which leaves confirm as the only button.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ConfirmDialogBinding;

/** A title and a message with one button; the button runs the confirm listener and closes. */
public class InputDialogFragment extends SafeDialogFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";

    private View.OnClickListener confirmListener;

    public static InputDialogFragment newInstance(String title, String message) {
        InputDialogFragment fragment = new InputDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(inflater, container, false);
        // requireArguments() throws IllegalStateException for an instance not made through
        // newInstance. A null title or message shows as empty text.
        binding.titleText.setText(requireArguments().getString(ARG_TITLE));
        binding.messageText.setText(requireArguments().getString(ARG_MESSAGE));
        binding.cancelButton.setVisibility(View.GONE);
        binding.confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(v);
            // The listener runs before dismiss(); with none set, the button just closes the
            // dialog.
            dismiss();
        });
        return binding.getRoot();
    }
}
