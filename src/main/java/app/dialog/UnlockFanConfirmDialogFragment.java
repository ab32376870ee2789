/*
 * Confirmation dialog whose title and message come from the constructor and are shown as given.
 * Confirm and cancel hand the click to caller-set listeners without closing the dialog themselves.
 * The close button, or confirm or cancel with no listener set, closes it with state loss allowed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;

import app.binding.UnlockFanConfirmBinding;

public class UnlockFanConfirmDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private final CharSequence title;
    private final CharSequence message;

    private UnlockFanConfirmBinding binding;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Title and message live only in fields, not in arguments, so they are not saved with the
     * fragment state: the system's no-argument recreation shows neither.
     */
    public UnlockFanConfirmDialogFragment() {
        this(null, null);
    }

    public UnlockFanConfirmDialogFragment(CharSequence title, CharSequence message) {
        this.title = title;
        this.message = message;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_unlock_fan_confirm, container, false);
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // A set listener is called instead of dismissing, so closing after confirm or cancel is
        // the listener's job.
        if (view == binding.confirmButton && confirmListener != null) {
            confirmListener.onClick(view);
        } else if (view == binding.cancelButton && cancelListener != null) {
            cancelListener.onClick(view);
        } else {
            // Allowing state loss lets the dismissal go through even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        Dialog dialog = new Dialog(context, R.style.MediumDialogFragmentStyle);
        // The back key and outside taps do not cancel, which leaves closing to the buttons and
        // their listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
