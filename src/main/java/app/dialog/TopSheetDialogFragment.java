/*
 * Shows a short banner at the top of the screen and hides it after two seconds. The banner has
 * optional content text, a description, a profile image and a right-hand image. The three static
 * show methods build the argument bundle, attach a TopSheetListener and hand the fragment to
 * PendingEventQueue instead of showing it themselves. onCreate reads the arguments into fields,
 * createContentView binds them and starts the auto-dismiss timer, and onStart sizes and places the
 * window. The listener hears onClicked when the banner is tapped, or onTimeout when the timer
 * fires while the banner is still showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.innovate.HongKongSocial.R;

import app.binding.AbstractContentItemBinding;
import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import app.countdown.GlideUtils;
import app.countdown.PendingEventQueue;
import emoji.EmojiUtils;

public class TopSheetDialogFragment extends BaseAppCompatDialogFragment implements View.OnClickListener {

    public static final String ARG_CONTENT = "com.innovate.HongKongSocial.ARG_CONTENT";
    public static final String ARG_DESCRIPTION = "com.innovate.HongKongSocial.ARG_DESCRIPTION";
    public static final String ARG_IMG_PROFILE = "com.innovate.HongKongSocial.ARG_IMG_PROFILE";
    public static final String ARG_IMG_RIGHT = "com.innovate.HongKongSocial.ARG_IMG_RIGHT";
    public static final String ARG_IMG_RIGHT_URL = "com.innovate.HongKongSocial.ARG_IMG_RIGHT_URL";
    public static final String ARG_BLUR_IMG_LEFT = "com.innovate.HongKongSocial.ARG_BLUR_IMG_LEFT";

    private AbstractContentItemBinding binding;
    private String content;
    private String description;
    private String profileImageUrl;
    private int rightImageRes;
    private String rightImageUrl;
    private boolean blurImage = false;
    private TopSheetListener callback;
    /**
     * Handler bound to the creating thread's looper. It runs autoDismissRunnable, and a click
     * removes that runnable.
     */
    private final Handler handler = new Handler();
    private final Runnable autoDismissRunnable = this::onAutoDismiss;

    private void onAutoDismiss() {
        Dialog dialog = this.getDialog();
        // The timeout fires only while the dialog is still visible, so a banner already dismissed
        // some other way reports nothing.
        if (dialog != null && dialog.isShowing()) {
            dismiss();
            if (callback != null) {
                callback.onTimeout();
            }
        }
    }

    /**
     * No profile URL is passed, so createContentView shows the app icon on the left.
     */
    public static void showWithDescription(String description, int rightImageRes, TopSheetListener callback) {
        TopSheetDialogFragment dialogFragment = new TopSheetDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMG_RIGHT, rightImageRes);

        dialogFragment.setArguments(args);
        dialogFragment.setCallback(callback);

        PendingEventQueue.getInstance().enqueue(dialogFragment);
    }

    public static void showWithProfile(String content, String description, String profileImageUrl, boolean blur,
                                       int rightImageRes, TopSheetListener callback) {
        TopSheetDialogFragment dialogFragment = new TopSheetDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_IMG_PROFILE, profileImageUrl);
        args.putInt(ARG_IMG_RIGHT, rightImageRes);
        args.putBoolean(ARG_BLUR_IMG_LEFT, blur);

        dialogFragment.setArguments(args);
        dialogFragment.setCallback(callback);

        PendingEventQueue.getInstance().enqueue(dialogFragment);
    }

    /**
     * ARG_IMG_RIGHT is not set here, so rightImageRes reads as 0 and the right image comes from
     * rightImageUrl.
     */
    public static void showWithImageUrl(String description,
                                        String profileImageUrl, boolean blur,
                                        String rightImageUrl, TopSheetListener callback) {
        TopSheetDialogFragment dialogFragment = new TopSheetDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_IMG_PROFILE, profileImageUrl);
        args.putString(ARG_IMG_RIGHT_URL, rightImageUrl);
        args.putBoolean(ARG_BLUR_IMG_LEFT, blur);

        dialogFragment.setArguments(args);
        dialogFragment.setCallback(callback);

        PendingEventQueue.getInstance().enqueue(dialogFragment);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AbstractContentItemBinding.inflate(inflater, container, false);
        binding.contentLayout.setOnClickListener(this);

        // Posted each time the view is built. Two seconds later onAutoDismiss dismisses the banner
        // and calls onTimeout.
        handler.postDelayed(autoDismissRunnable, 2000);

        Context context;
        // With content present, the description is a grey second line. Without content, the
        // description becomes the main line, centred and in the unread-name colour.
        if (!TextUtils.isEmpty(content)) {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(content);
            context = getContext();
            if (context != null) {
                binding.descriptionText.setTextColor(ContextCompat.getColor(context, R.color.tw_inbox_gray_color));
            }
        } else {
            if (getContext() != null) {
                binding.descriptionText.setTextColor(ContextCompat.getColor(getContext(), R.color.charm_name_color_unread));
            }
            binding.descriptionText.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(description)) {
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(EmojiUtils.toEmojiText(description, false));
        } else {
            binding.descriptionText.setVisibility(View.GONE);
        }

        // The left image is always shown: the loaded profile image, blurred when requested, or the
        // app icon when no URL was given.
        binding.profileImage.setVisibility(View.VISIBLE);

        if (profileImageUrl != null) {
            if (blurImage) {
                GlideUtils.getRequestManager(this).load(profileImageUrl).transform(new BlurTransformation(getContext(), 100))
                        .placeholder(R.drawable.tw_small_image_holder).error(R.drawable.tw_small_image_holder)
                        .into(binding.profileImage);
            } else {
                GlideUtils.getRequestManager(this).load(profileImageUrl)
                        .placeholder(R.drawable.tw_small_image_holder).error(R.drawable.tw_small_image_holder)
                        .into(binding.profileImage);
            }
        } else {
            binding.profileImage.setImageResource(R.mipmap.tw_app_icon);
        }

        // A non-zero resource ID wins over a URL. With neither, the right image keeps the
        // visibility set in its layout.
        if (rightImageRes != 0) {
            binding.rightImage.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).load(rightImageRes).into(binding.rightImage);
        } else if (rightImageUrl != null) {
            binding.rightImage.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this)
                    .load(rightImageUrl)
                    .into(binding.rightImage);
        }

        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.contentLayout) {
            // The pending timeout is removed right after dismissing, so a tap reports onClicked
            // and never onTimeout as well.
            dismiss();
            handler.removeCallbacks(autoDismissRunnable);
            if (callback != null) {
                callback.onClicked();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_Design_TopSheetDialog);

        // A recreated fragment enqueues itself again with false; fresh ones reach the queue
        // through the show methods.
        if (savedInstanceState != null) {
            PendingEventQueue.getInstance().enqueue(this, false);
        }

        Bundle args = getArguments();
        if (args != null) {
            this.content = args.getString(ARG_CONTENT);
            this.description = args.getString(ARG_DESCRIPTION);
            // Missing keys give false, 0 and null, which createContentView treats as no blur, no
            // right resource, and no text or URL.
            this.blurImage = args.getBoolean(ARG_BLUR_IMG_LEFT);
            this.rightImageRes = args.getInt(ARG_IMG_RIGHT, 0);
            this.profileImageUrl = args.getString(ARG_IMG_PROFILE);
            this.rightImageUrl = args.getString(ARG_IMG_RIGHT_URL);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, whether by tap, by timeout or otherwise, is reported to the queue
        // before the base handling runs.
        PendingEventQueue.getInstance().dismiss(this);
        super.onDismiss(dialog);
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width, wrapped height and top gravity make the dialog sit as a strip along
                // the top edge of the screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
            }
        }
    }

    /**
     * The callback is held only in this field, not in the arguments, so a fragment recreated from
     * saved state has none and the null checks skip it.
     */
    private void setCallback(TopSheetListener callback) {
        this.callback = callback;
    }

    public interface TopSheetListener {
        void onClicked();

        void onTimeout();
    }
}
