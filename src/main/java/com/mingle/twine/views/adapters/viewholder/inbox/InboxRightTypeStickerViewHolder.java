/*
 * Only fixes the side of the row. The constructor forwards the sticker binding, listeners and
 * activity to the sticker base holder and sets isLeft to false, so all behaviour is inherited.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeStickerViewHolder;
import com.mingle.twine.views.binding.InboxTypeStickerBinding;

/** A sent sticker message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypeStickerViewHolder extends InboxTypeStickerViewHolder {

    /**
     * Declares no other members, so this holder behaves exactly as the base holder does for a
     * right-side row.
     */
    public InboxRightTypeStickerViewHolder(InboxTypeStickerBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
