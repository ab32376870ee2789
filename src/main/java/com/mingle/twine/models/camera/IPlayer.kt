/*
 * Defines the events a player reports to its listeners: a prepared ExoPlayer, the end of playback,
 * state changes, a switch of source and errors. SimplePlayerCallback gives every event an empty
 * body, so a subclass overrides only the events it needs.
 */
package com.mingle.twine.models.camera

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer

interface IPlayer {
    interface PlayerCallback {
        fun onPlayerReady(exoPlayer: ExoPlayer)
        fun onPlaybackEnded(uri: Uri)

        fun onPlaybackStateChanged(playbackState: PlaybackState)
        fun onUriChanged(oldUri: Uri?, newUri: Uri)
        fun onError(message: String)
    }

    abstract class SimplePlayerCallback : PlayerCallback {
        override fun onPlayerReady(exoPlayer: ExoPlayer) {

        }

        override fun onPlaybackEnded(uri: Uri) {

        }

        override fun onPlaybackStateChanged(
            playbackState: PlaybackState
        ) {

        }

        override fun onUriChanged(oldUri: Uri?, newUri: Uri) {

        }

        override fun onError(message: String) {
        }
    }
}
