/*
 * Plays one profile video in a looping ExoPlayer, or shows a still photo, inside a pager page.
 * onCreate reads the photo, video and play flag from the arguments, and createContentView loads
 * the thumbnail and sets hasMedia. onResume, onPause and onDestroy create, pause and release the
 * player. playState is what taps toggle, while isReady and maxProgress drive the buffering
 * percentage; a 300 ms poll of the player and updateDownloadProgress from the parent pager both
 * feed it. The resume window and position survive player release and saved instance state, so
 * playback restarts where it stopped.
 */
package app.mediaviewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.myprofile.MyProfileActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.views.scalableview.ScalableType;

import app.countdown.ExoCacheHelper;
import app.countdown.GlideUtils;

import network.request.ErrorLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import com.google.android.exoplayer2.video.VideoSize;

import app.binding.VideoPlayerBindingBase;

import home.AdFragment;

public class VideoPlayerFragment extends AdFragment implements Player.Listener, View.OnClickListener {

    // Playback state
    private int playState;

    // Resume position
    private int resumeWindow = -1;
    /**
     * A resumeWindow of -1 means no saved position, so startPlayback skips the seek. releasePlayer
     * fills both fields and resetResumePosition clears them.
     */
    private long resumePosition;

    // Data
    private UserPhoto photo;
    private UserVideo video;

    // Video player
    private TrackSelector dataSourceFactory;
    private ExoPlayer player;

    // Progress updater
    private Handler handler;

    // Updater
    private ProgressUpdater progressUpdater;

    // Data
    private boolean hasMedia;
    /**
     * Set when the player reports STATE_READY and cleared on release. Until then taps on onClick
     * are ignored and the percentage may show.
     */
    private boolean isReady;
    /**
     * Highest percentage shown so far, shared by the poll and by download events, so the figure on
     * screen never goes down.
     */
    private int maxProgress;
    /**
     * Comes from EXTRA_ENABLE_PLAY_VIDEO, default true. When false, startPlayback does nothing and
     * any tap opens MyProfileActivity.
     */
    private boolean playEnabled = true;

    // UI
    private VideoPlayerBindingBase binding;

    /**
     * Must be set before updateDownloadProgress runs with hasMedia true, since that method reads
     * it directly.
     */
    private FeedUser feedUser;

    // region Actions

    private void updateProgress() {
        // Update download status
        if (player != null) {
            // Once the player is ready, the text is hidden and the poll ends by not reposting.
            // Example: with maxProgress 40, a buffer of 35% changes nothing, while 55% shows "55
            // %" and raises maxProgress to 55.
            if (isReady) {
                binding.progressText.setVisibility(View.GONE);
                return;
            }
            int progress = player.getBufferedPercentage();
            if (progress >= maxProgress) {
                binding.progressText.setVisibility(View.VISIBLE);
                binding.progressText.setText(String.format(Locale.US, "%d %%", progress));
                maxProgress = progress;
            }
        }
        // Reposts every 300 ms, even while the player is null, until the player is ready or the
        // callbacks are removed.
        handler.postDelayed(progressUpdater, 300);
    }

    private void saveResumePosition() {
        resumeWindow = player.getCurrentMediaItemIndex();
        // A negative position is stored as 0.
        resumePosition = Math.max(0, player.getCurrentPosition());
    }

    /**
     * The player is built once and reused. The texture view, state, seek, media source and a fresh
     * progress poll, first run after 500 ms, are applied on every call. A local file is played
     * when its path exists, otherwise the remote URL; with no video the media URI stays null.
     */
    private void startPlayback() {
        if (getContext() == null || !playEnabled)
            return;

        // Create player if not exists
        if (player == null) {
            AdaptiveTrackSelection.Factory bandwidthBuilder = new AdaptiveTrackSelection.Factory();
            dataSourceFactory = new DefaultTrackSelector(getContext(), bandwidthBuilder);
            player = new ExoPlayer.Builder(getContext()).setTrackSelector(dataSourceFactory).build();
            player.addListener(this);
            player.setVolume(1f);
            player.setPlayWhenReady(true);
            // REPEAT_MODE_ONE loops the single video, and playWhenReady true starts it as soon as
            // it is ready.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
        }
        player.setVideoTextureView(binding.videoView);

        // Set state
        playState = 1;

        // Resume
        if (resumeWindow != -1) {
            player.seekTo(resumeWindow, resumePosition);
        }

        // Prepare media to play
        Uri mediaUri = null;
        if (video != null && !TextUtils.isEmpty(video.getLocalPath()) && new File(video.getLocalPath()).exists()) {
            mediaUri = Uri.fromFile(new File(video.getLocalPath()));
        } else if (video != null) {
            mediaUri = Uri.parse(UserVideo.getVideoUrl(video));
        }

        player.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(getContext(), mediaUri));
        player.prepare();

