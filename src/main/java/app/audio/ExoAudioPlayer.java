/*
 * Plays one audio message at a time with ExoPlayer and ties playback to Android audio focus, the
 * audio-becoming-noisy broadcast and a Wi-Fi lock. play() requests focus, builds or reuses the
 * player and prepares a file or URL source. applyFocusState() then decides whether to start, duck
 * or pause. Player events come back through PlayerEventListener, which runs a fixed-rate progress
 * task while playing and reports other states to listeners. That task runs on a scheduler thread
 * but only posts to the handler created in the constructor, where the player is read. stop() ends
 * one track and leaves the object reusable, while release() also clears listeners and shuts down
 * the scheduler.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.PlayerStateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import network.request.ErrorLogger;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

@SuppressWarnings({"FieldCanBeLocal", "ResultOfMethodCallIgnored", "unused", "IfCanBeSwitch"})
public class ExoAudioPlayer implements AudioPlayer {
    // This is the same action string as the platform's audio-becoming-noisy broadcast, which is
    // sent when output is about to fall back to the speaker, for example when headphones are
    // unplugged.
    private static final String AUDIO_NOISY_INTENT_ACTION = "android.media.AUDIO_BECOMING_NOISY";

    // Audio focus states
    private static final int AUDIO_FOCUS_STATE_NO_FOCUS = 0;
    private static final int AUDIO_FOCUS_STATE_DUCK = 1;
    private static final int AUDIO_FOCUS_STATE_FOCUS = 2;

    // Playback states reported to listeners
    private static final int STATE_NONE = -1;
    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_BUFFERING = 3;

    // This is the volume multiplier used while focus is lost with permission to duck; 1.0 restores
    // full level.
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    // The first progress tick comes 100 ms after playback starts and then one every 250 ms, which
    // is about four updates per second.
    private static final long PROGRESS_UPDATE_INITIAL_INTERVAL = 100L;
    private static final long PROGRESS_UPDATE_INTERVAL = 250L;

    private final Context appContext;
    // Listeners are registered through addListener, and every notify method walks this list on
    // whatever thread calls it.
    private final List<AudioPlayerListener> listeners = new ArrayList<>(0);
    private final PlayerEventListener playerListener = new PlayerEventListener();
    private final WifiManager.WifiLock wifiLock;
    private final IntentFilter noisyFilter;
    private final ScheduledExecutorService scheduler;
    private final Handler mainHandler;
    // One instance is kept so that release() can remove exactly the callbacks queued by
    // postProgressUpdate.
    private final Runnable progressRunnable = this::updateProgress;
    private final AudioManager audioManager;
    // The message last handed to play(); progress and state events are reported against it.
    AudioMessageModel currentMessage;
    // Written by the focus listener and acquireAudioFocus, and read by applyFocusState.
    int audioFocusState = AUDIO_FOCUS_STATE_NO_FOCUS;
    // Set by play() and by a transient focus loss while the player was set to play;
    // applyFocusState consumes it once focus allows playback.
    boolean pendingPlay;
    private ExoPlayer player;
    // Records that a player was torn down, so getPlaybackState reports STATE_STOPPED rather than
    // STATE_NONE when no player exists.
    private boolean released;
    // Guards both registering and unregistering, since the platform throws when asked to
    // unregister a receiver that is not registered.
    private boolean receiverRegistered;
    private ScheduledFuture<?> progressFuture;
    // Pauses rather than stops, so the track stays prepared and a later play() with the same
    // message resumes it.
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AUDIO_NOISY_INTENT_ACTION.equals(intent.getAction())) {
                ErrorLogger.logMessage("Headphones disconnected.");
                pause();
            }
        }
    };

    private final AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Maps the system focus change onto the three internal levels; unlisted codes
                    // leave the level unchanged but still reapply it below.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            audioFocusState = AUDIO_FOCUS_STATE_NO_FOCUS;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            audioFocusState = AUDIO_FOCUS_STATE_DUCK;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            audioFocusState = AUDIO_FOCUS_STATE_NO_FOCUS;
                            // This is read before applyFocusState pauses the player, because
                            // pausing clears playWhenReady; a later AUDIOFOCUS_GAIN then resumes
                            // only if playback was active.
                            pendingPlay = player != null && player.getPlayWhenReady();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            audioFocusState = AUDIO_FOCUS_STATE_FOCUS;
                            break;
                        default:
                            break;
                    }
                    // Update the player state based on the change.
                    if (player != null) {
                        applyFocusState();
                    }
                }
            };

    public ExoAudioPlayer(Context context) {
        // The application context is used for the receiver, the system services and the player, so
        // none of them keeps a shorter-lived context alive.
        appContext = context.getApplicationContext();
        noisyFilter = new IntentFilter(AUDIO_NOISY_INTENT_ACTION);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Binds to the constructing thread's looper, so the constructor must run on a thread that
        // has one; progress reads happen on that thread.
        mainHandler = new Handler();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);

        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        // A full Wi-Fi lock keeps Wi-Fi awake while a remote source is loading.
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "academy_audio_lock");
    }

    private void releaseAudioFocus() {
        ErrorLogger.logMessage("giveUpAudioFocus");
        // The level is reset only when the system grants the abandon request; otherwise the
        // previous level stays.
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener)) {
            audioFocusState = AUDIO_FOCUS_STATE_NO_FOCUS;
        }
    }

    private void notifyTrackChanged(AudioMessageModel current, AudioMessageModel playing) {
        for (AudioPlayer.AudioPlayerListener listener : listeners) {
            listener.onTrackChanged(current, playing);
        }
    }

    private void registerNoisyReceiver() {
        if (receiverRegistered) {
            return;
        }
        appContext.registerReceiver(noisyReceiver, noisyFilter);
        receiverRegistered = true;
    }

    // With false, only the Wi-Fi lock is dropped and the player survives for reuse; with true, the
    // player is also released and forgotten and any pending play is dropped.
    private void releasePlayer(boolean shouldRelease) {
        if (shouldRelease) {
            if (player != null) {
                player.release();
                player.removeListener(playerListener);
                player = null;
                released = true;
                pendingPlay = false;
            }
        }
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void acquireAudioFocus() {
        ErrorLogger.logMessage("tryToGetAudioFocus");
        // Asks for lasting focus on the music stream; a denial leaves the level at no focus, which
        // makes applyFocusState pause instead of play.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusState = AUDIO_FOCUS_STATE_FOCUS;
        } else {
            audioFocusState = AUDIO_FOCUS_STATE_NO_FOCUS;
        }

    }

    private void unregisterNoisyReceiver() {
        if (!receiverRegistered) {
            return;
        }
        appContext.unregisterReceiver(noisyReceiver);
        receiverRegistered = false;
    }

    private void updateProgress() {
        // Both checks cover a post that was queued before stop() or release() ran but executes
        // after it.
        if (scheduler.isShutdown()) {
            return;
        }
        if (player == null) {
            return;
        }

        long position = player.getCurrentPosition();
        int state = getPlaybackState();
        // Progress is pushed only while playing, and PlayerEventListener reports other states. For
        // example, 1500 ms into a 6000 ms clip gives 1500 / 6000 = 0.25.
        if (state == STATE_PLAYING) {
            float percent = (position * 1.0f) / (player.getDuration());
            currentMessage.setProgress(percent);
            notifyPlayerState(new PlayerStateModel(state, currentMessage));
        }
    }

    @Override
    public void play(AudioMessageModel audioMessageModel) {
        if (audioMessageModel == null) {
            return;
        }
        // This is set before focus is requested so that applyFocusState knows this call asked to
        // start playback.
        pendingPlay = true;
        acquireAudioFocus();
        registerNoisyReceiver();
        // Messages are compared by id, so a different object with the same id counts as the same
        // track.
        boolean newTrack = currentMessage == null || audioMessageModel.getId() != currentMessage.getId();
        // Setup also reruns for the same message after stop(), because ending or stopping a track
        // releases the player. A same-id call with a live player skips it and only reapplies
        // focus, which resumes from the paused position.
        if (newTrack || player == null) {
            // Stamps the new message with the player's current mapped state, for example
            // STATE_NONE (-1) when no player has been built yet.
            audioMessageModel.setState(getPlaybackState());
            // Listeners get the previous message first, which is null on the first call.
            notifyTrackChanged(currentMessage, audioMessageModel);
            currentMessage = audioMessageModel;
            // Drops only the Wi-Fi lock; an existing player is kept and re-prepared with the new
            // source below.
            releasePlayer(false);
            if (player == null) {
                player = new ExoPlayer.Builder(appContext)
                        .setRenderersFactory(new DefaultRenderersFactory(appContext))
                        .setTrackSelector(new DefaultTrackSelector(appContext))
                        .setLoadControl(new DefaultLoadControl())
                        .build();
                player.addListener(playerListener);
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(2)
                    .setUsage(1).build();
            // The false argument leaves focus handling out of the player, because this class
            // manages focus itself through AudioManager.
            player.setAudioAttributes(audioAttributes, false);

            // Set the media source to be played.
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this.appContext,
                    Util
                            .getUserAgent(appContext, appContext.getString(R.string.tw_app_name)), null);
            // A local file takes priority over the URL; the URL is parsed only when no file is
            // set.
            ProgressiveMediaSource audioSource =
                    new ProgressiveMediaSource.Factory(mediaDataSourceFactory, new DefaultExtractorsFactory())
                            .createMediaSource(
                                    MediaItem
                                            .fromUri(audioMessageModel.getFile() != null ? Uri.fromFile(audioMessageModel.getFile()) :
                                                    Uri.parse(audioMessageModel.getUrl())));
            // Preparing does not start sound; playback begins only when applyFocusState sets
            // playWhenReady.
            player.prepare(audioSource);
            wifiLock.acquire();

        }
        // If we already have audio focus, play the track now.
        applyFocusState();
    }

    @Override
    public void addListener(AudioPlayerListener audioPlayerListener) {
        // Adding the same listener twice is ignored, judged by equals, so each listener is
        // notified once per event.
        if (!listeners.contains(audioPlayerListener)) {
            listeners.add(audioPlayerListener);
        }
    }

    // Applies the current audio focus state to the player: pauses without focus, lowers the
    // volume while ducking, and starts playback if a play request is pending.
    void applyFocusState() {
        // Pausing here leaves pendingPlay untouched, so a later focus gain can still start the
        // requested playback.
        if (audioFocusState == AUDIO_FOCUS_STATE_NO_FOCUS) {
            // Without audio focus playback is paused.
            pause();
        } else {
            // The noisy receiver, which pause() removes, is registered again before playback can
            // resume.
            registerNoisyReceiver();
            if (audioFocusState == AUDIO_FOCUS_STATE_DUCK) {
                // We're permitted to play, but only at a lower volume. That's acceptable
                // behavior. We don't have to interrupt the music abruptly; we can just
                // lower the player volume to a low level.
                player.setVolume(VOLUME_DUCK);
            } else { // we have full focus
                player.setVolume(VOLUME_NORMAL); // we'll be relatively loud
            }

            // The flag is cleared after starting, so later focus gains only adjust volume and do
            // not restart a track the user paused.
            if (pendingPlay) {
                // The lock may still be held from play(); it has to be reacquired here after a
                // focus-loss pause dropped it.
                if (!wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
                player.setPlayWhenReady(true);
                pendingPlay = false;
            }
        }
    }

    // Maps ExoPlayer's state plus playWhenReady onto this class's codes. ENDED and IDLE both read
    // as paused, and READY counts as playing only while playWhenReady is true.
    public int getPlaybackState() {
        if (player == null) {
            return released ? STATE_STOPPED : STATE_NONE;
        }
        switch (player
                .getPlaybackState()) {
            case Player.STATE_ENDED:
            case Player.STATE_IDLE: {
                return STATE_PAUSED;
            }
            case Player.STATE_BUFFERING: {
                return STATE_BUFFERING;
            }
            case Player.STATE_READY: {
                return player.getPlayWhenReady() ? STATE_PLAYING : STATE_PAUSED;
            }
            default: {
                break;
            }
        }
        // Unrecognized player states return -1, the same value as STATE_NONE.
        return -1;
    }

    void notifyTrackCompleted(AudioMessageModel audioMessageModel) {
        for (AudioPlayer.AudioPlayerListener listener : listeners) {
            listener.onTrackCompleted(audioMessageModel);
        }
    }

    void notifyError(String error) {
        for (AudioPlayer.AudioPlayerListener listener : listeners) {
            listener.onError(error);
        }
    }

    void notifyPlayerState(PlayerStateModel stateModel) {
        for (AudioPlayer.AudioPlayerListener listener : listeners) {
            listener.onPlayerStateChanged(stateModel);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            // Only playWhenReady is cleared, so the player and its position remain, while the
            // Wi-Fi lock and noisy receiver are given up and audio focus is kept.
            player.setPlayWhenReady(false);
        }
        releasePlayer(false);
        unregisterNoisyReceiver();
    }

    void startProgressUpdates() {
        // Cancelling first keeps a single repeating task even when several READY events arrive in
        // a row.
        cancelProgressUpdates();
        if (scheduler.isShutdown()) {
            return;
        }
        // The scheduler thread never touches the player; each tick only posts updateProgress to
        // the handler.
        progressFuture = scheduler.scheduleAtFixedRate(
                this::postProgressUpdate,
                PROGRESS_UPDATE_INITIAL_INTERVAL,
                PROGRESS_UPDATE_INTERVAL,
                TimeUnit.MILLISECONDS);
    }

    public void stop() {
        // Unlike release(), this keeps the listeners and leaves the scheduler running, so a later
        // play() can rebuild the player and restart progress.
        cancelProgressUpdates();
        releaseAudioFocus();
        unregisterNoisyReceiver();
        releasePlayer(true);
    }


    @Override
    public void release() {
        clearListeners();
        // Shutting down the scheduler stops future ticks and makes startProgressUpdates return
        // early, and removing the callbacks drops ticks already queued on the handler.
        scheduler.shutdown();
        mainHandler.removeCallbacks(progressRunnable);
        releaseAudioFocus();
        unregisterNoisyReceiver();
        releasePlayer(true);
    }

    void cancelProgressUpdates() {
        if (progressFuture != null) {
            // The false argument lets a tick that is already running finish instead of
            // interrupting it.
            progressFuture.cancel(false);
        }
    }

    private void postProgressUpdate() {
        // Runs on the scheduler thread and hands the work to the handler's looper.
        mainHandler.post(progressRunnable);
    }

    public void clearListeners() {
        listeners.clear();
    }

    // Translates ExoPlayer callbacks into progress scheduling and listener notifications.
    final class PlayerEventListener implements Player.Listener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // BUFFERING, READY and IDLE share one path that reads the mapped state, while ENDED
            // tears the player down.
            switch (playbackState) {
                case ExoPlayer.STATE_BUFFERING:
                case ExoPlayer.STATE_READY:
                case ExoPlayer.STATE_IDLE: {
                    int state = getPlaybackState();
                    switch (state) {
                        case STATE_PLAYING: {
                            startProgressUpdates();
                            break;
                        }
                        default: {
                            // Any state other than playing, including buffering, stops the
                            // progress ticks and is reported to listeners at once.
                            cancelProgressUpdates();
                            notifyPlayerState(new PlayerStateModel(state, currentMessage));
                        }
                    }
                    break;
                }
                case Player.STATE_ENDED:
                    // stop() runs before the completion notice, so listeners see a released player
                    // and abandoned focus, and getPlaybackState then reports STATE_STOPPED.
                    stop();
                    notifyTrackCompleted(currentMessage);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // This text is kept for errors that are not ExoPlaybackException or whose type matches
            // none of the cases below.
            String errorString = "Unknown: " + error;
            if (error instanceof ExoPlaybackException) {
                ExoPlaybackException ePlaybackException = (ExoPlaybackException) error;
                // Each handled type replaces the text with the message of the underlying cause.
                switch (ePlaybackException.type) {
                    case ExoPlaybackException.TYPE_RENDERER: {
                        Exception e = ePlaybackException.getRendererException();
                        errorString = e.getMessage();
                        break;
                    }
                    case ExoPlaybackException.TYPE_SOURCE: {
                        IOException ioException = ePlaybackException.getSourceException();
                        errorString = ioException.getMessage();
                        break;
                    }
                    case ExoPlaybackException.TYPE_UNEXPECTED: {
                        errorString = ePlaybackException.getUnexpectedException().getMessage();
                        break;
                    }

                }
            }
            // Every error is reported with the same prefix, and the player is not stopped here.
            notifyError("ExoPlayer error " + errorString);
        }

    }

}
