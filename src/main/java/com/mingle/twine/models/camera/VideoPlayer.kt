/*
 * Wraps an ExoPlayer that plays one progressive media source at a time and passes its events on to
 * registered callbacks. play builds the player when none exists and prepares a source only when
 * the uri changes or the player is gone; in every case it then starts playback, and pause only
 * clears playWhenReady. The player is torn down on release, on releaseExoPlayer and when playback
 * ends, after which the next play builds a new one. A Wi-Fi lock is held from each prepare until
 * the next pause, release or re-prepare.
 */
package com.mingle.twine.models.camera

import android.content.Context
import android.net.Uri
import android.net.wifi.WifiManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource

class VideoPlayer(private val context: Context) : IPlayer {
    private val wifiLock: WifiManager.WifiLock

    private var exoPlayer: ExoPlayer? = null
    private var currentUri: Uri? = null

    /**
     * Listeners in registration order; addCallback skips a listener that is already present.
     */
    private val playerCallbacks = mutableListOf<IPlayer.PlayerCallback>()

    private val eventListener = ExoPlayerEventListener()

    /**
     * Set once a player has been released, so a null player reads as stopped rather than never
     * started; it stays set afterwards.
     */
    private var exoPlayerNullIsStopped = false

    init {
        wifiLock = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).createWifiLock(
            WifiManager.WIFI_MODE_FULL,
            "academy_audio_lock"
        )
    }

    private fun dispatchPlaybackEnded(uri: Uri) {
        for (callback in playerCallbacks) {
            callback.onPlaybackEnded(uri)
        }
    }

    private fun dispatchError(s: String) {
        for (callback in playerCallbacks) {
            callback.onError(s)
        }
    }

    private fun dispatchUriChanged(oldUri: Uri?, newUri: Uri) {
        for (callback in playerCallbacks) {
            callback.onUriChanged(oldUri, newUri)
        }
    }

    /**
     * Passes the built player to every callback; it is called right after prepare, before the
     * player has necessarily reached STATE_READY.
     */
    private fun dispatchPlayerReady() {
        exoPlayer?.apply {
            for (callback in playerCallbacks) {
                callback.onPlayerReady(this)
            }
        }
    }

    fun addCallback(playerCallback: IPlayer.PlayerCallback) {
        if (!playerCallbacks.contains(playerCallback)) {
            playerCallbacks.add(playerCallback)
        }
    }

    private fun dispatchStateChanged(state: PlaybackState) {
        for (callback in playerCallbacks) {
            callback.onPlaybackStateChanged(state)
        }
    }

    /**
     * Maps the ExoPlayer state onto PlayerState: READY becomes PLAYING or PAUSED depending on
     * playWhenReady, ENDED and IDLE become PAUSED, and BUFFERING stays BUFFERING. For example,
     * READY with playWhenReady false gives STATE_PAUSED with the current uri.
     */
    fun getPlaybackState(): PlaybackState {
        exoPlayer?.let { safeExoPlayer ->
            return when (safeExoPlayer.playbackState) {
                Player.STATE_ENDED -> {
                    PlaybackState(PlayerState.STATE_PAUSED, currentUri)
                }
                Player.STATE_READY -> {
                    if (safeExoPlayer.playWhenReady) {
                        PlaybackState(PlayerState.STATE_PLAYING, currentUri)
                    } else {
                        PlaybackState(PlayerState.STATE_PAUSED, currentUri)
                    }
                }
                Player.STATE_BUFFERING -> {
                    PlaybackState(PlayerState.STATE_BUFFERING, currentUri)
                }
                Player.STATE_IDLE -> {
                    PlaybackState(PlayerState.STATE_PAUSED, currentUri)
                }
                else -> {
                    PlaybackState(PlayerState.STATE_NONE, currentUri)
                }
            }
        }
        // With no player, the state is STOPPED if one was released earlier, otherwise NONE because
        // none was ever built.
        return if (exoPlayerNullIsStopped) {
            PlaybackState(PlayerState.STATE_STOPPED, currentUri)
        } else {
            PlaybackState(PlayerState.STATE_NONE, currentUri)
        }
    }

    fun getCurrentUri() = currentUri

    fun isPlaying(): Boolean {
        // Reports the requested state, so it is true while buffering as well as while frames are
        // rendering.
        return exoPlayer != null && exoPlayer?.playWhenReady ?: false
    }

    fun pause() {
        exoPlayer?.apply {
            playWhenReady = false
        }
        // With false the player is kept, and only the Wi-Fi lock is released.
        releasePlayer(false)
    }

    fun clearCallbacks() {
        playerCallbacks.clear()
    }

    fun play(uri: Uri) {
        // Example: play(a) followed by play(a) with the player alive skips this block and only
        // resumes; play(b) reports the change from a to b and prepares b on the same player.
        if (currentUri == null || currentUri != uri || exoPlayer == null) {
            dispatchUriChanged(currentUri, uri)
            currentUri = uri
            // Here this only releases the Wi-Fi lock, so the acquire below leaves at most one
            // acquisition held.
            releasePlayer(false)

            if (exoPlayer == null) {
                exoPlayer = ExoPlayer
                    .Builder(
                        context,
                        DefaultRenderersFactory(context)
                    )
                    .setTrackSelector(DefaultTrackSelector(context))
                    .setLoadControl(DefaultLoadControl())
                    .build().apply {
                        addListener(eventListener)
                    }
            }
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build()
            // false stops the player from managing audio focus itself.
            exoPlayer?.setAudioAttributes(audioAttributes, false)

            val mediaSource = ProgressiveMediaSource.Factory(
                DefaultDataSource.Factory(context),
                DefaultExtractorsFactory()
            ).createMediaSource(MediaItem.fromUri(uri))
            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()

            dispatchPlayerReady()

            wifiLock.acquire()
        }
        // Runs in every case, so a repeated play of the current uri resumes a paused player.
        exoPlayer?.playWhenReady = true
    }

    fun release() {
        clearCallbacks()
        releasePlayer(true)
    }

    fun releaseExoPlayer() {
        releasePlayer(true)
    }

    private fun releasePlayer(isStopped: Boolean) {
        val localPlayer = exoPlayer
        // Only a stopping call tears the player down; clearing exoPlayer makes the next play build
        // a new player and makes getPlaybackState report STOPPED.
        if (isStopped && localPlayer != null) {
            localPlayer.release()
            localPlayer.removeListener(eventListener)
            exoPlayer = null
            exoPlayerNullIsStopped = true
        }
        if (wifiLock.isHeld) {
            wifiLock.release()
        }
    }

    private inner class ExoPlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val player = this@VideoPlayer
            // The player is released before callbacks learn of the end, so a callback that calls
            // play, as VideoController does, gets a newly built player; the end is not sent as a
            // state change.
            if (playbackState == Player.STATE_ENDED) {
                releaseExoPlayer()
                player.getCurrentUri()?.let { player.dispatchPlaybackEnded(it) }
            } else {
                player.dispatchStateChanged(getPlaybackState())
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // The message comes from the cause that matches the error type; a null message becomes
            // the text null.
            val errorDescription: String = if (error is ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> error.getSourceException().message.toString()
                    ExoPlaybackException.TYPE_RENDERER -> error.getRendererException().message.toString()
                    ExoPlaybackException.TYPE_UNEXPECTED -> error.getUnexpectedException().message.toString()
                    else -> "Unknown: $error"
                }
            } else {
                "Unknown: $error"
            }
            dispatchError("ExoPlayer error $errorDescription")
        }
    }
}
