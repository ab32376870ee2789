package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.innovate.HongKongSocial.R;

/** An audio message row: a play/pause button and the played part. */
public class InboxTypeAudioBinding extends InboxMessageBaseBinding {
    public final ImageView playButton;
    public final ProgressBar progressBar;
    public InboxTypeAudioBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        playButton = root.findViewById(R.id.iv_audio_play);
        progressBar = root.findViewById(R.id.progress_audio);
    }
}
