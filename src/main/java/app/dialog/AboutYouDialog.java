/*
 * Asks the user for a name in a dialog that only its own controls can close, and reports the
 * outcome through the inherited InputListener with type 0. A caller checks shouldShowAboutYou
 * first. Building the view then raises the stored showing count and time that this check reads on
 * the next call. Every control ends in dismiss, except a submit with blank input, which keeps the
 * dialog open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.HongKongSocial.R;

import java.util.Calendar;
import java.util.Date;

import analytics.Analytics;
import app.binding.RequireAboutDialogBinding;
import app.prefs.AppPrefs;

public class AboutYouDialog extends BaseInputDialog implements View.OnClickListener {
    private RequireAboutDialogBinding binding;

    // Shown at most twice, and only on a later calendar day than the last time.
    public static boolean shouldShowAboutYou(Context context) {
        int count = AppPrefs.getInstance().getRequireAboutCount(context);
        if (count >= 2) return false;
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTime(new Date(AppPrefs.getInstance().getRequireAboutTime(context)));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // Each calendar field is compared on its own, in the default time zone. Suppose it was
        // last shown on day 20 and today is day 21 of the same month and year: 21 > 20 gives true.
        // If it was shown earlier the same day, all three fields match and the result is false.
        return today.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR) || today.get(Calendar.MONTH) > lastTime.get(Calendar.MONTH) || today.get(Calendar.DAY_OF_MONTH) > lastTime.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The showing is counted and timestamped when the view is first built, not when the user
        // answers. A view rebuilt from saved state does not count again.
        if (savedInstanceState == null) {
            int count = AppPrefs.getInstance().getRequireAboutCount(getContext());
            AppPrefs.getInstance().setRequireAboutCount(getContext(), count + 1);
            AppPrefs.getInstance().setRequireAboutTime(getContext(), System.currentTimeMillis());
        }
        // Attaches to the container only when one is given, so a null container yields a detached
        // root view.
        binding = RequireAboutDialogBinding.inflate(inflater, container, container != null);
        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // The submit path: the trimmed text must be non-empty; otherwise the message view is
        // revealed and the dialog stays open for another try.
        if (view == binding.negativeButton) {
            String name = binding.input.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                binding.message.setVisibility(View.VISIBLE);
            } else {
                // Analytics is logged only when a listener is set, but the dialog closes either
                // way.
                if (listener != null) {
                    Analytics.logEvent("about_you");
                    listener.onSubmitted(0, binding.input.getText().toString().trim());
                }
                binding.message.setVisibility(View.GONE);
                dismiss();
            }
        } else if (view == binding.positiveButton) {
            if (listener != null) {
                listener.onNotNow(0);
            }
            dismiss();
        } else if (view == binding.icon) {
            if (listener != null) {
                listener.onRemindLater(0);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty onBackPressed, together with both non-cancel flags, leaves the three bound
        // controls as the only way to close the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * No arguments are set; the listener is attached afterwards through setInputListener.
     */
    public static AboutYouDialog newInstance() {
        AboutYouDialog dialog = new AboutYouDialog();
        return dialog;
    }
}
