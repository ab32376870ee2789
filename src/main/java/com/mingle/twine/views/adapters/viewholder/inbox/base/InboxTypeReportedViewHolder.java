package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import app.viewholder.TextMessageViewHolder;

/** A reported message row: the shared binding; the layout shows a notice instead of the content. */
public class InboxTypeReportedViewHolder extends InboxMessageBaseViewHolder {

    public InboxTypeReportedViewHolder(TextMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
    }
}
