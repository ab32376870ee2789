/*
 * Confirmation dialog with a title, a message, a text for a second clickable view, and a flag that
 * shows or hides the confirm control, all taken from the constructor. binding.button is the
 * confirm control and binding.images the cancel one; each forwards to its listener when one is
 * set. Every other tap, including on binding.icon, dismisses with state loss allowed. Back and
 * outside taps do not cancel.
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

import app.binding.TextWithImagesBinding;

public class UnlockViewedMeConfirmDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private final String title;
    private final String message;
    private final String buttonText;
    private final boolean showSecondaryButton;

    private TextWithImagesBinding binding;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * All four values live only in fields, not in arguments, so they are not saved with the
     * fragment state: the system's no-argument recreation shows no texts and no confirm control.
     */
    public UnlockViewedMeConfirmDialogFragment() {
        this(null, null, null, false);
    }

    public UnlockViewedMeConfirmDialogFragment(String title, String message, String buttonText, boolean showSecondaryButton) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.showSecondaryButton = showSecondaryButton;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_unlock_viewed_me_confirm, container, false);
        // The title goes into subtitle, the message into title, and buttonText into images, the
        // view that acts as cancel.
        binding.subtitle.setText(title);
        binding.title.setText(message);
        binding.images.setText(buttonText);
        // With showSecondaryButton false the confirm control is gone, so only the cancel view and
        // the icon can be tapped.
        binding.button.setVisibility(showSecondaryButton ? View.VISIBLE : View.GONE);
        binding.icon.setOnClickListener(this);
        binding.button.setOnClickListener(this);
        binding.images.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // A set listener replaces dismissal, so closing after confirm or cancel is up to it;
        // without one the tap falls through to dismiss.
        if (view == binding.button && confirmClickListener != null) {
            confirmClickListener.onClick(view);
        } else if (view == binding.images && cancelClickListener != null) {
            cancelClickListener.onClick(view);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        Dialog dialog = new Dialog(context, R.style.MediumDialogFragmentStyle);
        // Back and outside taps are ignored.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
