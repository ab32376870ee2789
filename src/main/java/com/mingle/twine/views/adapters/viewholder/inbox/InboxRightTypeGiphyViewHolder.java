/*
 * Only fixes the side of the row. The constructor hands the giphy binding, the three listeners and
 * the activity to the base holder with isLeft false, and everything else is inherited.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeGiphyViewHolder;
import app.viewholder.GifMessageViewHolder;

/** A sent giphy message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypeGiphyViewHolder extends InboxTypeGiphyViewHolder {

    /**
     * Declares no other members, so this holder behaves exactly as the base holder does for a
     * right-side row.
     */
    public InboxRightTypeGiphyViewHolder(GifMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
