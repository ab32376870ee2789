/*
 * Shows a dialog whose three views pulse until the user taps anywhere on it. onCreate sets a
 * no-title style. createContentView wires a tap on the root to dismissal and clears the window
 * background. onViewCreated starts the pulses once the binding exists.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.binding.PulseDialogBinding;

public class PulseDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private PulseDialogBinding binding;
    private PulseDialogFragment.DismissListener dismissListener;


    /**
     * Two separate animators scale X and Y between the given bounds. A repeat count of -1
     * (ValueAnimator.INFINITE) and mode 2 (REVERSE) make each one run from start to end and back
     * for as long as it is running, taking duration ms each way.
     */
    private void animatePulse(final View view, float scaleXFrom, float scaleYFrom,
                              float scaleXTo, float scaleYTo, int duration) {
        final ObjectAnimator ANIMATOR_PART1_X = (ObjectAnimator)ObjectAnimator.ofFloat(view, "scaleX", new float[]{scaleXFrom, scaleXTo}).setDuration((long)duration);
        ANIMATOR_PART1_X.setRepeatCount(-1);
        ANIMATOR_PART1_X.setRepeatMode(2);
        final ObjectAnimator ANIMATOR_PART1_Y = (ObjectAnimator)ObjectAnimator.ofFloat(view, "scaleY", new float[]{scaleYFrom, scaleYTo}).setDuration((long)duration);
        ANIMATOR_PART1_Y.setRepeatCount(-1);
        ANIMATOR_PART1_Y.setRepeatMode(2);
        ANIMATOR_PART1_X.start();
        ANIMATOR_PART1_Y.start();
    }
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = PulseDialogBinding.inflate(inflater, container, false);
        binding.getRoot().setOnClickListener(v -> onCloseClicked(v));
        // The dialog or its window may not exist yet when the view is built, so the transparent
        // background is set only when both are present.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three views share the same bounds (0.8 to 1.0) and the same 400 ms, so they pulse in
        // step.
        animatePulse(binding.firstPulse, 0.8f, 0.8f, 1.0f, 1.0f, 400);
        animatePulse(binding.secondPulse, 0.8f, 0.8f, 1.0f, 1.0f, 400);
        animatePulse(binding.thirdPulse, 0.8f, 0.8f, 1.0f, 1.0f, 400);
    }

    private void onCloseClicked(final View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(final View view) {

    }

    public interface DismissListener {
        void onDismiss();
    }
}
