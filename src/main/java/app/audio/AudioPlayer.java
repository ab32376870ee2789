/*
 * Defines the playback contract: callers start or pause a message's audio and free its resources,
 * and registered listeners hear about track switches, completion, state changes and errors.
 */
package app.audio;

import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

public interface AudioPlayer {

    void play(AudioMessageModel audioMessageModel);

    void addListener(AudioPlayerListener audioPlayerListener);

    void pause();

    void release();

    interface AudioPlayerListener {
        void onTrackChanged(AudioMessageModel oldAudioMessageModel,
                            AudioMessageModel newAudioMessageModel);

        void onTrackCompleted(AudioMessageModel audioMessageModel);

        void onPlayerStateChanged(PlayerStateModel playerStateModel);

        void onError(String message);
    }
}
