/*
 * Asks for the user's occupation in a dialog that only its own controls can close, and reports the
 * result to the inherited InputListener as type 2. shouldShowOccupation gates it on a stored count
 * and time. Each first build of the view updates both, so at most two showings ever happen, on
 * different days. A blank submit reveals a message instead of closing.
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
import app.binding.OccupationBinding;
import app.prefs.AppPrefs;

public class OccupationDialog extends BaseInputDialog implements View.OnClickListener {
    private OccupationBinding binding;

    // Shown at most twice, and only on a later calendar day than the last time.
    public static boolean shouldShowOccupation(Context context) {
        int count = AppPrefs.getInstance().getRequireOccupationCount(context);
        if (count >= 2) return false;
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTime(new Date(AppPrefs.getInstance().getRequireOccupationTime(context)));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        // Each field is compared on its own. Say it was last shown on day 15, and today is day 3
        // of the next month in the same year: MONTH is greater, so the result is true. If it was
        // shown earlier today, nothing is greater and the result is false.
        return today.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR) || today.get(Calendar.MONTH) > lastTime.get(Calendar.MONTH) || today.get(Calendar.DAY_OF_MONTH) > lastTime.get(Calendar.DAY_OF_MONTH);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The showing is counted and timestamped when the view is first built, whatever the answer.
        // A view rebuilt from saved state does not count again.
        if (savedInstanceState == null) {
            int count = AppPrefs.getInstance().getRequireOccupationCount(getContext());
            AppPrefs.getInstance().setRequireOccupationCount(getContext(), count + 1);
            AppPrefs.getInstance().setRequireOccupationTime(getContext(), System.currentTimeMillis());
        }
        // Attaches to the container only when one is given.
        binding = OccupationBinding.inflate(inflater, container, container != null);
        // The layout is the education dialog's, whose field asks for an education.
        binding.input.setHint(R.string.d1_occupation);
        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        if (view == binding.negativeButton) {
            // Whitespace-only input trims to empty and counts as no answer.
            String job = binding.input.getText().toString().trim();
            if (TextUtils.isEmpty(job)) {
                binding.message.setVisibility(View.VISIBLE);
            } else {
                // Analytics is logged only with a listener; the dialog closes regardless.
                if (listener != null) {
                    Analytics.logEvent("occupation");
                    listener.onSubmitted(2, binding.input.getText().toString().trim());
                }
                binding.message.setVisibility(View.GONE);
                dismiss();
            }
        } else if (view == binding.positiveButton) {
            if (listener != null) {
                listener.onNotNow(2);
            }
            dismiss();
        } else if (view == binding.icon) {
            if (listener != null) {
                listener.onRemindLater(2);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses do nothing and cancelling is off, leaving the three bound controls as the
        // only exits.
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
     * No arguments are set; attach the listener afterwards with setInputListener.
     */
    public static OccupationDialog newInstance() {
        OccupationDialog dialog = new OccupationDialog();
        return dialog;
    }
}
