/*
 * Full-screen preview of one message whose kind is stored under "message_type": text, photo, audio
 * or video. onCreateView hides every content view, then one setup method shows the views that kind
 * needs; a null or unknown kind leaves them all hidden. Video plays through an ExoPlayer built in
 * startPlayback, which also starts a Handler loop that writes the buffered percentage. Half a
 * second after playback is ready, the thumbnail, the percentage and the loading bar are hidden.
 * Playback pauses and resumes with the fragment, is torn down in onDestroyView, and a tap on
 * thumbnailImage dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.scalableview.ScalableType;

import app.countdown.EmailValidator;
import app.countdown.ExoCacheHelper;
import app.countdown.GlideUtils;

import emoji.EmojiUtils;

import java.io.File;
import java.util.Locale;

import app.binding.FlashMessagePreviewDialogBinding;

public class VideoPlayerDialogFragment extends AppCompatDialogFragment implements Player.Listener, View.OnClickListener {
    /**
     * Notified from onDismiss.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    public enum MessageType {TEXT, PHOTO, AUDIO, VIDEO}

    /**
     * Handler and progressUpdater are created on each call to startPlayback and stay null if no
     * video ever starts.
     */
    private Handler handler;
    private Runnable progressUpdater;
    private FlashMessagePreviewDialogBinding binding;
    /**
     * Null until startPlayback runs; each call releases the old instance and replaces it.
     */
    private ExoPlayer player;
    private DismissCallback dismissCallback;

    private void setupAudio(String audioUri, int position) {
        if (!TextUtils.isEmpty(audioUri)) {
            binding.loadingBar.setVisibility(View.GONE);
            binding.player.setVisibility(View.VISIBLE);
            binding.player.setMediaInfo(audioUri, position);
            // Audio starts at once, and the loading bar stays hidden for audio.
            binding.player.onPlayButtonClick();
        }
    }

    private void setupPhoto(String photoUri) {
        // An empty or null URI leaves every view hidden.
        if (!TextUtils.isEmpty(photoUri)) {
            binding.closeImage.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this)
                    .load(photoUri)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.loadingBar.setVisibility(View.GONE);
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal handling of the image or the failure; only the loading bar is
                            // touched here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            binding.loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(binding.closeImage);
        }
    }

    private void setupText(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            binding.emojiText.setVisibility(View.VISIBLE);
            // Surrounding whitespace is trimmed before EmojiUtils converts the text.
            binding.emojiText.setText(EmojiUtils.toEmojiText(messageText.trim(), false));
        }
    }

    private void setupVideo(int userId, long messageId, String videoThumbnailUri, String videoUri) {
        // Both URIs are required; if either is empty, nothing is shown.
        if (!TextUtils.isEmpty(videoUri) && !TextUtils.isEmpty(videoThumbnailUri)) {
            binding.contentFrame.setVisibility(View.VISIBLE);
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.messageText.setVisibility(View.VISIBLE);

            File videoThumbnailFile = new File(videoThumbnailUri);
            // A thumbnail path that exists on disk is read locally with ThumbnailUtils; anything
            // else is loaded by Glide as a URI.
            if (videoThumbnailFile.exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoThumbnailUri, 1);
                binding.avatarImage.setImageBitmap(bitmap);
            } else {
                GlideUtils.getRequestManager(this)
                        .load(videoThumbnailUri)
                        .into(binding.avatarImage);
            }

            File videoFile = new File(videoUri);
            // The source is chosen in this order: an existing local file; then, for URLs starting
            // with http, a cached copy; then the remote URL itself. A missing path that does not
            // start with http starts nothing, and the loading bar stays showing.
            if (videoFile.exists()) {
                startPlayback(videoUri, true);
            } else if (videoUri.toLowerCase().startsWith("http")) {
                String filename = videoUri.substring(videoUri.lastIndexOf('/') + 1);

                // Is video cached?
                String videoCacheFolder = EmailValidator.getCacheDirPath(getContext());
                // userId and messageId are added as numbers before the filename is appended, e.g.
                // 3, 10 and "clip.mp4" give "13clip.mp4" to hash. The folder path and this name
                // are joined directly.
                String videoFolderName = EmailValidator.hash(userId + messageId + filename) + "_finished";
                String path = videoCacheFolder + videoFolderName;
                File videoCacheFile = new File(path);
                if (videoCacheFile.exists()) {
                    startPlayback(path, true);
                } else {
                    // With no cached copy, the URL goes to the player as a network URI (isFile
                    // false).
                    startPlayback(videoUri, false);
                }
            }
        }
    }

    private void hideAllContent() {
        binding.emojiText.setVisibility(View.GONE);
        binding.closeImage.setVisibility(View.GONE);
        binding.player.setVisibility(View.GONE);
        binding.contentFrame.setVisibility(View.GONE);
        binding.loadingBar.setVisibility(View.GONE);
        binding.messageText.setVisibility(View.GONE);
    }

    private void hideVideoControls() {
        binding.avatarImage.setVisibility(View.GONE);
        binding.messageText.setVisibility(View.GONE);
        binding.loadingBar.setVisibility(View.GONE);
        // Stops the buffered-percentage loop. This runs only from a ready callback of a player
        // built in startPlayback, which also creates the handler.
        handler.removeCallbacks(progressUpdater);
    }

    public static VideoPlayerDialogFragment newAudioInstance(String audioUri, int position) {
        VideoPlayerDialogFragment dialog = new VideoPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_type", MessageType.AUDIO);
        args.putString("audio_uri", audioUri);
        args.putInt("audio_position", position);
        dialog.setArguments(args);
        return dialog;
    }

    public static VideoPlayerDialogFragment newPhotoInstance(String photoUri) {
        VideoPlayerDialogFragment dialog = new VideoPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_type", MessageType.PHOTO);
        args.putString("photo_uri", photoUri);
        dialog.setArguments(args);
        return dialog;
    }

    public static VideoPlayerDialogFragment newTextInstance(String messageText) {
        VideoPlayerDialogFragment dialog = new VideoPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_type", MessageType.TEXT);
        args.putString("text_message", messageText);
        dialog.setArguments(args);
        return dialog;
    }

    public static VideoPlayerDialogFragment newVideoInstance(int userId, long messageId, String videoThumbnailUri, String videoUri) {
        VideoPlayerDialogFragment dialog = new VideoPlayerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("message_type", MessageType.VIDEO);
        args.putInt("conversation_id", userId);
        args.putLong("message_id", messageId);
        args.putString("video_thumbnail_uri", videoThumbnailUri);
        args.putString("video_uri", videoUri);
        dialog.setArguments(args);
        return dialog;
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void startPlayback(String path, boolean isFile) {
        Activity activity = getActivity();
        // Returns without playing when the fragment is no longer attached to an activity.
        if (activity == null || !isAdded()) {
            return;
        }

        if (player != null) {
            // Only one player exists at a time; the previous one is released before a new one is
            // built.
            player.release();
        }

        player = new ExoPlayer.Builder(activity)
                .setTrackSelector(new DefaultTrackSelector(activity))
                .build();
        player.addListener(this);
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ONE loops the same video.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // isFile chooses between a file Uri for a local path and a parsed Uri for a URL;
        // ExoCacheHelper builds the media source from it.
        player.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(activity, isFile ? Uri.fromFile(new File(path)) : Uri.parse(path)));
        player.prepare();
        binding.exoPlayerView.setVisibility(View.VISIBLE);
        player.setVideoTextureView(binding.exoPlayerView);

        handler = new Handler();
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // A buffered percentage of 42, for example, is shown as "42%".
                    binding.messageText.setText(String.format(Locale.US, "%d%%", player.getBufferedPercentage()));
                }
                // The Runnable reposts itself, so the text keeps updating until removeCallbacks
                // runs in hideVideoControls or onDestroyView.
                handler.post(this);
            }
        };
        // The first update waits 500 ms.
        handler.postDelayed(progressUpdater, 500);

        if (activity.getWindow() != null) {
            activity.getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title bar and the full-screen dialog style.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FlashMessagePreviewDialogBinding.inflate(inflater, container, container != null);

        if (getArguments() != null) {
            // A missing key yields null, which matches none of the branches.
            MessageType messageType = (MessageType) getArguments().get("message_type");
            hideAllContent();
            if (messageType == MessageType.TEXT) {
                setupText(getArguments().getString("text_message"));
            } else if (messageType == MessageType.PHOTO) {
                setupPhoto(getArguments().getString("photo_uri"));
            } else if (messageType == MessageType.AUDIO) {
                setupAudio(getArguments().getString("audio_uri"), getArguments().getInt("audio_position"));
            } else if (messageType == MessageType.VIDEO) {
                setupVideo(getArguments().getInt("conversation_id"),
                        getArguments().getLong("message_id"),
                        getArguments().getString("video_thumbnail_uri"),
                        getArguments().getString("video_uri"));
            }
        }

        // This is the only view registered here, so it is the one tap that reaches onClick.
        binding.thumbnailImage.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Both are null if no video ever played, hence the check.
        if (handler != null && progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }

        stopPlayer();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the call, so it runs at most once.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
            dismissCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses with the fragment and resumes in onResume without rebuilding the player.
        pausePlayer();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY) {
            Context context = getActivity();
            // Acts only while playing. player is non-null here, because only a player built in
            // startPlayback carries this listener. The 500 ms delay keeps the thumbnail and
            // percentage briefly visible after playback is ready.
            if (context != null && isAdded() && player.getPlayWhenReady()) {
                new Handler().postDelayed(this::hideVideoControls, 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayer();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        binding.exoPlayerView.setContentWidth(videoSize.width);
        binding.exoPlayerView.setContentHeight(videoSize.height);
        // Passes the reported video size to the scalable view so that CENTER_CROP can fill it.
        binding.exoPlayerView.setScalableType(ScalableType.CENTER_CROP);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onClick(View view) {
        // Dismisses with state loss allowed, so the tap works even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }
}
