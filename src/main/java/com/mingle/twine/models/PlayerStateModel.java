/*
 * Holds a player state code and the audio message it concerns, both fixed at construction;
 * getAudio and getAudioMessageModel return the same message object.
 */
package com.mingle.twine.models;

/**
 * The audio player's state while it plays an audio message.
 */
public class PlayerStateModel {

    private final int state;
    private final AudioMessageModel audio;

    public PlayerStateModel(int state, AudioMessageModel audio) {
        this.state = state;
        this.audio = audio;
    }

    public int getState() {
        return state;
    }

    public AudioMessageModel getAudio() {
        return audio;
    }

    public AudioMessageModel getAudioMessageModel() {
        return audio;
    }

    /**
     * Reads the duration straight from audio, so audio must not be null here.
     */
    public long getDuration() {
        return audio.getDuration();
    }
}
