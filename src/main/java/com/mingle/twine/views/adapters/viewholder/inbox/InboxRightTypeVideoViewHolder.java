/*
 * Only fixes the side of the row. The constructor forwards the video binding, listeners and
 * activity unchanged to the video base holder and passes isLeft as false, inheriting everything
 * else.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeVideoViewHolder;
import com.mingle.twine.views.binding.InboxTypeVideoBinding;

/** A sent video message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypeVideoViewHolder extends InboxTypeVideoViewHolder {

    /**
     * Declares no other members, so this holder behaves exactly as the base holder does for a
     * right-side row.
     */
    public InboxRightTypeVideoViewHolder(InboxTypeVideoBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
