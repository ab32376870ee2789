/*
 * Plays video from a VideoPlayer into the texture of a CustomExoPlayerView, following both the
 * view's texture lifecycle and a LifecycleOwner's events. loadUri remembers the source and plays
 * it only once a texture exists; if the texture appears later, the stored source is played then.
 * Each time the player reports a prepared ExoPlayer, a fresh Surface over the texture is attached,
 * and video sizes are passed to the view with center-crop scaling. Ended videos restart, and the
 * pause, resume and destroy events pause, re-register and release the player.
 */
package com.mingle.twine.models.camera

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.mingle.twine.views.scalableview.CustomExoPlayerView
import com.mingle.twine.views.scalableview.ScalableType

class VideoController(
    private val videoPlayer: VideoPlayer,
    private val videoView: CustomExoPlayerView
) : LifecycleEventObserver {
    /**
     * Last requested source, kept so it can be played once the texture becomes available.
     */
    private var currentUri: Uri? = null
    /**
     * Surface currently handed to the player; it is released here when replaced or on destroy.
     */
    private var videoSurface: Surface? = null

    private val videoListener: Player.Listener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoView.apply {
                contentWidth = videoSize.width
                contentHeight = videoSize.height
                scalableType = ScalableType.CENTER_CROP
            }
        }

        // Pausing on the first rendered frame leaves that frame on screen; a later play with the
        // same uri only sets playWhenReady, so playback resumes from there.
        override fun onRenderedFirstFrame() {
            videoPlayer.pause()
        }
    }

    private val playerListener: IPlayer.PlayerCallback = object : IPlayer.PlayerCallback {
        override fun onPlayerReady(exoPlayer: ExoPlayer) {
            if (videoView.surfaceTexture != null) {
                exoPlayer.addListener(videoListener)
                val oldSurface = videoSurface
                videoSurface = Surface(videoView.surfaceTexture)
                exoPlayer.setVideoSurface(videoSurface)
                // The old surface is released only after the player has been switched to the new
                // one, so the player is never left on a released surface.
                oldSurface?.release()
            }
        }

        // Start the same video again once it has ended
        override fun onPlaybackEnded(uri: Uri) {
            videoPlayer.play(uri)
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {

        }

        override fun onUriChanged(oldUri: Uri?, newUri: Uri) {

        }

        override fun onError(message: String) {

        }
    }

    init {
        videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Plays a source that loadUri stored while no texture existed yet.
                currentUri?.let { uri ->
                    loadUri(uri)
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // The player drawing to this texture goes with it; a new texture's loadUri builds
                // a new one, whose ready callback attaches that texture. Returning true leaves
                // releasing the texture to the view.
                videoPlayer.releaseExoPlayer()
                return true
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        videoPlayer.addCallback(playerListener)
    }

    fun addPlayerCallback(callback: IPlayer.PlayerCallback) {
        videoPlayer.addCallback(callback)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                videoPlayer.pause()
            }
            Lifecycle.Event.ON_RESUME -> {
                // addCallback ignores duplicates, so this changes nothing unless release on
                // destroy has cleared the callback list.
                videoPlayer.addCallback(playerListener)
            }
            Lifecycle.Event.ON_DESTROY -> {
                // release also drops every callback added through addPlayerCallback, not just this
                // controller's listener.
                videoPlayer.release()
                videoSurface?.release()
                videoSurface = null
            }
            else -> {
            }
        }
    }

    fun loadUri(uri: Uri) {
        currentUri = uri
        if (hasSurface()) {
            videoPlayer.play(uri)
        }
    }

    private fun hasSurface(): Boolean {
        return videoView.surfaceTexture != null
    }

    fun isPlaying(): Boolean {
        return videoPlayer.isPlaying()
    }

    fun pause() {
        videoPlayer.pause()
    }
}
