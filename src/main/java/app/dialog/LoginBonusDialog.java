/*
 * Tells the user how many coins a login bonus earned, with one button that closes the dialog. The
 * coin count comes from the arguments and is written twice into an HTML-formatted description.
 * Dismissing removes the dialog from PendingEventQueue and then notifies a LoginBonusListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;

import app.binding.AbstractLoginBonusDialogBinding;
import app.countdown.PendingEventQueue;

public class LoginBonusDialog extends SafeDialogFragment {
    private int coins;
    private AbstractLoginBonusDialogBinding binding;
    private LoginBonusListener listener;

    public interface LoginBonusListener {

        void onDismiss();
    }

    public static LoginBonusDialog newInstance(int coins) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_EARN_COIN", coins);
        LoginBonusDialog dialog = new LoginBonusDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated via DataBindingUtil from the layout id and never attached to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login_bonus, container, false);
        binding.dismissButton.setOnClickListener(this::onDismissClicked);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, coins stays 0 and the description shows 0.
            coins = getArguments().getInt("EXTRA_EARN_COIN");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Non-cancelable, so back presses and outside taps leave it open; only the dismiss button
        // closes it.
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs the framework handling first, then the queue removal. The listener is called last,
        // after the queue has dropped this dialog.
        super.onDismiss(dialog);
        PendingEventQueue.getInstance().dismiss(this);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FROM_HTML_MODE_LEGACY needs API level N; older devices use the one-argument form. Both
        // branches fill the same two placeholders with coins, formatted in the default locale.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.descriptionText.setText(
                    Html.fromHtml(String.format(getString(R.string.login_bonus_description), coins, coins), Html.FROM_HTML_MODE_LEGACY)
            );
        } else {
            binding.descriptionText.setText(
                    Html.fromHtml(String.format(getString(R.string.login_bonus_description), coins, coins))
            );
        }
    }

    private void onDismissClicked(View view) {
        // Allows state loss so that a tap arriving after state was saved does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * Not saved with the fragment, so a recreated dialog reports nothing until this is called
     * again.
     */
    public void setLoginBonusListener(LoginBonusListener listener) {
        this.listener = listener;
    }
}
