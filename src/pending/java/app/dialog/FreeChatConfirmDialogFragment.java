/*
 * Confirmation dialog fed a title and a message from the constructor, with two arrangements chosen
 * by isPrimaryLayout. The primary arrangement shows the title, cancel and, when showExtraButton is
 * set, confirm; the other hides all three and shows only primaryButton. Confirm and cancel forward
 * to caller-set listeners without closing. The close button, primaryButton, and confirm or cancel
 * without a listener all dismiss with state loss allowed.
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

import app.binding.FreeChatConfirmBinding;

public class FreeChatConfirmDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private final CharSequence title;
    private final CharSequence message;
    private final boolean isPrimaryLayout;
    private final boolean showExtraButton;

    private FreeChatConfirmBinding binding;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * State is kept in constructor-set fields, not in arguments, so none of it is saved with the
     * fragment state: the system's no-argument recreation shows none of it.
     */
    public FreeChatConfirmDialogFragment() {
        this(null, null, false, false);
    }

    public FreeChatConfirmDialogFragment(CharSequence title, CharSequence message, boolean isPrimaryLayout, boolean showExtraButton) {
        this.title = title;
        this.message = message;
        this.isPrimaryLayout = isPrimaryLayout;
        this.showExtraButton = showExtraButton;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_free_chat_confirm, container, false);
        // Text is set even in the arrangement that hides the title, so only visibility differs
        // between the two.
        binding.titleText.setText(title);
        binding.messageText.setText(message);
        // For example, (true, false) shows the title and cancel only, while (false, true) still
        // shows just primaryButton, because showExtraButton is read only in this branch. The
        // no-argument constructor gives (false, false), the primaryButton arrangement.
        if (isPrimaryLayout) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.confirmButton.setVisibility(showExtraButton ? View.VISIBLE : View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.primaryButton.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.primaryButton.setVisibility(View.VISIBLE);
        }
        // Listeners go on all four controls whatever their visibility; hidden ones simply receive
        // no taps.
        binding.closeButton.setOnClickListener(this);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.primaryButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.confirmButton && confirmClickListener != null) {
            confirmClickListener.onClick(view);
        } else if (view == binding.cancelButton && cancelClickListener != null) {
            cancelClickListener.onClick(view);
        } else {
            // primaryButton and the close button always end up here.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        Dialog dialog = new Dialog(context, R.style.MediumDialogFragmentStyle);
        // Back and outside taps do not cancel.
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
