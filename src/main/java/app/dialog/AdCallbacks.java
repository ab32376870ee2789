/*
 * Builds its content from the FeedUser stored in the fragment arguments by newInstance, so the
 * user survives the fragment being recreated. The listener is held only in a field, so after
 * recreation it is null until setRewardListener is called again. Until then, the buttons only
 * close the dialog.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mingle.twine.models.FeedUser;

import app.binding.SayHiConfirmDialogBinding;
import app.countdown.GlideUtils;

/**
 * The say-hi confirmation for a feed user: confirming grants (the caller sends the hi with coins),
 * cancelling or closing cancels; the listener also hears when the dialog goes away.
 */
public class AdCallbacks extends SafeDialogFragment {
    private static final String ARG_FEED_USER = "ARG_FEED_USER";

    private RewardDialogListener rewardListener;

    public static AdCallbacks newInstance(FeedUser user) {
        AdCallbacks dialog = new AdCallbacks();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FEED_USER, user);
        dialog.setArguments(args);
        return dialog;
    }

    public void setRewardListener(RewardDialogListener listener) {
        rewardListener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SayHiConfirmDialogBinding binding = SayHiConfirmDialogBinding.inflate(inflater, container, false);
        FeedUser user = (FeedUser) requireArguments().getSerializable(ARG_FEED_USER);
        // With no user in the arguments, the title and avatar keep their layout defaults, and both
        // buttons still work.
        if (user != null) {
            binding.titleText.setText(user.getName());
            GlideUtils.getRequestManager(this).load(user.getAvatarUrl()).into(binding.avatarImage);
        }
        // The listener hears onRewardGranted before dismiss(), and hears onRewardDismissed from
        // onDismiss afterwards, so a confirmed dialog reports both.
        binding.confirmButton.setOnClickListener(v -> {
            if (rewardListener != null) rewardListener.onRewardGranted();
            dismiss();
        });
        // Shared by the cancel button and the close image, so both report onRewardCancelled and
        // then, through onDismiss, onRewardDismissed.
        View.OnClickListener cancel = v -> {
            if (rewardListener != null) rewardListener.onRewardCancelled();
            dismiss();
        };
        binding.cancelButton.setOnClickListener(cancel);
        binding.closeImage.setOnClickListener(cancel);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (rewardListener != null) rewardListener.onRewardDismissed();
    }

    /**
     * The default bodies let a caller implement only onRewardGranted.
     */
    public interface RewardDialogListener {
        void onRewardGranted();

        default void onRewardCancelled() {
        }

        default void onRewardDismissed() {
        }
    }
}
