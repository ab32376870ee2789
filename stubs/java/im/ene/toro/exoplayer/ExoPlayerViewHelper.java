// Stand-in for Toro's ExoPlayerViewHelper (im.ene.toro3:toro-ext-exoplayer, not served): runs a ToroPlayer's
// ExoPlayer and shows it in the ToroPlayer's view.
package im.ene.toro.exoplayer;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {
    private final ToroPlayer player;
    private final ExoPlayable playable;
    private final List<Player.Listener> listeners = new ArrayList<>();
    private ExoPlayer exoPlayer;
    private PlaybackInfo playbackInfo = new PlaybackInfo();

    public ExoPlayerViewHelper(ToroPlayer player, ExoPlayable playable) {
        this.player = player;
        this.playable = playable;
    }

    /** Prepares the media at the info's volume, paused; the player shows in the view when that is a StyledPlayerView. */
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
        exoPlayer = playable.creator.createPlayer();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                playable.onErrorMessage(error.getMessage());
            }
        });
        for (Player.Listener listener : listeners) exoPlayer.addListener(listener);
        exoPlayer.setVolume(playbackInfo.getVolumeInfo().getVolume());
        exoPlayer.setMediaSource(playable.creator.createMediaSource(playable.uri));
        exoPlayer.prepare();
        if (player.getPlayerView() instanceof StyledPlayerView) {
            ((StyledPlayerView) player.getPlayerView()).setPlayer(exoPlayer);
        }
    }

    public void addEventListener(Player.Listener listener) {
        listeners.add(listener);
        if (exoPlayer != null) exoPlayer.addListener(listener);
    }

    public void play() {
        exoPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    /** True while playback is wanted, also while it buffers, as in Toro. */
    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    /**
     * This gives back the info handed to initialize (a new default one before that), which holds
     * only the volume. Toro's helper reports where playback stands in it, and initialize here
     * applies only the volume, not a position.
     */
    public PlaybackInfo getLatestPlaybackInfo() {
        return playbackInfo;
    }

    public void release() {
        if (player.getPlayerView() instanceof StyledPlayerView) {
            ((StyledPlayerView) player.getPlayerView()).setPlayer(null);
        }
        if (exoPlayer != null) exoPlayer.release();
        exoPlayer = null;
    }
}