        // Start progress update
        handler = new Handler();
        progressUpdater = new ProgressUpdater(this);
        handler.postDelayed(progressUpdater, 500);

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    private void resetResumePosition() {
        resumeWindow = -1;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Saves the position first so that a later startPlayback resumes there. It clears isReady, so
     * taps are ignored until a new player is ready.
     */
    private void releasePlayer() {
        if (player != null) {
            saveResumePosition();
            player.stop();
            player.release();
            dataSourceFactory = null;
            player = null;
            isReady = false;
            binding.playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The play button reappears only if the player was ready. playState becomes 2 even when no
     * player exists, so the next tap calls resumePlayback.
     */
    private void pausePlayback() {
        if (!hasMedia) return;
        if (player != null) {
            player.setPlayWhenReady(false);
            if (isReady) {
                binding.playButton.setVisibility(View.VISIBLE);
            }
        }
        setPlayState(2);
    }

    /**
     * An existing player is resumed only in STATE_READY, so a tap while buffering does nothing.
     * Without a player, a new one is started from the saved position.
     */
    private void resumePlayback() {
        if (!hasMedia) return;
        if (player != null) {
            if (player.getPlaybackState() == Player.STATE_READY) {
                applyPlayState(1);
            }
        } else {
            startPlayback();
        }
    }

    // endregion

    public void updateDownloadProgress(int objectId, int progress) {
        // Reacts only while the activity is alive and a video is shown. The id must match the
        // download id of the feed user's primary video or of this page's video. The same
        // never-lower rule as the poll applies: 60 after 70 is logged but not shown.
        if (getActivity() == null || getActivity().isFinishing() || !hasMedia)
            return;

        if ((feedUser.getPrimaryVideo() != null && objectId == feedUser.getPrimaryVideo().getDownloadId())
                || (video != null && objectId == video.getDownloadId())) {
            ErrorLogger.log("updateDownloadingProgress current progress %d, new progress %d", maxProgress, progress);
            if (progress >= maxProgress) {
                maxProgress = progress;
                binding.progressText.setVisibility(View.VISIBLE);
                binding.progressText.setText(String.format(Locale.US, "%d %%", progress));
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoPlayerBindingBase.inflate(inflater, container, false);
        loadThumbnail();
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.tw_please_wait));
        binding.playButton.setOnClickListener(clickListener);
        binding.videoView.setOnClickListener(clickListener);
        binding.rootLayout.setOnClickListener(clickListener);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Toggles playWhenReady directly and hides the button while playing; nothing happens
        // before the player is ready.
        if (player != null && isReady) {
            boolean newState = !player.getPlayWhenReady();
            binding.playButton.setVisibility(newState ? View.GONE : View.VISIBLE);
            player.setPlayWhenReady(newState);
        }
    }

    /**
     * Attached to the play button, video view and root layout. With playback disabled, any of them
     * opens the own-profile screen. Otherwise only the video view and play button act, by
     * playState: 2 resumes, 1 pauses, and other values do nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!playEnabled) {
                startActivity(new Intent(requireContext(), MyProfileActivity.class));
            } else if (v == binding.videoView || v == binding.playButton) {
                if (!hasMedia) return;
                if (playState == 2) {
                    resumePlayback();
                } else if (playState == 1) {
                    pausePlayback();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Either extra may be absent; loadThumbnail prefers the video over the photo.
            photo = (UserPhoto) args.getSerializable("EXTRA_PHOTO_DATA");
            video = (UserVideo) args.getSerializable("EXTRA_VIDEO_DATA");
            playEnabled = args.getBoolean("EXTRA_ENABLE_PLAY_VIDEO", true);
        }
    }

    @Override
    public void onDestroy() {
        // The pending poll is removed so that it does not keep reposting after the fragment is
        // destroyed.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
        if (hasMedia) {
            releasePlayer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing only clears playWhenReady; the player is kept until onDestroy.
        if (hasMedia) {
            pausePlayback();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                binding.playButton.setVisibility(View.GONE);
                break;
            case Player.STATE_IDLE:
                binding.playButton.setBackgroundResource(R.drawable.tw_btn_play);
                binding.progressText.setVisibility(View.GONE);
                break;
            // isReady stays true until releasePlayer, so the poll does not come back.
            // updateDownloadProgress can still show a percentage after this.
            case Player.STATE_READY:
                isReady = true;
                binding.progressText.setVisibility(View.GONE);
                handler.removeCallbacks(progressUpdater);
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ErrorLogger.logError(error);
        // Release saves the position, then reset discards it, so a later retry (tap or resume)
        // starts from the beginning with a new player.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
        releasePlayer();
        resetResumePosition();
        setPlayState(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground; a photo page (hasMedia false) never creates a
        // player.
        if (hasMedia) {
            if (player != null) {
                resumePlayback();
            } else {
                startPlayback();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only while a player exists. resumeWindow is the value last stored by
        // saveResumePosition, so a fragment never released saves -1, and the restored position
        // then leads to no seek.
        if (player != null) {
            resumePosition = Math.max(0, player.getCurrentPosition());
            outState.putInt("EXTRA_RESUME_WINDOW", resumeWindow);
            outState.putLong("EXTRA_RESUME_POSITION", resumePosition);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        binding.videoView.setContentWidth(videoSize.width);
        binding.videoView.setContentHeight(videoSize.height);
        // The view gets the reported video size, and CENTER_CROP fills the view, cropping what
        // overflows.
        binding.videoView.setScalableType(ScalableType.CENTER_CROP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The defaults -1 and 0 mean nothing to restore; startPlayback seeks only when the
            // window is not -1.
            resumeWindow = savedInstanceState.getInt("EXTRA_RESUME_WINDOW", -1);
            resumePosition = savedInstanceState.getLong("EXTRA_RESUME_POSITION", 0L);
        }
    }

    /**
     * For a video, the thumbnail comes from the local file when it exists, otherwise from the
     * remote thumbnail URL. A photo with a non-empty local path loads only that file and shows
     * nothing if the file is missing; only a null or empty path falls back to the URL. With
     * neither, hasMedia keeps its earlier value, which is false at first.
     */
    public void loadThumbnail() {
        if (video != null) {
            hasMedia = true;
        } else if (photo != null) {
            hasMedia = false;
            binding.playButton.setVisibility(View.GONE);
        }
        binding.videoView.setVisibility(hasMedia ? View.VISIBLE : View.GONE);

        // Thumbnail
        if (hasMedia) {
            if (video != null && !TextUtils.isEmpty(video.getLocalPath()) && new File(video.getLocalPath()).exists()) {
                GlideUtils.getRequestManager(this)
                        .load(new File(video.getLocalPath()))
                        .into(binding.thumbnailImage);
            } else if (video != null) {
                GlideUtils.getRequestManager(this)
                        .load(UserVideo.getThumbnailUrl(video))
                        .into(binding.thumbnailImage);
            }
        } else if (photo != null) {
            if (photo.getLocalPath() != null && !TextUtils.isEmpty(photo.getLocalPath())) {
                File f = new File(photo.getLocalPath());
                if (f.exists()) {
                    GlideUtils.getRequestManager(this)
                            .load(f)
                            .into(binding.thumbnailImage);
                }
            } else {
                GlideUtils.getRequestManager(this)
                        .load(UserPhoto.getPhotoUrl(photo))
                        .into(binding.thumbnailImage);
            }
        }
    }

    /**
     * State 1 hides the percentage, play button and thumbnail and sets playWhenReady. State 2
     * hides the percentage, pauses and shows the button. State -1 only shows the percentage.
     * Without a player, the player-dependent changes are skipped, but playState is still updated.
     */
    public void applyPlayState(int newState) {
        // Apply new state
        playState = newState;
        // Update UI based on new state
        if (newState == -1) {
            binding.progressText.setVisibility(View.VISIBLE);
        } else if (newState == 1) {
            binding.progressText.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
                binding.playButton.setVisibility(View.GONE);
                binding.thumbnailImage.setVisibility(View.GONE);
            }
        } else if (newState == 2) {
            binding.progressText.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(false);
                binding.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    /**
     * Records the state without touching the player or the UI, unlike applyPlayState.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setFeedUser(FeedUser feedUser) {
        this.feedUser = feedUser;
    }

    private static class ProgressUpdater implements Runnable {

        /**
         * Weak, so the posted runnable does not keep a destroyed fragment reachable. Once the
         * reference is cleared, run does nothing and the poll ends.
         */
        private final WeakReference<VideoPlayerFragment> fragment;

        private ProgressUpdater(VideoPlayerFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragment.get() != null) {
                fragment.get().updateProgress();
            }
        }
    }
}
