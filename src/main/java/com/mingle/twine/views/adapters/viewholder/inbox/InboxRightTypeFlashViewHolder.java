/*
 * Binds a sent flash message row. After the base right-side binding, bindFlash sets the flash
 * background and shows the flash indicator. While the message is unviewed, it picks a label and
 * icon for the kind of content and sends taps on the bubble to the long-click listener's select
 * callback. A failed send shows a retry button that hides itself and passes the message to the
 * retry listener.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxMessageBaseViewHolder;
import com.mingle.twine.views.binding.InboxRightTypeFlashBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InboxRightTypeFlashViewHolder extends InboxMessageBaseViewHolder {

    private final WeakReference listenerRef;
    private final InboxRightTypeFlashBinding flashBinding;

    public InboxRightTypeFlashViewHolder(InboxRightTypeFlashBinding inboxRightTypeFlashBinding, final InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, final InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, final InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, MessageViewHolderListener listener, Activity activity) {
        super(inboxRightTypeFlashBinding, clickListener, longClickListener, retryClickListener, activity, false);
        flashBinding = inboxRightTypeFlashBinding;
        listenerRef = new WeakReference(listener);
    }

    /**
     * Passes the root view, the current position and false. The click listener that calls this is
     * attached only in the unviewed branch of bindFlash.
     */
    private void onFlashClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClickSelect(flashBinding.getRootView(), getAdapterPosition(), false);
        }
    }

    /**
     * The button is hidden before the callback so it cannot be tapped twice for the same attempt.
     * A later bind shows it again if the status is still failed.
     */
    private void onFailedClick(InboxMessage message, View view) {
        if (retryListener != null) {
            flashBinding.getResendImage().setVisibility(View.GONE);
            retryListener.onRetryClick(message);
        }
    }

    private void bindFlash(InboxMessage message) {
        flashBinding.getMessageLayout().setBackgroundResource(R.drawable.right_flash_bg);
        flashBinding.flashIndicator.setVisibility(View.VISIBLE);
        System.currentTimeMillis();
        // The background and indicator are set before this check, so a null message still gets the
        // flash styling.
        if (message == null)
            return;
        // Not yet viewed: show a hint matching the kind of content
        if (message.viewedAt == 0) {
            flashBinding.flashIndicator.setVisibility(View.VISIBLE);
            // The checks run in order and the first match wins: sticker or giphy by messageType,
            // then non-empty text that does not contain "Sticker", then a photo with a local path
            // or URL, then audio, then video. The photo-like cases use the view label and audio
            // and video use the play label. If nothing matches, the label and icon keep whatever
            // the view last showed.
            if ("sticker".equalsIgnoreCase(message.messageType) || "giphy".equalsIgnoreCase(message.messageType)) {
                flashBinding.getFlashText().setText(flashBinding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
                flashBinding.getFlashTypeImage().setImageResource(R.drawable.inbox_flash_photo);
            } else if (!TextUtils.isEmpty(message.content) && !message.content.contains("Sticker")) {
                flashBinding.getFlashText().setText(flashBinding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
                flashBinding.getFlashTypeImage().setImageResource(R.drawable.inbox_flash_photo);
            } else if (message.attachedPhoto != null && (!TextUtils.isEmpty(message.photoPath) || !TextUtils.isEmpty(message.attachedPhoto.photoUrl))) {
                flashBinding.getFlashText().setText(flashBinding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
                flashBinding.getFlashTypeImage().setImageResource(R.drawable.inbox_flash_photo);
            } else if (message.attachedAudio != null && (!TextUtils.isEmpty(message.audioPath) || !TextUtils.isEmpty(message.attachedAudio.audioUrl))) {
                flashBinding.getFlashText().setText(flashBinding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_play));
                flashBinding.getFlashTypeImage().setImageResource(R.drawable.inbox_flash_audio);
            } else if (message.attachedVideo != null && (!TextUtils.isEmpty(message.videoPath) || !TextUtils.isEmpty(message.attachedVideo.videoUrl))) {
                flashBinding.getFlashText().setText(flashBinding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_play));
                flashBinding.getFlashTypeImage().setImageResource(R.drawable.inbox_flash_video);
            }
            flashBinding.getMessageLayout().setOnClickListener(this::onFlashClick);
        }
        // Retry visibility is set on every bind, in both branches, because a recycled view may
        // still show the button from an earlier failed message.
        if ("failed".equalsIgnoreCase(message.status)) {
            flashBinding.getResendImage().setVisibility(View.VISIBLE);
            flashBinding.getResendImage().setOnClickListener(view -> onFailedClick(message, view));
        } else {
            flashBinding.getResendImage().setVisibility(View.GONE);
        }
    }

    @Override
    public void bindMessage(InboxMessage message, int itemCount, int next, boolean isLast, ArrayList selectedIds, boolean blurConversation) {
        super.bindMessage(message, itemCount, next, isLast, selectedIds, blurConversation);
        bindFlash(message);
    }
}
