/*
 * Looks up the audio player's play button and progress bar in an inflated audio message row, once,
 * in the constructor after the base class has set up the root view.
 */
package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.innovate.HongKongSocial.R;

import app.viewholder.AudioMessageViewHolder;

/** An audio message row: the player's play/pause button and the played part. */
public class InboxTypeAudioBinding extends AudioMessageViewHolder {
    public final ImageView playButton;
    public final ProgressBar progressBar;
    public InboxTypeAudioBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        // findViewById returns null if the layout has no view with this id, and the field then
        // stays null.
        playButton = getRootView().findViewById(R.id.iv_audio_play);
        progressBar = getRootView().findViewById(R.id.progress_audio);
    }
}
