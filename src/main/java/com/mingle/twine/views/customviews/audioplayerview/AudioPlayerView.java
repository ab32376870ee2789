package com.mingle.twine.views.customviews.audioplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The player in an audio message row: its play/pause button and the played part, side by side. */
public class AudioPlayerView extends LinearLayout {

  public AudioPlayerView(Context context) {
    super(context);
  }

  public AudioPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
