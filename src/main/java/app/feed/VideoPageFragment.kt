/*
 * Shows one feed video in a page: it loads the thumbnail, plays the video in an ExoPlayer bound to
 * a texture view, and drives a play/pause button and a buffering percentage text. Player callbacks
 * and lifecycle callbacks share the fields player, ready, resumed and playbackState, which
 * together decide whether playback actually starts. While a source is preparing, a ProgressTicker
 * posted on a Handler polls the buffer every 300 ms until the player reports ready. releasePlayer
 * drops the player and clears ready, and play or onResume rebuild it through initPlayer.
 */
package app.feed

import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FeedVideoBinding
import app.countdown.ExoCacheHelper
import app.countdown.GlideUtils
import app.prefs.SessionManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.video.VideoSize
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.views.scalableview.ScalableType
import home.AdFragment
import network.request.ErrorLogger
import java.lang.ref.WeakReference
import java.util.Locale

class VideoPageFragment : AdFragment(), Player.Listener {
    companion object {
        /**
         * The video travels in the arguments bundle under the "video" key, which onViewCreated
         * reads back; a null video gives a player with no media source.
         */
        fun newInstance(video: FeedVideo?): VideoPageFragment {
            return VideoPageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("video", video)
                }
            }
        }
    }

    private var video: FeedVideo? = null

    /**
     * True between onResume and onPause; onPlaybackStateChanged checks it so that a player
     * becoming ready while the page is paused does not start.
     */
    private var resumed = false

    private var player: ExoPlayer? = null

    private var trackSelector: TrackSelector? = null

    /**
     * Highest buffered percentage shown so far; updateProgress only writes values at or above it,
     * so the text never counts down.
     */
    private var lastProgress = 0

    private var handler: Handler? = null

    private var progressTicker: ProgressTicker? = null

    private lateinit var binding: FeedVideoBinding

    // 1 = playing, 2 = paused, -1 = showing progress
    private var playbackState = 1

    /**
     * Set when the player first reaches state 3 and cleared by releasePlayer; updateProgress uses
     * it to end polling.
     */
    private var ready = false

    /**
     * Polls the buffering progress every 300 ms.
     * Holds the fragment weakly so a pending post does not keep it alive.
     */
    private class ProgressTicker(feedMediaVideoFragment: VideoPageFragment) : Runnable {
        private val fragmentRef = WeakReference(feedMediaVideoFragment)

        override fun run() {
            // If the fragment is gone, nothing is reposted, so the polling loop ends here.
            fragmentRef.get()?.let { fragment ->
                fragment.tickProgress()
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // These are ExoPlayer states: 1 idle, 2 buffering, 3 ready; the ended state is not
        // handled, and REPEAT_MODE_ONE loops the item.
        when (state) {
            1 -> {
                binding.text.visibility = View.GONE
            }
            2 -> {
                binding.button.visibility = View.GONE
            }
            3 -> {
                ready = true
                // If the page is paused, playback stays off; if it is resumed, in state 1 and on
                // the videos tab, playback starts; otherwise playWhenReady is left as it was.
                if (!resumed) {
                    player?.playWhenReady = false
                } else if (playbackState == 1 && isVideoTabSelected()) {
                    player?.playWhenReady = true
                    binding.button.visibility = View.GONE
                }
                binding.text.visibility = View.GONE
                binding.image.visibility = View.GONE
                // Readiness ends the buffering display, so the pending poll is cancelled.
                progressTicker?.let { handler?.removeCallbacks(it) }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        ErrorLogger.log(error)
        // The failed player is released and the progress polls dropped; a tap or resume builds a
        // fresh player for the same video.
        progressTicker?.let { handler?.removeCallbacks(it) }
        releasePlayer()
        // With the player already null, this only records state 2 and hides the text, so the next
        // tap calls play, which rebuilds.
        setPlaybackState(2)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = FeedVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        // Cancelling the post stops the 300 ms loop; the weak reference alone would not stop it
        // while the fragment lives.
        progressTicker?.let { handler?.removeCallbacks(it) }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTracksChanged(tracks: Tracks) {}

    override fun onPause() {
        super.onPause()
        resumed = false
        pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Autoplay needs the videos tab and isMemberUser to be false; an existing player is
        // resumed, otherwise a new one is built.
        if (isVideoTabSelected() && !isMemberUser()) {
            if (player != null) {
                play()
            } else {
                initPlayer()
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // The decoded size lets the scalable view compute its CENTER_CROP scaling.
        binding.player.setContentWidth(videoSize.width)
        binding.player.setContentHeight(videoSize.height)
        binding.player.setScalableType(ScalableType.CENTER_CROP)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.player.setOnClickListener({ handleSurfaceClick(this,it) })
        binding.button.setOnClickListener({ handleButtonClick(this,it) })
        // The video must be set before loadVideo, since initPlayer reads its full_url.
        arguments?.let { args ->
            video = args.getSerializable("video") as FeedVideo?
            loadVideo()
        }
    }

    private fun updateProgress() {
        player?.let { activePlayer ->
            if (ready) {
                binding.text.visibility = View.GONE
                play()
                return
            } else {
                val percent = activePlayer.bufferedPercentage
                // Example: readings 10, 40, 35 show "10 %", then "40 %", and the 35 is ignored.
                if (percent >= lastProgress) {
                    binding.text.visibility = View.VISIBLE
                    binding.text.text = String.format(Locale.US, "%d %%", percent)
                    lastProgress = percent
                }
            }
        }
        // Reposts itself every 300 ms while not ready, including when the player is null.
        progressTicker?.let { handler?.postDelayed(it, 300L) }
    }

    private fun initPlayer() {
        context?.let { context ->
            player ?: run {
                val trackSelectionFactory = AdaptiveTrackSelection.Factory()
                trackSelector = DefaultTrackSelector(context, trackSelectionFactory)
                player = ExoPlayer.Builder(context).setTrackSelector(trackSelector as DefaultTrackSelector).build()
                player?.addListener(this)
                player?.setVolume(1f)
                // Playback waits for readiness; onPlaybackStateChanged or setPlaybackState(1)
                // turns it on.
                player?.playWhenReady = false
                player?.repeatMode = Player.REPEAT_MODE_ONE
            }
            player?.setVideoTextureView(binding.player)
            // Marks the intent to play, which the state 3 handler checks.
            playbackState = 1
            video?.let { video ->
                video.full_url?.let { url ->
                    player?.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(context, Uri.parse(url)))
                    // Preparing starts loading and polling begins 300 ms later; without a full_url
                    // neither happens.
                    player?.prepare()
                    handler = Handler()
                    progressTicker = ProgressTicker(this)
                    handler?.postDelayed(progressTicker!!, 300L)
                }
            }
            activity?.window?.setFormat(PixelFormat.UNKNOWN)
        }
    }
    private fun loadVideo() {
        // The thumbnail stays visible until readiness or setPlaybackState(1) hides it.
        GlideUtils.getRequestManager(this)
            .load(video?.large_thumbnail_url)
            .into(binding.image)
        initPlayer()
    }

    private fun releasePlayer() {
        // Does nothing without a player; clearing ready makes the next player report readiness
        // again, and the visible button lets a tap rebuild it.
        player?.let { activePlayer ->
            activePlayer.stop()
            activePlayer.release()
            player = null
            trackSelector = null
            ready = false
            binding.button.visibility = View.VISIBLE
        }
    }

    fun play() {
        player?.let { activePlayer ->
            when (activePlayer.playbackState) {
                3 -> setPlaybackState(1)
            }
        } ?: run {
            initPlayer()
        }
    }

    fun pause() {
        // Without a player, pause leaves playbackState unchanged.
        player?.let { activePlayer ->
            activePlayer.playWhenReady = false
            if (ready) {
                binding.button.visibility = View.VISIBLE
            }
            setPlaybackState(2)
        }
    }

    private fun togglePlayback() {
        // State -1 matches neither branch, so taps are ignored while it is set.
        when (playbackState) {
            1 -> pause()
            2 -> play()
        }
    }

    private fun isMemberUser(): Boolean {
        // True only when a current user exists and isPowerAccountExpired is false; no user gives
        // false.
        return SessionManager.getInstance().currentUser?.isPowerAccountExpired == false
    }

    private fun isVideoTabSelected(): Boolean {
        // A host other than MainActivity gives false, which blocks autoplay.
        return (activity as? MainActivity)?.bottomNavigation?.selectedItemId == R.id.tab_action_videos
    }

    private fun setPlaybackState(state: Int) {
        // The field is updated even without a player, while the player and button changes apply
        // only when one exists.
        playbackState = state
        when (state) {
            -1 -> binding.text.visibility = View.VISIBLE
            1 -> {
                binding.text.visibility = View.GONE
                binding.image.visibility = View.GONE
                player?.let { activePlayer ->
                    activePlayer.playWhenReady = true
                    binding.button.visibility = View.GONE
                }
            }
            2 -> {
                binding.text.visibility = View.GONE
                player?.let { activePlayer ->
                    activePlayer.playWhenReady = false
                    binding.button.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun tickProgress() {
        this.updateProgress()
    }

    private fun handleSurfaceClick(fragment: VideoPageFragment, view: View) {
        // Surface and button taps do the same thing: toggle between playing and paused.
        fragment.togglePlayback()
    }

    private fun handleButtonClick(fragment: VideoPageFragment, view: View) {
        fragment.togglePlayback()
    }
}
