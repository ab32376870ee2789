/*
 * Only fixes the side of the row. The constructor passes the photo binding, listeners and activity
 * unchanged to the photo base holder, with isLeft set to false, and inherits the rest.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypePhotoViewHolder;
import com.mingle.twine.views.binding.InboxTypePhotoBinding;

/** A sent photo message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypePhotoViewHolder extends InboxTypePhotoViewHolder {

    /**
     * Declares no other members, so this holder behaves exactly as the base holder does for a
     * right-side row.
     */
    public InboxRightTypePhotoViewHolder(InboxTypePhotoBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
