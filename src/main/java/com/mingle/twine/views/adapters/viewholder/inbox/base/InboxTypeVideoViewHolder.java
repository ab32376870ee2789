/*
 * Binds a video message row by running the shared binding, then loading a thumbnail with Glide,
 * center-cropped into the row's thumbnail view. A message with a non-empty local video path loads
 * from that file, and any other message loads from its attached video's thumbnail URL.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;
import android.text.TextUtils;

import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.binding.InboxTypeVideoBinding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** A video message row: the shared binding, then the thumbnail (a frame of the local file while there is one). */
public class InboxTypeVideoViewHolder extends InboxMessageBaseViewHolder {
    /**
     * Typed as the video binding so the thumbnail view can be reached.
     */
    protected final InboxTypeVideoBinding videoBinding;
    /** The activity, held weakly as activityRef is. */
    protected final WeakReference contextRef;

    public InboxTypeVideoViewHolder(InboxTypeVideoBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        videoBinding = binding;
        // Assigns the base class's activityRef object itself, so both fields point at one
        // reference instance.
        contextRef = activityRef;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        // A null or empty videoPath both fall back to attachedVideo.thumbnailUrl.
        Object source = !TextUtils.isEmpty(message.videoPath) ? new File(message.videoPath) : message.attachedVideo.thumbnailUrl;
        GlideUtil.withRequestManager(videoBinding.thumbnail.getContext(), manager -> manager.load(source).centerCrop().into(videoBinding.thumbnail));
    }
}
