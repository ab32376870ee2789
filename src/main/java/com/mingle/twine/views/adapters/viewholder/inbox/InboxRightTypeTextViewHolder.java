/*
 * Only fixes the side of the row. The constructor hands the text binding, the three listeners and
 * the activity to the text base holder with isLeft false, and the rest is inherited.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeTextViewHolder;
import app.viewholder.TextMessageViewHolder;

/** A sent text message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypeTextViewHolder extends InboxTypeTextViewHolder {

    /**
     * Declares no other members, so this holder behaves exactly as the base holder does for a
     * right-side row.
     */
    public InboxRightTypeTextViewHolder(TextMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
