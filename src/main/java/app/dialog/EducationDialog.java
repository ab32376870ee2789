/*
 * Asks for the user's education in a dialog that only its own buttons and icon can close, and
 * passes the result to the inherited InputListener as type 1. shouldShowEducation gates it on a
 * stored count and time. Building the view updates both through the matching AppPrefs setters, so
 * the gate and the dialog stay in step. A blank submit reveals a message and leaves the dialog
 * open.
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
import app.binding.BaseEducationDialogBinding;
import app.prefs.AppPrefs;

public class EducationDialog extends BaseInputDialog implements View.OnClickListener {
    private BaseEducationDialogBinding binding;

    // Shown at most twice, and only on a later calendar day than the last time.
    public static boolean shouldShowEducation(Context context) {
        int count = AppPrefs.getInstance().getRequireEducationCount(context);
        if (count >= 2) return false;
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTime(new Date(AppPrefs.getInstance().getRequireEducationTime(context)));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // The three fields are tested independently. Say it was last shown on the 31st of the
        // first month and today is the 1st of the second: MONTH 1 > 0 gives true, even though the
        // day 1 is below 31.
        return today.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR) || today.get(Calendar.MONTH) > lastTime.get(Calendar.MONTH) || today.get(Calendar.DAY_OF_MONTH) > lastTime.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The showing is counted and timestamped when the view is first built, before any answer.
        // A view rebuilt from saved state does not count again.
        if (savedInstanceState == null) {
            int count = AppPrefs.getInstance().getRequireEducationCount(getContext());
            AppPrefs.getInstance().setRequireEducationCount(getContext(), count + 1);
            AppPrefs.getInstance().setRequireEducationTime(getContext(), System.currentTimeMillis());
        }
        // Attaches to the container only when one is given.
        binding = BaseEducationDialogBinding.inflate(inflater, container, container != null);
        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Trimming means whitespace-only input counts as empty, which reveals the message view.
        if (view == binding.negativeButton) {
            String job = binding.input.getText().toString().trim();
            if (TextUtils.isEmpty(job)) {
                binding.message.setVisibility(View.VISIBLE);
            } else {
                // Analytics is logged only with a listener present; the dialog is dismissed
                // whether or not one is set.
                if (listener != null) {
                    Analytics.logEvent("education");
                    listener.onSubmitted(1, binding.input.getText().toString().trim());
                }
                binding.message.setVisibility(View.GONE);
                dismiss();
            }
        } else if (view == binding.positiveButton) {
            if (listener != null) {
                listener.onNotNow(1);
            }
            dismiss();
        } else if (view == binding.icon) {
            if (listener != null) {
                listener.onRemindLater(1);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses are swallowed, and cancel flags are off, so only the bound controls close
        // it.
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
     * The listener is not part of the arguments and must be set afterwards with setInputListener.
     */
    public static EducationDialog newInstance() {
        EducationDialog dialog = new EducationDialog();
        return dialog;
    }
}
