/*
 * Shows a giphy message from the other side of the conversation. InboxTypeGiphyViewHolder does the
 * giphy binding and is built with true as its last argument. This subclass only layers the report
 * button on top. The button's icon and tint are chosen from isReported on each bind, and a tap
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
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeGiphyViewHolder;
import app.viewholder.GifMessageViewHolder;

import java.util.ArrayList;

public class InboxLeftTypeGiphyViewHolder extends InboxTypeGiphyViewHolder {

    public InboxLeftTypeGiphyViewHolder(GifMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                        InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    /**
     * The position is read at tap time, so it reflects any inserts or removals that happened after
     * the bind.
     */
    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    @Override
    public void bindMessage(InboxMessage item, int position, int currentSize, boolean useLocalVideoPath, ArrayList selectedMessageIds, boolean messageMode) {
        // The base binding runs first, and the report button setup follows it. The button is
        // optional in the layout, so a missing button is simply skipped.
        super.bindMessage(item, position, currentSize, useLocalVideoPath, selectedMessageIds, messageMode);

        if (binding.getReportButton() != null) {
            binding.getReportButton().setImageResource(item.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), item.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }
    }
}
