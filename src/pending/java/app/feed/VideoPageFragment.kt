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
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.m1_2
import com.google.android.exoplayer2.n1_2
import com.google.android.exoplayer2.x1_2
import com.google.android.exoplayer2.y1_2
import com.innovate.HongKongSocial.R
import com.mingle.twine.activities.MainActivity
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.views.scalableview.ScalableType
import home.AdFragment
import n7.a_2
import n7.b0_2
import n7.m_2
import network.request.ErrorLogger
import java.lang.ref.WeakReference
import java.util.Locale
import s7.y_2

class VideoPageFragment : AdFragment(), n1_2.d_2 {
    companion object {
        fun newInstance(video: FeedVideo?): VideoPageFragment {
            return VideoPageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("video", video)
                }
            }
        }
    }

    private var video: FeedVideo? = null

    private var resumed = false

    private var player: k_2? = null

    private var trackSelector: b0_2? = null

    private var lastProgress = 0

    private var handler: Handler? = null

    private var progressTicker: ProgressTicker? = null

    private lateinit var binding: FeedVideoBinding

    // 1 = playing, 2 = paused, -1 = showing progress
    private var playbackState = 1

    private var ready = false

    /**
     * Polls the buffering progress every 300 ms.
     * Holds the fragment weakly so a pending post does not keep it alive.
     */
    private class ProgressTicker(feedMediaVideoFragment: VideoPageFragment) : Runnable {
        private val fragmentRef = WeakReference(feedMediaVideoFragment)

        override fun run() {
            fragmentRef.get()?.let { fragment ->
                fragment.tickProgress()
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            1 -> {
                binding.progressText.visibility = View.GONE
            }
            2 -> {
                binding.playButton.visibility = View.GONE
            }
            3 -> {
                ready = true
                // Playback reached the ready state (state 3 in ExoPlayer's Player constants). If
                // the fragment is not resumed, it stays paused. It starts only when it is resumed,
                // the last requested state is playing and the videos tab is selected.
                if (!resumed) {
                    player?.p(false)
                } else if (playbackState == 1 && isVideoTabSelected()) {
                    player?.p(true)
                    binding.playButton.visibility = View.GONE
                }
                binding.progressText.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                // Once ready, the buffering percentage is no longer needed, so pending progress
                // polls are dropped.
                progressTicker?.let { handler?.removeCallbacks(it) }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        ErrorLogger.log(error)
        // Releasing first leaves player null, so play() falls through to initPlayer() and builds a
        // fresh player for the same video.
        releasePlayer()
        play()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = FeedVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        // Pending ticks are removed so updateProgress cannot touch the binding after the view is
        // gone.
        progressTicker?.let { handler?.removeCallbacks(it) }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: m1_2) {}

    override fun onPositionDiscontinuity(oldPosition: n1_2.e_2, newPosition: n1_2.e_2, reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: x1_2, reason: Int) {}

    override fun onTracksChanged(tracks: y1_2) {}

    override fun onPause() {
        super.onPause()
        resumed = false
        pause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Only a resumed fragment on the videos tab for a non-premier user starts or resumes video
        // here.
        if (isVideoTabSelected() && !isMemberUser()) {
            if (player != null) {
                play()
            } else {
                initPlayer()
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: y_2) {
        binding.videoView.setContentWidth(videoSize.c)
        binding.videoView.setContentHeight(videoSize.d)
        binding.videoView.setScalableType(ScalableType.CENTER_CROP)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.videoView.setOnClickListener({ handleSurfaceClick(this,it) })
        binding.playButton.setOnClickListener({ handleButtonClick(this,it) })
        // The video and thumbnail load only when arguments exist, as set by newInstance under
        // "video".
        arguments?.let { args ->
            video = args.getSerializable("video") as FeedVideo?
            loadVideo()
        }
    }

    private fun updateProgress() {
        player?.let { activePlayer ->
            if (ready) {
                binding.progressText.visibility = View.GONE
                play()
                return
            } else {
                val percent = activePlayer.i()
                // The percentage is only shown when it has not dropped, so the label never moves
                // backwards. For example, if it reads 40 and the player then reports 35, it keeps
                // showing 40.
                if (percent >= lastProgress) {
                    binding.progressText.visibility = View.VISIBLE
                    // Locale.US keeps ASCII digits. A value of 42 shows as "42 %".
                    binding.progressText.text = String.format(Locale.US, "%d %%", percent)
                    lastProgress = percent
                }
            }
        }
        // This reposts every 300 ms unless the ready branch returned, including while player is
        // null.
        progressTicker?.let { handler?.postDelayed(it, 300L) }
    }

    private fun initPlayer() {
        context?.let { context ->
            player ?: run {
                val trackSelectionFactory = a_2.b_2()
                trackSelector = m_2(context, trackSelectionFactory)
                player = k_2.b_2(context).K(trackSelector as m_2).p()
                player?.R(this)
                player?.setVolume(1f)
                player?.p(false)
                player?.W(1)
            }
            player?.C(binding.videoView)
            playbackState = 1
            video?.let { video ->
                video.fullUrl?.let { url ->
                    player?.c(ExoCacheHelper.buildMediaSource(context, Uri.parse(url)))
                    handler = Handler()
                    progressTicker = ProgressTicker(this)
                    handler?.postDelayed(progressTicker!!, 300L)
                }
            }
            activity?.window?.setFormat(PixelFormat.UNKNOWN)
        }
    }
    private fun loadVideo() {
        GlideUtils.getRequestManager(this)
            .loadString(video?.largeThumbnailUrl)
            .C0(binding.thumbnail)
        initPlayer()
    }

    private fun releasePlayer() {
        player?.let { activePlayer ->
            activePlayer.stop()
            activePlayer.release()
            player = null
            trackSelector = null
            // ready is reset so the next player shows buffering progress again until it reaches
            // state 3.
            ready = false
            binding.playButton.visibility = View.VISIBLE
        }
    }

    fun play() {
        player?.let { activePlayer ->
            when (activePlayer.U()) {
                3 -> setPlaybackState(1)
            }
        } ?: run {
            initPlayer()
        }
    }

    fun pause() {
        player?.let { activePlayer ->
            activePlayer.p(false)
            // Until the player is ready, the play button stays hidden so the thumbnail and
            // progress show instead.
            if (ready) {
                binding.playButton.visibility = View.VISIBLE
            }
            setPlaybackState(2)
        }
    }

    private fun togglePlayback() {
        // State -1 and any other value leave playback unchanged when tapped.
        when (playbackState) {
            1 -> pause()
            2 -> play()
        }
    }

    private fun isMemberUser(): Boolean {
        return SessionManager.getInstance().currentUser?.isPremierUser ?: false
    }

    private fun isVideoTabSelected(): Boolean {
        return (activity as? MainActivity)?.bottomNavigation?.selectedItemId == R.id.tab_action_videos
    }

    private fun setPlaybackState(state: Int) {
        playbackState = state
        when (state) {
            -1 -> binding.progressText.visibility = View.VISIBLE
            1 -> {
                binding.progressText.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                player?.let { activePlayer ->
                    activePlayer.p(true)
                    binding.playButton.visibility = View.GONE
                }
            }
            2 -> {
                binding.progressText.visibility = View.GONE
                player?.let { activePlayer ->
                    activePlayer.p(false)
                    binding.playButton.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun tickProgress() {
        this.updateProgress()
    }

    private fun handleSurfaceClick(fragment: VideoPageFragment, view: View) {
        fragment.togglePlayback()
    }

    private fun handleButtonClick(fragment: VideoPageFragment, view: View) {
        fragment.togglePlayback()
    }
}
