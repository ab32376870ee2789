/*
 * Shows one feed media item, either a photo drawn into the thumbnail view or a looping video
 * played by an ExoPlayer on a texture view. create() puts the media into the arguments, and
 * onViewCreated reads them to load the thumbnail and set up the player. While a video buffers, a
 * ProgressTicker posted every 300 ms on the main looper shows the buffered percentage until the
 * player reports STATE_READY. The fragment keeps its own playback state (-1, 1, 2) beside the
 * player's. The resumed flag, set by onResume and onPause, decides whether a player that becomes
 * ready may start playing. The player is released in onDestroyView and after a playback error is
 * logged.
 */
package app.feed

import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.mingle.twine.databinding.FragmentFeedProfileMediaItemBinding
import app.countdown.ExoCacheHelper
import app.countdown.GlideUtils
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
import com.mingle.twine.models.UserMedia
import com.mingle.twine.models.UserPhoto
import com.mingle.twine.models.UserVideo
import com.mingle.twine.views.scalableview.ScalableType
import home.AdFragment
import network.request.ErrorLogger
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Registered on the player in initPlayer, so the listener callbacks below arrive on this fragment.
 */
class FeedMediaItemFragment : AdFragment(), Player.Listener {
    private var video: UserVideo? = null
    private var photo: UserPhoto? = null
    /**
     * True only between onResume and onPause; onPlaybackStateChanged reads it to hold a player
     * that becomes ready while the fragment is not resumed.
     */
    private var resumed = false
    private var player: ExoPlayer? = null
    private var trackSelector: TrackSelector? = null
    /**
     * Cleared each time a media source is prepared or the player is released, and set on
     * STATE_READY; updateProgress uses it to end the buffering display.
     */
    private var playbackReady = false
    private var handler2: Handler? = null
    private var progressTicker: ProgressTicker? = null
    /**
     * Highest buffered percentage shown so far. A lower reading is not displayed, so after showing
     * 40 % a reading of 35 leaves the label at 40 %.
     */
    private var lastProgress = 0
    /**
     * Assigned in createContentView; any access before that throws.
     */
    private lateinit var binding: FragmentFeedProfileMediaItemBinding

    // Own playback state: -1 loading, 1 playing, 2 paused
    private var playbackState = 1

    /**
     * Does nothing without a context. The player is built once and reused. Each call re-attaches
     * the texture view and, for a video, prepares the media source again and restarts the progress
     * ticker.
     */
    private fun initPlayer() {
        context?.let {
            if (player == null) {
                val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                trackSelector = DefaultTrackSelector(it, adaptiveTrackSelectionFactory)
                player = ExoPlayer.Builder(it)
                    .setTrackSelector(trackSelector as DefaultTrackSelector)
                    .build().apply {
                        addListener(this@FeedMediaItemFragment)
                        volume = 1f
                        playWhenReady = true
                        // Loops the single media item endlessly.
                        repeatMode = Player.REPEAT_MODE_ONE
                    }
            }
            player?.setVideoTextureView(binding.playerView)
            playbackState = 1
            video?.let {
                val videoUrl = UserVideo.getVideoUrl(it)
                val videoUri = Uri.parse(videoUrl)
                val mediaSource = ExoCacheHelper.buildMediaSourceWithContext(context, videoUri)
                playbackReady = false
                player?.apply {
                    setMediaSource(mediaSource)
                    prepare()
                }
                // Cancels any earlier ticker first, so two tickers never both keep reposting.
                progressTicker?.let { t ->
                    handler2?.removeCallbacks(t)
                }
                handler2 = Handler(Looper.getMainLooper())
                // First buffering check runs 300 ms after prepare.
                progressTicker = ProgressTicker(this).also { t ->
                    handler2?.postDelayed(t, 300)
                }
            }
            activity?.window?.setFormat(PixelFormat.UNKNOWN);
        }
    }

    /**
     * No-op when there is no player. Nulling the player makes the next initPlayer build a fresh
     * one; the ticker is not cancelled here.
     */
    private fun releasePlayer() {
        player?.let { exoPlayer ->
            exoPlayer.stop()
            exoPlayer.release()
            trackSelector = null
            player = null
            playbackReady = false
        }
    }

    private fun showVideo() {
        GlideUtils.getRequestManager(this)
            .load(UserVideo.getThumbnailUrl(video))
            .into(binding.videoThumbnail)
        initPlayer()
    }

    /**
     * False when the host is not MainActivity or has no bottom navigation.
     */
    private fun isVideosTabSelected(): Boolean {
        return (activity as? MainActivity)?.bottomNavigation?.selectedItemId == R.id.tab_action_videos
    }

    private fun pausePlayback() {
        player?.let {
            it.playWhenReady = false
            setPlaybackState(2)
        }
    }

