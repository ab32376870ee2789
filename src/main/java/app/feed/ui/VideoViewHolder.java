/*
 * onBindContent stores the video URI, sizes the thumbnail and loads it with Glide; Toro's
 * container later calls initialize, play, pause and release, which create and drive an
 * ExoPlayerViewHelper. A main-thread Handler holds at most one pending thumbnail hide, posted by
 * play and cancelled by pause, release and playback errors. wantsToPlay and getPlayerOrder let the
 * container decide whether and in what order this card plays.
 */
package app.feed.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.UserVideo;

import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import app.countdown.ExoCacheHelper;
import app.countdown.GlideUtils;
import app.countdown.ToroErrorHandler;

import app.chat.FeedAdapter;
import app.viewholder.VideoCardViewHolder;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;

import im.ene.toro.exoplayer.ExoCreator;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.exoplayer.ToroExo;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/**
 * Feed card that plays the user's video through an ExoPlayerViewHelper. The thumbnail stays over the
 * player until playback has run briefly, and comes back whenever playback pauses or fails.
 */
public class VideoViewHolder extends BaseFeedViewHolder implements ToroPlayer {

    private final VideoCardViewHolder binding;

    /**
     * Created in initialize and nulled in release; every playback method checks it for null.
     */
    ExoPlayerViewHelper player;
    /**
     * Main-looper handler used only for the delayed thumbnail hide, so its callbacks can be
     * cleared wholesale with removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set during binding and read by initialize when it builds the error handler.
     */
    private Uri videoUri;

    public VideoViewHolder(VideoCardViewHolder itemView, FeedAdapter.FeedActionListener listener) {
        super(itemView, listener);
        this.binding = itemView;
    }

    @Override
    public View getPlayerView() {
        if (binding.videoPlayer != null) {
            return binding.videoPlayer;
        }
        // Without a videoPlayer view a new detached View is returned, so callers always get a
        // non-null view.
        return new View(itemView.getContext());
    }

    @Override
    public void initialize(Container parent, PlaybackInfo playbackInfo) {
        ToroExo host = ToroExo.with(getPlayerView().getContext());
        ExoCreator hostInstance = host.getCreator(ExoCacheHelper.getMediaCache());
        final ToroErrorHandler errorHandler = new ToroErrorHandler(hostInstance, videoUri, null);
        // Playback always starts muted: the volume in the passed PlaybackInfo is set to 0 before
        // the helper is initialized with it.
        playbackInfo.getVolumeInfo().setVolume(0f);

        player = new ExoPlayerViewHelper(this, errorHandler);
        player.initialize(parent, playbackInfo);
        player.addEventListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // On error any pending hide is cancelled and the thumbnail is shown again,
                // covering the failed player.
                handler.removeCallbacksAndMessages(null);
                binding.thumbnailImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onBindContent() {
        UserVideo userVideo = user.getVideo();
        if (userVideo != null) {
            // initialize reads videoUri for its error handler, so the item must be bound before
            // a player is attached.
            setVideoUri(Uri.parse(UserVideo.getVideoUrl(userVideo)));
            binding.playImage.setVisibility(View.GONE);
            binding.thumbnailImage.setVisibility(View.VISIBLE);
            // Blurred cards get the same Glide request plus a BlurTransformation built with the
            // value 100.
            if (blurred) {
                GlideUtils.getRequestManager(itemView.getContext())
                        .load(UserVideo.getThumbnailUrl(userVideo))
                        .placeholder(R.drawable.tw_image_holder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new BlurTransformation(TwineApplication.getInstance(), 100))
                        .listener(new DrawableLoadListener())
                        .into(binding.thumbnailImage);
            } else {
                GlideUtils.getRequestManager(itemView.getContext())
                        .load(UserVideo.getThumbnailUrl(userVideo))
                        .placeholder(R.drawable.tw_image_holder)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .listener(new DrawableLoadListener())
                        .into(binding.thumbnailImage);
            }
        } else {
            // Without a video only the placeholder drawable is shown, and no URI is stored.
            binding.thumbnailImage.setImageResource(R.drawable.tw_image_holder);
            binding.thumbnailImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            // Cancelling the pending hide and showing the thumbnail before pausing keeps a paused
            // card covered.
            handler.removeCallbacksAndMessages(null);
            binding.thumbnailImage.setVisibility(View.VISIBLE);
            player.pause();
        }
    }

    @Override
    public void play() {
        if (player != null) {
            // Clearing first keeps at most one hide pending, so repeated play calls restart the
            // 600 ms delay instead of stacking hides.
            handler.removeCallbacksAndMessages(null);
            // Hide the thumbnail shortly after playback starts
            handler.postDelayed(this::hideThumbnail, 600);
            player.play();
        }
    }

    @Override
    public void release() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            // Nulling turns pause and play into no-ops and makes isPlaying false until
            // initialize creates a new controller.
            player = null;
        }
    }

    public void setVideoUri(Uri videoUri) {
        if (binding.videoPlayer != null) {
            int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            // Integer math gives a 3:2 box from the screen width: 1080 px gives 1080 / 3 * 2 =
            // 720, while 1000 px gives 333 * 2 = 666 because the division truncates first.
            int thumbHeight = width / 3 * 2;
            binding.videoPlayer.getLayoutParams().height = thumbHeight;
            binding.videoPlayer.requestLayout();
        }
        // The thumbnail gets the same height as the player, so it can cover it fully.
        resizeThumbnail();
        this.videoUri = videoUri;
    }

    public void resizeThumbnail() {
        int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
        int thumbHeight = width / 3 * 2;
        binding.thumbnailImage.getLayoutParams().height = thumbHeight;
        binding.thumbnailImage.requestLayout();
    }


    private void hideThumbnail() {
        binding.thumbnailImage.setVisibility(View.GONE);
    }


    @Override
    public boolean wantsToPlay() {
        // Blurred cards never play; the others ask to play once at least 85% of the item view is
        // visible in its parent.
        if (blurred) return false;
        return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {
        // Reports the adapter position, which is NO_POSITION (-1) while the holder is not bound to
        // an adapter.
        return getBindingAdapterPosition();
    }

    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // With no helper, a fresh default PlaybackInfo is returned instead of null.
        return player != null ? player.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public View getContainerView() {
        return binding.nameText;
    }

    public View getThumbnailView() {
        return binding.thumbnailImage;
    }
}
