/*
 * Shows a maintenance notice built from three fragment arguments: an error text, and a start and
 * end time in epoch milliseconds. These are rendered into the layout once the view exists. Back,
 * outside taps and the dialog's own buttons never close it; retry and cancel only pass the click
 * to listeners set by the caller, so closing is left to them. When the fragment is recreated from
 * saved state it enqueues itself with PendingEventQueue, and every dismissal removes it from that
 * queue before the base class runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;

import java.util.Date;
import java.util.Locale;

import app.binding.DialogUnderMaintenanceBinding;
import app.countdown.PendingEventQueue;
import datetime.DateUtils2;

public class MaintenanceDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    private static final String ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE";
    private static final String ARG_START_TIME = "ARG_START_TIME";
    private static final String ARG_END_TIME = "ARG_END_TIME";

    private DialogUnderMaintenanceBinding binding;

    private String errorMessage;
    private long startTime;
    private long endTime;

    private View.OnClickListener retryClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * Values go into arguments rather than fields, so they survive recreation and are read back in
     * onCreate.
     */
    public static MaintenanceDialogFragment newInstance(String errorMessage, long startTime, long endTime) {
        MaintenanceDialogFragment fragment = new MaintenanceDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_ERROR_MESSAGE, errorMessage);
        arguments.putLong(ARG_START_TIME, startTime);
        arguments.putLong(ARG_END_TIME, endTime);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_under_maintenance, container, false);
        binding.retryButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // A click reaches a listener only if one was set. Listener fields start null after
        // recreation, so until they are set again the buttons do nothing.
        if (view == binding.retryButton && retryClickListener != null) {
            retryClickListener.onClick(view);
        } else if (view == binding.cancelButton && cancelClickListener != null) {
            cancelClickListener.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, which does not enqueue here; only a restored
        // instance registers itself.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            errorMessage = arguments.getString(ARG_ERROR_MESSAGE);
            // A missing key reads as 0, which formats as the epoch start.
            startTime = arguments.getLong(ARG_START_TIME);
            endTime = arguments.getLong(ARG_END_TIME);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context, R.style.MediumDialogFragmentStyle) {
            // Left empty so the back key is swallowed, on top of setCancelable(false).
            @Override
            public void onBackPressed() { }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PendingEventQueue.getInstance().dismiss(this);
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreate having filled the fields, which the fragment lifecycle runs before
        // the view is created.
        binding.errorText.setText(errorMessage);
        // The date is formatted by DateUtils2.format2 with the pattern "yyyy/MM/dd HH:mm" and then
        // placed into the resource format string under Locale.US.
        binding.startTimeText.setText(String.format(Locale.US, getString(R.string.tw_maintenance_start_time_format),
                DateUtils2.format2(new Date(startTime), "yyyy/MM/dd HH:mm")));
        binding.endTimeText.setText(String.format(Locale.US, getString(R.string.tw_maintenance_end_time_format),
                DateUtils2.format2(new Date(endTime), "yyyy/MM/dd HH:mm")));
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }
}
