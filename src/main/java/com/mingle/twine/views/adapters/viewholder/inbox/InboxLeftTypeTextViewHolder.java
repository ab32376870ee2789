/*
 * Binds a received text message row. It passes true as the left-side flag to the base holder. It
 * then styles the report button by the message's reported state and sends taps on it to the
 * adapter's item-action callback.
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
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeTextViewHolder;
import app.viewholder.TextMessageViewHolder;

import java.util.ArrayList;

public class InboxLeftTypeTextViewHolder extends InboxTypeTextViewHolder {

    public InboxLeftTypeTextViewHolder(TextMessageViewHolder inboxTypeTextBinding, final InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, final InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, final InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(inboxTypeTextBinding, clickListener, longClickListener, retryClickListener, activity, true);
    }


    /**
     * Reads the position when the tap happens, not when the row was bound, so the callback gets
     * the right row after items shift.
     */
    private void onReportClick(final View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    @Override
    public void bindMessage(InboxMessage message, int itemCount, int next, boolean isLast, ArrayList selectedIds, boolean blurConversation) {
        super.bindMessage(message, itemCount, next, isLast, selectedIds, blurConversation);
        // The report button is optional in the layout; without it only the base binding applies.
        // Reported messages get the red icon with the primary tint, and all others get the gray
        // outlined icon with the gray tint.
        if (textBinding.getReportButton() != null) {
            textBinding.getReportButton().setImageResource(message.isReported ? R.drawable.tw_ic_block_red : R.drawable.tw_ic_block_gray_outlined);
            ImageViewCompat.setImageTintList(textBinding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), message.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            textBinding.getReportButton().setOnClickListener(this::onReportClick);
        }

    }
}
