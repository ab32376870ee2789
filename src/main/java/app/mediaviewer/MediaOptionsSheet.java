/*
 * Shows a sheet with two option buttons and reports the chosen one to an optional listener.
 * createContentView inflates the layout and sends both buttons' clicks to onClick. onClick calls
 * the matching listener method and then dismisses the sheet. onStart attaches a bottom sheet
 * callback, so dragging the sheet to the hidden state also dismisses it, without calling the
 * listener.
 */
package app.mediaviewer;

import app.dialog.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.binding.AbstractImagePickerBinding;

public class MediaOptionsSheet extends BaseFragment implements View.OnClickListener {
    private AbstractImagePickerBinding binding;
    /**
     * Optional, and set through setListener; when it is null a button still dismisses the sheet
     * but nothing is notified.
     */
    private OptionListener listener;

    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state dismisses; dragging, settling and expanding are ignored.
            // Dismissing with state loss allowed keeps this from failing if the event arrives
            // after the host has saved its state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
                dismissAllowingStateLoss();
        }
    };

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractImagePickerBinding.inflate(inflater, container, false);
        binding.firstOptionButton.setOnClickListener(this);
        binding.secondOptionButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the bound views, so a click from any other view
        // does nothing.
        if (v == binding.firstOptionButton) {
            if (listener != null) {
                listener.onFirstOption();
            }
            dismissAllowingStateLoss();
        } else if (v == binding.secondOptionButton) {
            if (listener != null) {
                listener.onSecondOption();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // Dismiss the dialog once the bottom sheet is swiped away.
            ViewGroup.LayoutParams params = ((View) view.getParent()).getLayoutParams();
            // The behavior sits on the layout params of the sheet's parent. If that parent is not
            // in a CoordinatorLayout or has no BottomSheetBehavior, no callback is added and a
            // hidden sheet is not dismissed here.
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if(behavior instanceof BottomSheetBehavior)
                    ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
            }
        }
    }
    public interface OptionListener{
        void onFirstOption();

        void onSecondOption();
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }
}
