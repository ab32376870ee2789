/*
 * Shows a once-per-second countdown in an untitled, tinted dialog, then at the end shows an
 * Appodeal ad and reports onFinished. A Runnable posted to a Handler, bound to the looper of the
 * thread that created the fragment, starts when the content view is built. It reads and lowers
 * delayMillis, then reposts itself. onStop sets a flag, so a final tick arriving after the
 * fragment stopped skips the ad and the callback.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.innovate.HongKongSocial.R;

import java.util.Locale;

import app.binding.CountdownDialogBinding;

public class CountdownDialog extends SafeDialogFragment {
    private long delayMillis;
    private CountdownDialogBinding binding;
    private final Handler handler = new Handler();
    private OnCountdownFinishedListener listener;
    private boolean dismissed;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once the fragment is detached, because getString and the binding need
            // an attached fragment.
            if (!isAdded()) {
                return;
            }
            String timeFormat = getString(R.string.tw_ad_showing);
            // Whole seconds, truncated: a delay of 2500 displays 2.
            String timeString = String.format(Locale.US, timeFormat, delayMillis / 1000);
            binding.countdownText.setText(timeString);
            delayMillis = delayMillis - 1000;
            // With the default 2000, the text reads 2, then 1, then 0. The tick that shows 0 drops
            // the value to -1000 and finishes at once, about two seconds after the start.
            if (delayMillis < 0) {
                // The ad and onFinished happen only when the dialog is still showing, has not been
                // stopped, and Appodeal reports that type 3 can be shown. The dismiss below runs
                // in every case.
                if (getDialog() != null && getDialog().isShowing() && !dismissed && Appodeal.canShow(3)) {
                    Appodeal.show(requireActivity(), 3);
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
                // Allows state loss because this runs from the handler, possibly after the
                // activity saved its state.
                dismissAllowingStateLoss();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public static CountdownDialog newInstance(long delayMillis) {
        CountdownDialog countdownDialog = new CountdownDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("DELAY_TIME", delayMillis);
        countdownDialog.setArguments(bundle);
        return countdownDialog;
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CountdownDialogBinding.inflate(inflater, container, false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(),R.color.tw_gray_transparent_Primary)));
        handler.post(task);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        // Read from the arguments on every create, so a recreated fragment restarts the full
        // countdown.
        delayMillis = getArguments() != null ? getArguments().getLong("DELAY_TIME") : 2000;
        dismissed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset only in onCreate, so once this instance has stopped it never shows the ad.
        dismissed = true;
    }

    public void setOnCountdownFinishedListener(OnCountdownFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnCountdownFinishedListener {
        void onFinished();
    }
}
