/*
 * Shows an audio message from the other side of the conversation. All audio binding happens in
 * InboxTypeAudioViewHolder, which gets true as its last constructor argument. This subclass only
 * adds the report button on top of that binding. The button's icon and tint follow the message's
 * isReported flag, and a tap sends the row's current position to the adapter's click listener as
 * an item action.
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
import app.audio.AudioPlayer;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeAudioViewHolder;
import com.mingle.twine.views.binding.InboxTypeAudioBinding;

import java.util.ArrayList;

public class InboxLeftTypeAudioViewHolder extends InboxTypeAudioViewHolder {
    public InboxLeftTypeAudioViewHolder(AudioPlayer audioPlayer, InboxTypeAudioBinding binding,
                                        InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener,
                                        InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener,
                                        InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener,
                                        Activity activity) {
        super(audioPlayer, binding, clickListener, longClickListener, retryClickListener, activity, true);
    }

    /**
     * The position is read when the tap happens, not when the row is bound, so it stays correct
     * after rows above are inserted or removed.
     */
    private void onFabClick(View view) {
        clickListener.onItemAction(getBindingAdapterPosition());
    }

    @Override
    public void bindMessage(InboxMessage item, int position, int currentSize, boolean useLocalVideoPath, ArrayList selectedMessageIds, boolean messageMode) {
        super.bindMessage(item, position, currentSize, useLocalVideoPath, selectedMessageIds, messageMode);

        if (binding.getReportButton() != null) {
            // A reported message gets one icon tinted in the primary color, and any other message
            // gets a second icon tinted gray. The null check covers layouts that have no report
            // button.
            binding.getReportButton().setImageResource(item.isReported ? 2131231437 : 2131231438);
            ImageViewCompat.setImageTintList(binding.getReportButton(), ColorStateList.valueOf(ContextCompat.getColor((Context) activityRef.get(), item.isReported ? R.color.tw_primaryColor : R.color.tw_gray_c0)));
            binding.getReportButton().setOnClickListener(this::onFabClick);
        }
    }
}
