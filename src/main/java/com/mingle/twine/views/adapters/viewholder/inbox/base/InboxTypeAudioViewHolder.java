/*
 * Adds audio controls on top of the base message binding. bindMessage first lets the base holder
 * bind the shared parts, then reads message.attachedAudio to set the progress bar and choose the
 * pause or play icon. The button's action is fixed at bind time from that state, so the row
 * reflects a newer state only after it is bound again.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;
import android.text.TextUtils;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxMediaInfo;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import com.mingle.twine.views.binding.InboxTypeAudioBinding;

import app.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * An audio message row: the shared binding, then the played part and a play/pause button on the
 * adapter's one AudioPlayer. The fragment copies the player's progress and state into attachedAudio.
 */
public class InboxTypeAudioViewHolder extends InboxMessageBaseViewHolder {
    /** The player's playing state (ExoAudioPlayer.STATE_PLAYING). */
    private static final int STATE_PLAYING = 1;
    protected final AudioPlayer audioPlayer;
    protected final InboxTypeAudioBinding audioBinding;

    public InboxTypeAudioViewHolder(AudioPlayer audioPlayer, InboxTypeAudioBinding binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        this.audioPlayer = audioPlayer;
        audioBinding = binding;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        InboxMediaInfo audio = message.attachedAudio;
        boolean playing = audio.state == STATE_PLAYING;
        // progress is treated as a fraction scaled to the bar's maximum. Example: 0.25 with a
        // maximum of 100 sets 25, and the cast truncates any remainder.
        audioBinding.progressBar.setProgress((int) (audio.progress * audioBinding.progressBar.getMax()));
        audioBinding.playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        audioBinding.playButton.setOnClickListener(view -> {
            // playing was captured at bind time, so a tap pauses or starts according to the state
            // shown then.
            if (playing) {
                audioPlayer.pause();
            } else {
                // A local path, when present, is handed to the player as a file alongside the
                // remote URL. The message id is narrowed to int for the audio model.
                File file = TextUtils.isEmpty(message.audioPath) ? null : new File(message.audioPath);
                audioPlayer.play(new AudioMessageModel((int) message.id, audio.audioUrl, file, audio.duration));
            }
        });
    }
}
