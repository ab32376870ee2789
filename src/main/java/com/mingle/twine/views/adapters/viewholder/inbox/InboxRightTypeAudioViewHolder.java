/*
 * Only fixes the side of the row. The constructor forwards every argument unchanged to the audio
 * base holder and passes isLeft as false, so all binding, playback and click handling are
 * inherited.
 */
package com.mingle.twine.views.adapters.viewholder.inbox;

import android.app.Activity;

import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxTypeAudioViewHolder;
import com.mingle.twine.views.binding.InboxTypeAudioBinding;

import app.audio.AudioPlayer;

/** A sent audio message row: the shared right-side binding (bubble, retry button, seen label). */
public class InboxRightTypeAudioViewHolder extends InboxTypeAudioViewHolder {

    /**
     * The adapter's audio player is passed straight through, since the base holder drives play and
     * pause with it.
     */
    public InboxRightTypeAudioViewHolder(AudioPlayer audioPlayer, InboxTypeAudioBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity) {
        super(audioPlayer, binding, clickListener, longClickListener, retryClickListener, activity, false);
    }
}
