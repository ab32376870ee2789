/*
 * Checks that ExoAudioPlayer tells its listeners about a track change only when the model played
 * differs from the current one. It passes each change as an old and new pair.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExoAudioPlayerTest {

    @Test
    public void playingAVoiceMessageTellsTheListenersOfTheTrackChangeOncePerTrack() throws Exception {
        ExoAudioPlayer player = new ExoAudioPlayer(RuntimeEnvironment.getApplication());
        List<AudioMessageModel[]> changes = new ArrayList<>();
        player.addListener(new AudioPlayer.AudioPlayerListener() {
            // Each change is stored as an {old, now} pair, in the order the calls came.
            @Override public void onTrackChanged(AudioMessageModel old, AudioMessageModel now) { changes.add(new AudioMessageModel[]{old, now}); }
            @Override public void onTrackCompleted(AudioMessageModel model) {}
            @Override public void onPlayerStateChanged(PlayerStateModel state) {}
            @Override public void onError(String message) {}
        });
        // Both models use the same empty temp file and the same 1000. They differ only in their
        // first argument.
        File file = File.createTempFile("voice", ".m4a");
        AudioMessageModel first = new AudioMessageModel(1, null, file, 1000);
        AudioMessageModel second = new AudioMessageModel(2, null, file, 1000);

        player.play(first);
        // Playing the same model again gives no event, so three plays make two changes.
        player.play(first);
        player.play(second);
        player.release();

        assertEquals(2, changes.size());
        // The first change has no earlier track, so its old side is null.
        assertNull(changes.get(0)[0]);
        assertSame(first, changes.get(0)[1]);
        assertSame(first, changes.get(1)[0]);
        assertSame(second, changes.get(1)[1]);
    }
}
