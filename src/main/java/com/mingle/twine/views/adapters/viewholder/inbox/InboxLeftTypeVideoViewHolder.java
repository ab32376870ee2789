/*
 * Binds a received video message row on the left side. bindVideo runs the base message binding and
 * styles the report button the same way the text row does. When the layout has both the blurred
 * thumbnail and the blur toggle and the message has a video, it loads the thumbnail through Glide
 * and sends taps on both views to one handler. The message's isBlurred flag holds the blur state:
 * the handler flips it, and updateBlurState turns it into thumbnail visibility, toggle icon and
 * whether the video container accepts input.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeVideoViewHolder;
import com.mingle.twine.views.binding.InboxTypeVideoBinding;

import java.util.ArrayList;

public class InboxLeftTypeVideoViewHolder extends InboxTypeVideoViewHolder {
    public InboxLeftTypeVideoViewHolder(InboxTypeVideoBinding inboxTypeVideoBinding, final InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, final InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, final InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(inboxTypeVideoBinding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    private void onMediaClick(final View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }


    /**
     * Loads the video's thumbnail URL into the blurred thumbnail view, with a primary-color
     * drawable passed to j0 and a BlurTransformation(30, 4) passed to v0.
     */
    private void loadBlurredThumbnail(InboxMessage message, RequestManager manager) {
        RequestBuilder<Drawable> requestBuilder = manager.load(message.attachedVideo.thumbnailUrl).disallowHardwareConfig()
                .placeholder(new ColorDrawable(ContextCompat.getColor((Context) contextRef.get(), R.color.tw_primaryColor)))
                .transform(new BlurTransformation(30, 4));

        requestBuilder.into(videoBinding.blurredThumbnail);
    }

    /**
     * With conversation blurring on, a tap flips isBlurred and redraws with blurConversation
     * forced to true, so the result depends only on the flag. The flag is stored on the message
     * object, so it is still set when the same message is bound again. With blurring off, the tap
     * goes to onItemRemove at the current position.
     */
    private void onThumbnailClick(boolean blurConversation, InboxMessage message, View view) {
        if (blurConversation) {
            message.isBlurred = !message.isBlurred;
            updateBlurState(message.isBlurred, true);
        } else if (clickListener != null) {
            clickListener.onItemRemove(getBindingAdapterPosition());
        }

    }

    /**
     * The thumbnail covers the video and the container is disabled whenever the message is blurred
     * or blurConversation is false. Only an unblurred message in a blurred conversation shows the
     * enabled container with the blurview icon.
     */
    private void updateBlurState(boolean isBlurred, boolean blurConversation) {
        if (videoBinding.blurredThumbnail == null || videoBinding.blurToggle == null)
            return;
        if (isBlurred || !blurConversation) {
            videoBinding.blurredThumbnail.setVisibility(View.VISIBLE);
            videoBinding.blurToggle.setImageResource(R.drawable.blurviewoff);
            videoBinding.videoContainer.setEnabled(false);
        } else {
            videoBinding.blurredThumbnail.setVisibility(View.GONE);
            videoBinding.blurToggle.setImageResource(R.drawable.blurview);
            videoBinding.videoContainer.setEnabled(true);
        }
    }

    public void bindVideo(InboxMessage message, int size, int type, boolean hasNext, ArrayList selectionId, boolean blurInbox, boolean blurConversation) {
        super.bindMessage(message, size, type, hasNext, selectionId, blurInbox);

        if (videoBinding.getReportButton() != null) {
            videoBinding.getReportButton().setImageResource(message.isReported ? R.drawable.tw_ic_block_red : R.drawable.tw_ic_block_gray_outlined);
            ImageViewCompat.setImageTintList(videoBinding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) contextRef.get(), message.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            videoBinding.getReportButton().setOnClickListener(this::onMediaClick);
        }

        // Skipped when either view is missing or there is no attached video, which leaves only the
        // base binding and the report button.
        if (videoBinding.blurredThumbnail != null && videoBinding.blurToggle != null && message.attachedVideo != null) {
            GlideUtil.withRequestManager(videoBinding.blurredThumbnail.getContext(), manager -> loadBlurredThumbnail(message, manager));
            View.OnClickListener thumbListener = view -> onThumbnailClick(blurConversation, message, view);
            videoBinding.blurredThumbnail.setOnClickListener(thumbListener);
            videoBinding.blurToggle.setOnClickListener(thumbListener);
            updateBlurState(message.isBlurred, blurConversation);
        }
    }
}
