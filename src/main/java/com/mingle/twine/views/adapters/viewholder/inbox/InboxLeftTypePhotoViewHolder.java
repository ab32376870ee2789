/*
 * Binds a photo message from the other user behind a blurred cover that can be toggled. bindPhoto
 * runs the base message binding and sets up the report button. When the layout has the blur views
 * and the message has a photo, it loads a blurred copy of the photo into the cover. It then wires
 * the cover and the toggle icon to one click handler and applies the current blur state. That
 * state lives in message.isBlurred, so it stays with the message object across rebinds.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.RequestManager;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypePhotoViewHolder;
import com.mingle.twine.views.binding.InboxTypePhotoBinding;

import java.util.ArrayList;

public class InboxLeftTypePhotoViewHolder extends InboxTypePhotoViewHolder {

    public InboxLeftTypePhotoViewHolder(InboxTypePhotoBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                        InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    /**
     * Blurs the photo with BlurTransformation(30, 4), and passes a ColorDrawable in the primary
     * color to j0.
     */
    private void loadBlurredPhoto(InboxMessage message, RequestManager requestManager) {
        requestManager
                .load(message.attachedPhoto.photoUrl)
                .placeholder(new ColorDrawable(ContextCompat.getColor((Context) activityRef.get(), R.color.tw_primaryColor)))
                .transform(new BlurTransformation(30, 4))
                .into(binding.getBlurImage());
    }

    /**
     * When removable is true, a tap flips isBlurred on the message and redraws the cover. Because
     * updateBlur gets true here, flipping to unblurred hides the cover. When removable is false,
     * the tap calls the listener's onItemRemove with the current position.
     */
    private void onPhotoClick(boolean removable, InboxMessage message, View view) {
        if (removable) {
            message.isBlurred = !message.isBlurred;
            updateBlur(message.isBlurred, true);
        } else {
            if (clickListener != null) {
                clickListener.onItemRemove(getBindingAdapterPosition());
            }
        }
    }

    /**
     * The cover is hidden only when the photo is unblurred and removable is true. Every other
     * combination shows the cover and disables photoContainer. For example, isBlurred false with
     * removable false still keeps the cover. Nothing changes when either blur view is missing from
     * the layout.
     */
    private void updateBlur(boolean isBlurred, boolean removable) {
        if (binding.getBlurImage() != null && binding.getBlurToggleImage() != null) {
            if (!isBlurred && removable) {
                binding.getBlurImage().setVisibility(View.GONE);
                binding.getBlurToggleImage().setImageResource(2131231583);
                binding.photoContainer.setEnabled(true);
            } else {
                binding.getBlurImage().setVisibility(View.VISIBLE);
                binding.getBlurToggleImage().setImageResource(2131231584);
                binding.photoContainer.setEnabled(false);
            }
        }
    }

    /**
     * This method does not override bindMessage. It takes an extra messageRemoveable flag and
     * calls the base bindMessage itself, so callers must use it to get the blur and report setup.
     */
    public void bindPhoto(InboxMessage message, int position, int totalMessageCount, boolean inTourContext, ArrayList selectedMessages, boolean messageMode, boolean messageRemoveable) {
        super.bindMessage(message, position, totalMessageCount, inTourContext, selectedMessages, messageMode);

        if (binding.getReportButton() != null) {
            binding.getReportButton().setImageResource(message.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), message.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }

        if (binding.getBlurImage() != null && binding.getBlurToggleImage() != null && message.attachedPhoto != null) {
            GlideUtil.withRequestManager(binding.getBlurImage().getContext(), requestManager -> {
                loadBlurredPhoto(message, requestManager);
            });

            // One listener serves both the cover and the icon. It captures this bind's message and
            // flag, so a recycled row gets a new listener on every bind.
            View.OnClickListener onClickListener = view -> {
                onPhotoClick(messageRemoveable, message, view);
            };
            binding.getBlurImage().setOnClickListener(onClickListener);
            binding.getBlurToggleImage().setOnClickListener(onClickListener);

            updateBlur(message.isBlurred, messageRemoveable);
        }
    }
}
