/*
 * Binds a flash message from the other user, whose visibility is limited to flashDuration seconds
 * counted from viewedAt. bindMessage runs the shared base binding and then bindFlashMessage. That
 * method styles the bubble and stops early once a viewed message's time has run out. Otherwise it
 * picks a hint and a type icon from the message's kind, loads the sender's avatar, sets up the
 * report button and routes bubble taps to the long-click listener. A failed avatar load is retried
 * once, with ".jpg" appended to the URL.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxMessageBaseViewHolder;
import com.mingle.twine.views.binding.InboxLeftTypeFlashBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InboxLeftTypeFlashViewHolder extends InboxMessageBaseViewHolder {
    private final InboxLeftTypeFlashBinding binding;
    /**
     * Held through a weak reference, so this holder alone does not keep the listener from being
     * garbage collected.
     */
    private final WeakReference listenerRef;

    public InboxLeftTypeFlashViewHolder(InboxLeftTypeFlashBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                        InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, MessageViewHolderListener listener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, true);
        this.binding = binding;
        this.listenerRef = new WeakReference(listener);
    }

    /**
     * Loads user.profilePhotoUrl into the avatar and passes the same drawable resource to placeholder and
     * error. The attached listener only acts when the load fails.
     */
    private void loadProfilePhoto(InboxUser user, RequestManager requestManager) {
        requestManager.load(user.profilePhotoUrl)
                .placeholder(2131232431)
                .error(2131232431)
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Retry with a ".jpg" suffix on the main thread
                        new Handler(Looper.getMainLooper()).post(() -> {
                            retryLoad(user);
                        });
                        // Returning false leaves the failure to Glide's normal handling for the
                        // target, so that handling still runs alongside the posted retry.
                        return false;
                    }

                    // The fallback request has no listener, so a second failure ends the chain and
                    // each bind retries at most once. For example, a failed "photo/abc" is
                    // followed by one attempt at "photo/abc.jpg".
                    private void loadFallbackPhoto(InboxUser user, RequestManager requestManager) {
                        requestManager.load(user.profilePhotoUrl + ".jpg")
                                .placeholder(2131232431)
                                .error(2131232431)
                                .dontAnimate()
                                .into(binding.getAvatarImage());
                    }

                    private void retryLoad(InboxUser user) {
                        // The retry gets a fresh RequestManager from the avatar's context instead
                        // of reusing the one from the first request.
                        GlideUtil.withRequestManager(binding.getAvatarImage().getContext(), requestManager -> {
                            loadFallbackPhoto(user, requestManager);
                        });
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the drawable into the avatar itself.
                        return false;
                    }
                })
                .into(binding.getAvatarImage());
    }

    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    /**
     * Sends the message container and the row's position to the long-click listener, with true as
     * the last argument. Nothing happens when no long-click listener was given.
     */
    private void onBubbleClick(View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClickSelect(binding.getMessageLayout(), getAdapterPosition(), true);
        }
    }

    private void bindFlashMessage(InboxMessage message) {
        binding.getFlashLayout().setBackgroundResource(R.drawable.left_flash_bg);
        binding.flashContent.setVisibility(View.VISIBLE);

        // Seconds left equal flashDuration minus the whole seconds since viewedAt. With
        // flashDuration 10 and viewedAt 4,500 ms ago, remain is 10 - 4 = 6 and binding continues.
        // If the message was viewed 12 s ago, remain is -2 and the method returns.
        long current = System.currentTimeMillis();
        long remain = message.flashDuration - (int) ((current - message.viewedAt) / 1000);
        // A viewedAt of 0 is exempt from the expiry check, even though remain is then hugely
        // negative. An expired message returns here with only the bubble background and content
        // visibility set above. Its hint, icon, avatar, report button and bubble click handler are
        // not touched.
        if (message.viewedAt != 0 && remain <= 0) {
            return;
        }

        // Sticker and giphy types, matched case-insensitively, always get the view hint and the
        // photo icon. Other messages are tested in order: text (non-empty content without
        // "Sticker"), then photo, audio and video. Each media case needs its attachment plus
        // either a local path or a remote URL. Audio and video get the play hint, while text and
        // photo get the view hint.
        if (!"sticker".equalsIgnoreCase(message.messageType) && !"giphy".equalsIgnoreCase(message.messageType)) {
            if (!TextUtils.isEmpty(message.content) && !message.content.contains("Sticker")) {
                binding.getFlashText().setText(binding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.getFlashTypeImage().setImageResource(2131232318);
            } else if (message.attachedPhoto != null && (!TextUtils.isEmpty(message.photoPath) || !TextUtils.isEmpty(message.attachedPhoto.photoUrl))) {
                binding.getFlashText().setText(binding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
                binding.getFlashTypeImage().setImageResource(2131232311);
            } else if (message.attachedAudio != null && (!TextUtils.isEmpty(message.audioPath) || !TextUtils.isEmpty(message.attachedAudio.audioUrl))) {
                binding.getFlashText().setText(binding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.getFlashTypeImage().setImageResource(2131232301);
            } else if (message.attachedVideo != null && (!TextUtils.isEmpty(message.videoPath) || !TextUtils.isEmpty(message.attachedVideo.videoUrl))) {
                binding.getFlashText().setText(binding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_play));
                binding.getFlashTypeImage().setImageResource(2131232319);
            }
        } else {
            binding.getFlashText().setText(binding.getFlashText().getContext().getString(R.string.tw_flash_message_click_to_view));
            binding.getFlashTypeImage().setImageResource(2131232311);
        }

        InboxUser user = message.user;
        // The avatar load is skipped when there is no sender, no photo URL, or no avatar view in
        // the layout.
        if (user != null && !TextUtils.isEmpty(user.profilePhotoUrl) && binding.getAvatarImage() != null) {
            GlideUtil.withRequestManager(binding.getAvatarImage().getContext(), requestManager -> {
                loadProfilePhoto(user, requestManager);
            });
        }

        if (binding.getReportButton() != null) {
            // The report icon and its tint follow isReported: the primary color when reported and
            // gray otherwise. A tap on it sends the current position as an item action.
            binding.getReportButton().setImageResource(message.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(),
                    message.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }
        binding.getFlashLayout().setOnClickListener(this::onBubbleClick);
    }

    @Override
    public void bindMessage(InboxMessage message, int position, int totalMessageCount, boolean inTourContext, ArrayList selectedMessages, boolean messageMode) {
        // The flash binding runs after the base binding, so anything it sets on views they share
        // is applied last.
        super.bindMessage(message, position, totalMessageCount, inTourContext, selectedMessages, messageMode);
        bindFlashMessage(message);
    }
}
