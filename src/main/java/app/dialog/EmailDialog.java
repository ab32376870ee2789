/*
 * Asks for an email address, checks it with EmailValidator, and hands a valid one to an
 * EmailListener. It extends SafeDialogFragment directly rather than BaseInputDialog. So it carries
 * its own copies of the PendingEventQueue steps: it enqueues itself when restored from saved state
 * and removes itself on dismiss. shouldShowEmail gates it on a stored count and day, which
 * createContentView updates on each first build.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.HongKongSocial.R;

import app.countdown.EmailValidator;
import app.countdown.PendingEventQueue;

import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import analytics.Analytics;
import app.prefs.AppPrefs;

import app.binding.DialogRequireEmailBinding;

public class EmailDialog extends SafeDialogFragment implements View.OnClickListener {
    private DialogRequireEmailBinding binding;
    private EmailListener listener;

    // Shown at most twice, and only on a later calendar day than the last time.
    public static boolean shouldShowEmail(Context context) {
        int count = AppPrefs.getInstance().getRequireEmailCount(context);
        if (count >= 2) return false;

        Calendar lastTime = Calendar.getInstance();
        lastTime.setTime(new Date(AppPrefs.getInstance().getRequireEmailTime(context)));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // Suppose it was last shown on day 9 and today is day 10 of the same month and year: only
        // the day test passes, which is enough. On any day of a later year, the YEAR test alone
        // passes.
        return today.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR)
                || today.get(Calendar.MONTH) > lastTime.get(Calendar.MONTH)
                || today.get(Calendar.DAY_OF_MONTH) > lastTime.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The count and time are written when the view is first built, not on recreation. A cancelled dialog has
        // still used one of its two showings.
        if (savedInstanceState == null) {
            int count = AppPrefs.getInstance().getRequireEmailCount(getContext());
            AppPrefs.getInstance().setRequireEmailCount(getContext(), count + 1);
            AppPrefs.getInstance().setRequireEmailTime(getContext(), System.currentTimeMillis());
        }
        // Attaches to the container only when one is given.
        binding = DialogRequireEmailBinding.inflate(inflater, container, container != null);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnConfirm) {
            // Validation runs on the trimmed text. An invalid address puts an error under the
            // input layout and keeps the dialog open.
            String email = binding.etEmail.getText().toString().trim();
            if (!EmailValidator.isValid(email)) {
                binding.tilEmail.setError(getString(R.string.tw_setting_invalid_email));
            } else {
                // Clears any earlier error before closing.
                binding.tilEmail.setError("");
                // Analytics and the callback need a listener; without one, a valid address still
                // closes the dialog.
                if (listener != null) {
                    Analytics.logEvent("email");
                    listener.onEmailSubmitted(binding.etEmail.getText().toString().trim());
                }
                dismiss();
            }
        } else if (view == binding.btnCancel) {
            // Cancel only closes the dialog; the listener is not told.
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance enqueues itself here, mirroring BaseInputDialog.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // An empty onBackPressed plus both non-cancel flags leave the confirm and cancel buttons
        // as the only exits.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        // Removes this dialog from the queue before the framework handles the dismiss.
        PendingEventQueue.getInstance().dismiss(this);
        super.onDismiss(dialog);
    }

    public static EmailDialog newInstance() {
        // No arguments are set. The listener comes from setEmailListener and is not kept if the
        // fragment is recreated.
        EmailDialog dialog = new EmailDialog();
        return dialog;
    }

    public void setEmailListener(EmailListener listener) {
        this.listener = listener;
    }

    public interface EmailListener {
        void onEmailSubmitted(String email);
    }
}
