/*
 * Binds a sticker message row by running the shared binding, then loading the message's sticker
 * URL into the sticker image with Glide. The request is made through GlideUtil.withRequestManager,
 * using the image view's context.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;

import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.binding.InboxTypeStickerBinding;

import java.util.ArrayList;

/** A sticker message row: the shared binding, then the sticker image from its URL. */
public class InboxTypeStickerViewHolder extends InboxMessageBaseViewHolder {
    /**
     * Kept under its sticker type so its stickerImage field can be reached.
     */
    protected final InboxTypeStickerBinding stickerBinding;

    public InboxTypeStickerViewHolder(InboxTypeStickerBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        stickerBinding = binding;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        // No placeholder or listener is set, so the image keeps whatever Glide puts there for the
        // new URL.
        GlideUtil.withRequestManager(stickerBinding.stickerImage.getContext(), manager -> manager.load(message.stickerUrl).into(stickerBinding.stickerImage));
    }
}
