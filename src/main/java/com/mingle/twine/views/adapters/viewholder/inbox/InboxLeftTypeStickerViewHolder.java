/*
 * Shows a sticker message from the other side of the conversation. InboxTypeStickerViewHolder does
 * the sticker binding and is built with true as its last argument. This subclass only adds the
 * report button, choosing its icon and tint from isReported on every bind. A tap on the button
 * reports the row's position to the click listener as an item action.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeStickerViewHolder;
import com.mingle.twine.views.binding.InboxTypeStickerBinding;

import java.util.ArrayList;

public class InboxLeftTypeStickerViewHolder extends InboxTypeStickerViewHolder {
    public InboxLeftTypeStickerViewHolder(InboxTypeStickerBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                          InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    /**
     * The position is read when the tap happens, so it stays accurate if rows above are added or
     * removed after the bind.
     */
    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    @Override
    public void bindMessage(InboxMessage inboxMessage, int position, int currentSize, boolean useLocalVideoPath, ArrayList selected, boolean message) {
        // The base binding runs first, and the report button setup follows it. A reported sticker
        // gets a primary-colored icon and an unreported one gets a gray icon.
        super.bindMessage(inboxMessage, position, currentSize, useLocalVideoPath, selected, message);

        if (binding.getReportButton() != null) {
            binding.getReportButton().setImageResource(inboxMessage.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), inboxMessage.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }
    }
}
