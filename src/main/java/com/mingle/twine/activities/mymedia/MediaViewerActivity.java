/*
 * Shows one photo or one looping video full screen, picked from intent extras once initContentView
 * has inflated the layout and called initViews. In photo mode, Glide loads the bitmap through
 * DownloadProgressTarget, which drives the shared progress bar and label. After the first layout
 * the view is placed over the source thumbnail and animated to full size; a drag exit closes the
 * screen and a long press saves the image. In video mode an ExoPlayer plays a looping cached
 * source while a Handler polls its buffered percentage. When the player reports ready the polling
 * stops, and rebuildOnError permits one rebuild after a playback error.
 */
package com.mingle.twine.activities.mymedia;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.views.customviews.photoview.DragPhotoView;
import com.mingle.twine.views.scalableview.ScalableType;

import databinding.ActivityMediaViewerBinding;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import imaging.ViewBitmapUtils;

import java.util.List;
import java.util.Locale;

import progress.ProgressTarget;

import saving.BitmapSaver;

import app.countdown.ExoCacheHelper;
import app.countdown.GlideUtils;

public class MediaViewerActivity extends BaseTwineActivity implements View.OnClickListener,
        Player.Listener {

    /**
     * Set by initContentView before initViews runs, so every other method assumes it is non-null.
     */
    private ActivityMediaViewerBinding binding;
    /**
     * Stays true when the "reviewer_type" extra is absent, so the screen falls back to photo mode.
     */
    private boolean isPhotoType = true;
    private String videoUri = "";
    private ExoPlayer player;
    private Handler handler;
    private Runnable progressRunnable;
    /**
     * Set true each time the player reaches STATE_READY and cleared when an error triggers a
     * rebuild, so a source that never becomes ready is rebuilt at most once.
     */
    private boolean rebuildOnError;
    /**
     * Geometry filled in by the one-shot layout listener in setupPhotoViewer; the scale ratios are
     * the starting values animateEnter grows back to 1.
     */
    private float scaleXRatio, scaleYRatio, viewWidth, viewHeight, translationXOffset, translationYOffset;
    private int imageCenterX, imageCenterY, imageLeft, imageTop, imageWidth, imageHeight;

    /**
     * Mirrors the base class's download callbacks onto a progress bar and a percentage label,
     * using the same format string the activity uses for video buffering.
     */
    private static class DownloadProgressTarget<Z> extends ProgressTarget<String, Z> {

        private final ProgressBar progressBar;
        private final TextView progressText;
        private final Context context;

        public DownloadProgressTarget(Context context, Target<Z> target, ProgressBar progressBar, TextView progressText) {
            super(target);
            this.progressBar = progressBar;
            this.progressText = progressText;
            this.context = context;
        }

        @Override
        protected void onConnecting() {
            // Before any byte counts arrive the bar spins indeterminately and the label reads 0%.
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(String.format(Locale.US,
                    context.getString(R.string.tw_media_download_downloading), 0f));
        }

        @Override
        protected void onDelivered() {
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDownloaded() {
            // Back to indeterminate while the downloaded bitmap is decoded and delivered; the
            // label is fixed at 100%.
            progressBar.setIndeterminate(true);
            progressText.setText(String.format(Locale.US,
                    context.getString(R.string.tw_media_download_downloading), 100f));
        }

        @Override
        protected void onDownloading(long bytesRead, long totalBytes) {
            progressBar.setIndeterminate(false);
            // The multiply happens in long before the int cast; for example, 512 of 2048 bytes
            // gives a bar at 25 and a label formatted from 25.0.
            progressBar.setProgress((int) (100 * bytesRead / totalBytes));
            progressText.setText(String.format(Locale.US,
                    context.getString(R.string.tw_media_download_downloading),
                    bytesRead * 100f / totalBytes));
        }

        @Override
        public float getGranularityPercentage() {
            return 0.1f;
        }
    }

    private void showPhoto(String path) {
        // While "photo_isUploading" is true, only the loading state is shown and the path is not
        // loaded here.
        if (!getIntent().getBooleanExtra("photo_isUploading", false)) {
            loadPhoto(path);
        } else {
            binding.progressBar.setIndeterminate(true);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.tvProgress.setVisibility(View.VISIBLE);
            binding.tvProgress.setText(String.format(Locale.US,
                    getString(R.string.tw_media_download_downloading), 0f));
        }
    }

    private void loadPhoto(String path) {
        // The ProgressTarget wraps a BitmapImageViewTarget, so Glide's result still lands in
        // photoView while the wrapper updates the progress views.
        ProgressTarget target = new MediaViewerActivity.DownloadProgressTarget<>(
                this, new BitmapImageViewTarget(binding.photoView),
                binding.progressBar, binding.tvProgress);
        target.setModel(this, path);
        GlideUtils.getRequestManager(this)
                .asBitmap()
                .load(path)
                .placeholder(R.drawable.tw_place_holder_black)
                .dontTransform()
                .into(target);

    }

    private void animateEnter() {
        // Four independent 300 ms animators run together: X and Y move from the current position
        // to 0, and each scale grows from its thumbnail ratio to 1.
        ValueAnimator xAnime = ValueAnimator.ofFloat(binding.photoView.getX(), 0f);
        xAnime.addUpdateListener(animation -> updateX(animation));
        xAnime.setDuration(300);
        xAnime.start();
        ValueAnimator yAnime = ValueAnimator.ofFloat(binding.photoView.getY(), 0f);
        yAnime.addUpdateListener(animation -> updateY(animation));
        yAnime.setDuration(300);
        yAnime.start();
        ValueAnimator scaleYAnime = ValueAnimator.ofFloat(scaleYRatio, 1f);
        scaleYAnime.addUpdateListener(animation -> updateScaleY(animation));
        scaleYAnime.setDuration(300);
        scaleYAnime.start();
        ValueAnimator scaleXAnime = ValueAnimator.ofFloat(scaleXRatio, 1f);
        scaleXAnime.addUpdateListener(animation -> updateScaleX(animation));
        scaleXAnime.setDuration(300);
        scaleXAnime.start();
    }

    private void initViews() {
        binding.ivClose.setOnClickListener(this);
        // Any "reviewer_type" value other than "type_photo" selects video mode; only a missing
        // extra keeps the default.
        if (getIntent().getStringExtra("reviewer_type") != null) {
            isPhotoType = "type_photo".equals(getIntent().getStringExtra("reviewer_type"));
        }
        if (isPhotoType) {
            binding.photoView.setVisibility(View.VISIBLE);
            binding.layoutVideo.setVisibility(View.GONE);
            setupPhotoViewer();
        } else {
            binding.photoView.setVisibility(View.GONE);
            binding.layoutVideo.setVisibility(View.VISIBLE);
            setupVideoPlayer();
        }
    }

    private void setupPhotoViewer() {
        showPhoto(getIntent().getStringExtra("arg_image_path"));
        binding.photoView.setOnExitListener((dragView, offsetX, offsetY, maxX, maxY) -> onPhotoDragExit(dragView, offsetX, offsetY, maxX, maxY));
        binding.photoView.setOnLongClickListener(v -> saveBitmapOnLongClick(v));
        // Geometry can only be read once photoView has been measured, so the work waits for the
        // first global layout.
        binding.photoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the entry setup and animation run only once, even if later
                // layout passes occur.
                binding.photoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageLeft = getIntent().getIntExtra("left", 0);
                imageTop = getIntent().getIntExtra("top", 0);
                imageHeight = getIntent().getIntExtra("height", 0);
                imageWidth = getIntent().getIntExtra("width", 0);
                // Thumbnail rectangle from the extras; any missing extra counts as 0, so with no
                // width or height the scales start at 0.
                imageCenterX = imageLeft + imageWidth / 2;
                imageCenterY = imageTop + imageHeight / 2;
                int[] points = new int[2];
                binding.photoView.getLocationOnScreen(points);
                viewHeight = binding.photoView.getHeight();
                viewWidth = binding.photoView.getWidth();
                // Float division because viewWidth is a float; e.g. a 300x400 thumbnail at
                // (100,200) over a 1080x1920 view at (0,0) gives scales 0.278 and 0.208, centres
                // (250,400) and (540,960), offsets -290 and -560.
                scaleXRatio = imageWidth / viewWidth;
                scaleYRatio = imageHeight / viewHeight;
                float centerX = points[0] + viewWidth / 2f;
                float centerY = points[1] + viewHeight / 2f;
                translationXOffset = imageCenterX - centerX;
                translationYOffset = imageCenterY - centerY;
                // Start over the source thumbnail, then animate to full size
                binding.photoView.setTranslationX(translationXOffset);
                binding.photoView.setTranslationY(translationYOffset);
                binding.photoView.setScaleX(scaleXRatio);
                binding.photoView.setScaleY(scaleYRatio);
                animateEnter();
                binding.photoView.setMinScale(scaleXRatio);
            }
        });
    }

    private void setupVideoPlayer() {
        // videoUri keeps its empty default when the intent carries no extras.
        if (getIntent().getExtras() != null) {
            videoUri = getIntent().getStringExtra("video_uri");
        }
        // This method runs again from onPlayerError, so the old player and any pending progress
        // poll are torn down before a new player is built.
        if (player != null) {
            player.release();
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }

        player = new ExoPlayer.Builder(getCurrentActivity())
                .setTrackSelector(new DefaultTrackSelector(getCurrentActivity()))
                .build();

        player.addListener(this);
        player.setPlayWhenReady(true);
        // 1 is Player.REPEAT_MODE_ONE, so the single video loops.
        player.setRepeatMode(1);
        player.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(getCurrentActivity(),
                Uri.parse(videoUri)));
        player.prepare();
        // Created on the calling thread, normally the main thread, so the runnable may touch the
        // views directly.
        handler = new Handler();

        // Keeps reposting itself until playback is ready
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // progress * 100f / 100 just turns the integer percent into a float for the
                    // format, e.g. 42 becomes 42.0.
                    int progress = player.getBufferedPercentage();
                    binding.tvProgress.setText(String.format(Locale.US,
                            getString(R.string.tw_media_download_downloading),
                            progress * 100f / 100));
                    binding.progressBar.setIndeterminate(false);
                    binding.progressBar.setProgress(progress);
                }
                handler.post(this);
            }
        };
        player.setVideoTextureView(binding.videoView);
        // The first poll runs 500 ms after prepare; onPlaybackStateChanged or onPlayerError
        // removes the callback later.
        handler.postDelayed(progressRunnable, 500);
        getWindow().setFormat(PixelFormat.UNKNOWN);
    }

    private boolean saveBitmapOnLongClick(View v) {
        try {
            // Only saves once loading has finished, which the hidden progress bar signals, and not
            // during a drag; any failure is reported to Crashlytics rather than shown.
            if (!binding.photoView.isDragging()
                    && binding.progressBar.getVisibility() != View.VISIBLE) {
                Bitmap imageDrawC = ViewBitmapUtils.captureBitmap(binding.photoView);
                BitmapSaver saver = new BitmapSaver(this, imageDrawC);
                saver.save();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onPhotoDragExit(DragPhotoView dragView, float offsetX,
                                 float offsetY, float maxX, float maxY) {
        // Any drag exit closes the screen; the offsets and bounds passed in are ignored.
        finish();
    }

    private void hideLoadingViews() {
        binding.tvProgress.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        // Click listeners for play/pause are installed only here, so tapping the video does
        // nothing until the player has first become ready while playing.
        binding.ivPlay.setVisibility(View.GONE);
        binding.ivPlay.setOnClickListener(this);
        binding.layoutVideo.setOnClickListener(this);
    }

    public void pauseVideo() {
        if (player != null) {
            // Only playWhenReady changes; the player stays prepared, so playVideo resumes from the
            // same position.
            player.setPlayWhenReady(false);
            binding.ivPlay.setVisibility(View.VISIBLE);
        }
    }

    public void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            binding.ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Must precede initViews, which reads binding throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_media_viewer);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // No return here, so the later check also runs, but ivClose never matches the video views.
        if (v == binding.ivClose) {
            finish();
        }
        // Only the video mode toggles playback. The check on getPlayWhenReady() picks between
        // playVideo and pauseVideo.
        if ((v == binding.ivPlay || v == binding.layoutVideo)
                && !isPhotoType) {
            if (!player.getPlayWhenReady()) {
                playVideo();
            } else {
                pauseVideo();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Polling is stopped before the player is released so the runnable cannot run after
        // teardown.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Photo mode has no player; video is paused and the play icon shown when the screen leaves
        // the foreground.
        if (!isPhotoType) {
            pauseVideo();
        }
    }

    /**
     * From here on, the Player.Listener callbacks either call the interface default or are empty,
     * except onPlaybackStateChanged, onPlayerError and onVideoSizeChanged.
     */
    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only STATE_READY matters; buffering, idle and ended states are ignored.
        if (state == ExoPlayer.STATE_READY) {
            rebuildOnError = true;
            if (player.getPlayWhenReady()) {
                // A fresh Handler hides the loading views after 500 ms, while polling on the
                // shared handler stops at once.
                new Handler().postDelayed(this::hideLoadingViews, 500);
                handler.removeCallbacks(progressRunnable);
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // A playback error rebuilds the player and reloads the same URI only if the source has
        // become ready since the last rebuild.
        if (rebuildOnError) {
            // Cleared before the rebuild, so a second error before the new player is ready stops
            // polling instead of rebuilding again.
            rebuildOnError = false;
            setupVideoPlayer();
        } else if (handler != null) {
            // With no rebuild, the progress views stay frozen at the last polled value.
            handler.removeCallbacks(progressRunnable);
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition,
                                        int reason) {

    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // The texture view gets the decoded video size on each change and crops to fill its
        // bounds, keeping the aspect ratio.
        binding.videoView.setContentWidth(videoSize.width);
        binding.videoView.setContentHeight(videoSize.height);
        binding.videoView.setScalableType(ScalableType.CENTER_CROP);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * Each helper applies one animator's boxed Float value to a single property of photoView.
     */
    private void updateY(ValueAnimator animation) {
        binding.photoView.setY((float) animation.getAnimatedValue());
    }

    private void updateX(ValueAnimator animation) {
        binding.photoView.setX((float) animation.getAnimatedValue());
    }

    private void updateScaleY(ValueAnimator animation) {
        binding.photoView.setScaleY((float) animation.getAnimatedValue());
    }

    private void updateScaleX(ValueAnimator animation) {
        binding.photoView.setScaleX((float) animation.getAnimatedValue());
    }
}
