/*
 * Shows a message with a retry button and an optional cancel button, set up entirely through
 * fragment arguments. A factory fills the argument bundle, onCreate copies it into fields, and
 * createContentView binds those fields to the layout, so the fields hold values only after
 * onCreate. Clicks go to the listeners set through setRetryListener and setCancelListener, and the
 * dialog then dismisses itself only when cancellable is true. Back presses, outside touches and
 * cancel are all ignored, so a dialog that is not cancellable stays until code dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.binding.RetryDialogBinding;

public class MessageDialogFragment extends SafeDialogFragment implements View.OnClickListener {
    public static final String ARG_TITLE = "title";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_RETRY = "retry";
    public static final String ARG_CANCEL = "cancel";
    public static final String ARG_CANCELLABLE = "cancellable";

    /**
     * With no retry arguments, onCreate falls back to the default retry label, a visible cancel
     * button and cancellable true.
     */
    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public static MessageDialogFragment newInstanceWithRetry(String title, String message, String retryTitle, boolean showCancel, boolean cancellable) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_RETRY, retryTitle);
        args.putBoolean(ARG_CANCEL, showCancel);
        args.putBoolean(ARG_CANCELLABLE, cancellable);

        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    private RetryDialogBinding binding;
    /**
     * The listeners live only in fields, not in the arguments, so a fragment recreated by the
     * system has none until they are set again; clicks then only dismiss.
     */
    private View.OnClickListener retryListener;
    private View.OnClickListener cancelListener;

    private String title;
    private String message;
    private String retryText;
    private boolean showCancel;
    private boolean cancellable;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RetryDialogBinding.inflate(inflater, container, container != null);

        // An empty or null string hides its text view entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(title)) {
            binding.messageText.setVisibility(View.GONE);
        } else {
            binding.messageText.setVisibility(View.VISIBLE);
            binding.messageText.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(message);
        }

        binding.negativeButton.setText(retryText);
        // The positive button acts as the cancel action and is hidden when showCancel is false;
        // the negative button carries the retry label.
        binding.positiveButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        binding.negativeButton.setOnClickListener(this);
        binding.positiveButton.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.negativeButton) {
            if (retryListener != null) {
                retryListener.onClick(v);
            }

            // With cancellable false the dialog stays open after the listener runs, and closing it
            // is left to the caller.
            if (cancellable) {
                dismiss();
            }
        } else if (v == binding.positiveButton) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }

            if (cancellable) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // When the arguments are null, the fields keep their Java defaults: null strings and
            // false flags. The cancel button is then hidden and clicks never dismiss.
            title = args.getString(ARG_TITLE, "");
            message = args.getString(ARG_MESSAGE, "");
            retryText = args.getString(ARG_RETRY, getString(R.string.tw_retry));
            showCancel = args.getBoolean(ARG_CANCEL, true);
            cancellable = args.getBoolean(ARG_CANCELLABLE, true);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty onBackPressed swallows the back key, on top of setCancelable(false).
        Dialog dialog =  new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                //Intentionally left empty
            }
        };

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public void setCancelListener(View.OnClickListener cancelListener){
        this.cancelListener = cancelListener;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }
}
