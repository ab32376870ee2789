/*
 * Binds a photo message row by running the shared binding, then loading the photo with Glide,
 * center-cropped into the row's image. A message that still has a local photo path is shown from
 * that file, and one without is shown from its attached photo URL.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;
import android.text.TextUtils;

import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.binding.InboxTypePhotoBinding;

import java.io.File;
import java.util.ArrayList;

/** A photo message row: the shared binding, then the photo, from the local file while there is one. */
public class InboxTypePhotoViewHolder extends InboxMessageBaseViewHolder {
    /**
     * Kept under its photo-specific type so the photo image view can be reached after the base
     * class stores it.
     */
    protected final InboxTypePhotoBinding binding;

    public InboxTypePhotoViewHolder(InboxTypePhotoBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        this.binding = binding;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        // TextUtils.isEmpty treats null and "" alike. Either one falls back to
        // attachedPhoto.photoUrl, and a path such as "/sdcard/x.jpg" is loaded as a File instead.
        Object source = !TextUtils.isEmpty(message.photoPath) ? new File(message.photoPath) : message.attachedPhoto.photoUrl;
        GlideUtil.withRequestManager(binding.getPhotoImage().getContext(), manager -> manager.load(source).centerCrop().into(binding.getPhotoImage()));
    }
}
