/*
 * Shows a reported message from the other side of the conversation. InboxTypeReportedViewHolder
 * does the main binding and is built with true as its last argument. This subclass adds the report
 * button, whose icon and tint follow isReported. A tap on the button sends the row's position to
 * the click listener as an item action.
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
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeReportedViewHolder;
import app.viewholder.TextMessageViewHolder;

import java.util.ArrayList;

public class InboxLeftTypeReportedViewHolder extends InboxTypeReportedViewHolder {
    public InboxLeftTypeReportedViewHolder(TextMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                           InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    /**
     * Passes the binding adapter position, as the other left-side holders do.
     */
    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    @Override
    public void bindMessage(InboxMessage item, int position, int currentSize, boolean useLocalVideoPath, ArrayList selectedMessageIds, boolean messageMode) {
        // The base binding runs first, and the report button setup follows it. The button may be
        // missing from the layout, in which case this step does nothing.
        super.bindMessage(item, position, currentSize, useLocalVideoPath, selectedMessageIds, messageMode);

        if (binding.getReportButton() != null) {
            binding.getReportButton().setImageResource(item.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), item.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }
    }
}