    /**
     * -1 only shows the progress label; 1 hides the label and thumbnail and starts play; 2 hides
     * the label and pauses. Other values are stored with no UI change.
     */
    private fun setPlaybackState(state: Int) {
        this.playbackState = state
        when (state) {
            -1 -> binding.tvDownloadingProgress.isVisible = true
            1 -> {
                binding.tvDownloadingProgress.isVisible = false
                binding.videoThumbnail.isVisible = false
                player?.playWhenReady = true
            }
            2 -> {
                binding.tvDownloadingProgress.isVisible = false
                player?.playWhenReady = false
            }
        }
    }

    /**
     * Does nothing when no player exists. A ready player just resumes; any other player state
     * re-runs initPlayer, which prepares the media again.
     */
    private fun resumePlayback() {
        player?.let {
            if (it.playbackState == Player.STATE_READY) {
                setPlaybackState(1)
            } else {
                initPlayer()
            }
        }
    }

    /**
     * Runs on each tick. Once ready, it hides the label, resumes and returns without reposting,
     * which ends the tick loop; otherwise it shows the buffered percentage and schedules the next
     * tick.
     */
    private fun updateProgress() {
        player?.let { exoPlayer ->
            if (playbackReady) {
                binding.tvDownloadingProgress.isVisible = false
                resumePlayback()
                return
            } else {
                val progress = exoPlayer.bufferedPercentage
                if (progress >= lastProgress) {
                    binding.tvDownloadingProgress.isVisible = true
                    // A reading of 42 is shown as "42 %".
                    binding.tvDownloadingProgress.text = String.format(Locale.US, "%d %%", progress)
                    lastProgress = progress
                }
            }
        }
        // Reposting keeps the loop alive; it stops when the post is removed in
        // onPlaybackStateChanged or onDestroyView.
        progressTicker?.let {
            handler2?.postDelayed(it, 300)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedProfileMediaItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Also removes a pending tick, so none runs against the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        progressTicker?.let { t ->
            handler2?.removeCallbacks(t)
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        pausePlayback()
    }

    /**
     * The parameter shadows the field; this.playbackState below is the fragment's own state, not
     * the player's.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when(playbackState) {
            Player.STATE_IDLE -> binding.tvDownloadingProgress.isVisible = false
            Player.STATE_READY -> {
                playbackReady = true
                // Not resumed keeps the player paused. Resumed with own state 1 plays. Resumed
                // with own state 2 leaves playWhenReady unchanged.
                if (!resumed) {
                    player?.playWhenReady = false
                } else if(this.playbackState == 1){
                    player?.playWhenReady = true
                }
                binding.tvDownloadingProgress.isVisible = false
                binding.videoThumbnail.isVisible = false
                // Buffering is done, so the tick loop is stopped here.
                progressTicker?.let { t ->
                    handler2?.removeCallbacks(t)
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onPlayerError(error: PlaybackException) {
        ErrorLogger.log(error)
        releasePlayer()
        resumePlayback()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // With a ready player and a video, resumePlayback can run twice in one resume; the second
        // call only sets state 1 again.
        if (isVideosTabSelected()) {
            resumePlayback()
        }
        if (video != null) {
            if (player != null) {
                resumePlayback()
            } else {
                // Builds the player when none exists yet for this video.
                initPlayer()
            }
        }

    }

    /**
     * Passes the video's pixel size to the view, which needs it to center-crop the frame.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        binding.playerView.contentWidth = videoSize.width
        binding.playerView.contentHeight = videoSize.height
        binding.playerView.scalableType = ScalableType.CENTER_CROP
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {}

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTracksChanged(tracks: Tracks) {}

    /**
     * Reads both arguments. A video shows the thumbnail and starts the player, while a photo only
     * fills the thumbnail. The player view stays hidden unless there is a video.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            video = it.getSerializable("video") as UserVideo?
            photo = it.getSerializable("photo") as UserPhoto?
            video?.let {
                showVideo()
            }
            photo?.let {
                GlideUtils.getRequestManager(this)
                    .load(UserPhoto.getUrl(photo))
                    .into(binding.videoThumbnail)
                binding.videoThumbnail.isVisible = true
            }
            binding.playerView.isVisible = video != null
        }
    }

    companion object {
        @JvmStatic
        fun create(media: UserMedia?): FeedMediaItemFragment {
            val subject = FeedMediaItemFragment()
            subject.arguments = Bundle().also {
                if (media is UserVideo) {
                    it.putSerializable("video", media)
                }
                if (media is UserPhoto) {
                    it.putSerializable("photo", media)
                }
            }
            return subject
        }
    }

    /**
     * Holds the fragment weakly, so a pending post does not keep it alive. Once the fragment is
     * collected, run does nothing and the loop ends.
     */
    private class ProgressTicker(feedMediaItemFragment: FeedMediaItemFragment): Runnable {
        private val fragmentRef = WeakReference(feedMediaItemFragment)
        override fun run() {
            fragmentRef.get()?.updateProgress()
        }
    }
}
