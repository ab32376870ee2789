/*
 * Displays one user video or photo with its moderation status and delete and edit controls, and
 * plays videos in a loop. setUserMedia stores the media in the fragment arguments, so it has to
 * run before the view is created. createContentView then inflates the layout, loadMedia reads
 * those arguments to fill the status views, build the player and load the thumbnail, and
 * bindControls wires the buttons. The player field is shared by the lifecycle methods, which
 * pause, resume and release it, and by the Player.Listener callbacks, which fit the video to the
 * view, hide the thumbnail once ready and report errors in a dialog.
 */
package app.mediaviewer;

import com.mingle.twine.fragments.dialog.CommonErrorDialog;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.myprofile.EditProfileActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.views.scalableview.ScalableType;

import app.countdown.DialogUtils;
import app.countdown.GlideUtils;
import app.countdown.ExoCacheHelper;

import java.io.File;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import app.prefs.SessionManager;

import app.binding.MediaItemBaseBinding;

import home.AdFragment;

public class MediaPlayerFragment extends AdFragment implements Player.Listener {

    private MediaItemBaseBinding binding;
    private ExoPlayer player;
    private UserVideo video = null;
    private UserPhoto photo = null;
    private String videoUrl = null;
    private String photoUrl = null;
    /**
     * True when the shown media's id equals the current user's primary video or photo id; such
     * media gets no edit button even when approved.
     */
    boolean isOwner = false;

    private void loadMedia(){
        // Nothing is shown when the session is logged out, when there is no current user or when
        // no arguments were set.
        if (SessionManager.getInstance().isLoggedOut()) return;
        User currentUser = SessionManager.getInstance().getCurrentUser();
        Bundle args = getArguments();
        if (currentUser != null && args != null) {
            // The video key wins when present; setUserMedia writes only one of the two keys.
            if (args.getSerializable("video") != null) {
                videoUrl = args.getString("video_url");
                video = (UserVideo) args.getSerializable("video");
                if (video != null) {
                    isOwner = currentUser.getPrimaryVideoId() == video.getId();
                    // The status check ignores case. Approved media hides the status row and shows
                    // edit unless it is the primary one. Any other status shows the row and hides
                    // edit. Delete stays visible in every case.
                    if ("approved".equalsIgnoreCase(video.getStatus())) {
                        binding.statusLayout.setVisibility(View.GONE);
                        binding.editButton.setVisibility(!isOwner ? View.VISIBLE : View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.statusLayout.setVisibility(View.VISIBLE);
                        binding.editButton.setVisibility(View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
                        // "unapproved" shows the waiting icon without a reason; every other
                        // non-approved status shows the banned icon, the raw status text and the
                        // reason.
                        if ("unapproved".equalsIgnoreCase(video.getStatus())) {
                            binding.statusIcon.setImageResource(R.drawable.tw_waiting_ico);
                            binding.statusText.setText(getString(R.string.tw_my_profile_awaiting_approval));
                            binding.reasonText.setVisibility(View.GONE);
                        } else {
                            binding.statusIcon.setImageResource(R.drawable.tw_banned_ico);
                            binding.statusText.setText(video.getStatus());
                            binding.reasonText.setVisibility(View.VISIBLE);
                            binding.reasonText.setText(video.getReason());
                        }
                    }
                }
            } else if (args.getSerializable("photo") != null) {
                photo = (UserPhoto) args.getSerializable("photo");
                photoUrl = args.getString("photo_url");
                if (photo != null) {
                    isOwner = currentUser.getPrimaryPhotoId() == photo.getId();
                    if ("approved".equalsIgnoreCase(photo.getStatus())) {
                        binding.statusLayout.setVisibility(View.GONE);
                        binding.editButton.setVisibility(!isOwner ? View.VISIBLE : View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.statusLayout.setVisibility(View.VISIBLE);
                        binding.editButton.setVisibility(View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
                        if ("unapproved".equalsIgnoreCase(photo.getStatus())) {
                            binding.statusIcon.setImageResource(R.drawable.tw_waiting_ico);
                            binding.statusText.setText(getString(R.string.tw_my_profile_awaiting_approval));
                            binding.reasonText.setVisibility(View.GONE);
                        } else {
                            binding.statusIcon.setImageResource(R.drawable.tw_banned_ico);
                            binding.statusText.setText(photo.getStatus());
                            binding.reasonText.setVisibility(View.VISIBLE);
                            binding.reasonText.setText(photo.getReason());
                        }
                    }
                }
            }
            // Only a video gets a player, but a thumbnail is loaded for either kind; when neither
            // argument resolved, showThumbnail gets null and loads nothing.
            if (video != null) {
                initPlayer();
            }
            showThumbnail(video != null ? video : photo);
        }
    }

    /**
     * Adds an error dialog that cannot be cancelled, whose OK button stops the player. Committing
     * with state loss allowed lets the dialog be added even after the activity has saved its
     * state, though it is then not restored.
     */
    private void showPlaybackError(FragmentActivity activity) {
        CommonErrorDialog errorDialogFragment = CommonErrorDialog.newInstance(getString(R.string.tw_camera_invalid_video));
        errorDialogFragment.setOnOkClickListener(this::stopPlayer);
        errorDialogFragment.setCancelable(false);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(errorDialogFragment, CommonErrorDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Flips playWhenReady: the play icon is shown while paused and hidden while playing. Does
     * nothing before a player exists.
     */
    private void togglePlayback(View v){
        if (player != null) {
            if (player.getPlayWhenReady()) {
                binding.playIcon.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
                binding.playIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after the user confirms deletion, and acts only when the host is EditProfileActivity,
     * calling its saveMediaAndExit.
     */
    private void onDeleteConfirmed(View view) {
        if (getActivity() instanceof EditProfileActivity){
            ((EditProfileActivity) getActivity()).saveMediaAndExit();
        }
    }

    /**
     * Acts only when the host is EditProfileActivity, calling its discardMediaAndExit.
     */
    private void onEditClicked(View view){
        if (getActivity() instanceof EditProfileActivity){
            ((EditProfileActivity) getActivity()).discardMediaAndExit();
        }
    }

    /**
     * Builds a fresh player, releasing any earlier one first, so only one is held at a time.
     * Playback starts as soon as the player is ready and repeats the single item.
     */
    private void initPlayer() {
        if (getContext() == null) return;
        if (player != null) {
            player.release();
        }
        player = new ExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).build();
        player.addListener(this);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // A local file is played when present, otherwise the remote video.
        if (video != null && !TextUtils.isEmpty(video.getLocalPath())) {
            File videoFile = new File(video.getLocalPath());
            // If the local path is set but the file is gone, no source is set and the player is
            // not prepared, so nothing plays; the remote url is not tried in that case.
            if (videoFile.exists()) {
                Uri analyticsUri = Uri.fromFile(videoFile);
                player.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(getContext(), analyticsUri));
                player.prepare();
            }
        } else if (video != null) {
            Uri analyticsUri = Uri.parse(UserVideo.getVideoUrl(video));
            player.setMediaSource(ExoCacheHelper.buildMediaSource(analyticsUri));
            player.prepare();
        }
        binding.videoView.setVisibility(View.VISIBLE);
        // Routes decoded frames into the texture view; onVideoSizeChanged sets its content size
        // later.
        player.setVideoTextureView(binding.videoView);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    /**
     * The tap toggle is bound only when loadMedia read a video url from the arguments, so this has
     * to run after loadMedia.
     */
    private void bindControls() {
        if (videoUrl != null)
            binding.videoView.setOnClickListener(this::togglePlayback);
        binding.deleteButton.setOnClickListener(this::confirmDelete);
        binding.editButton.setOnClickListener(this::onEditClicked);
    }

    /**
     * A local file takes precedence over the remote url. A local path whose file is missing shows
     * nothing, because the remote branches are tried only when no local path is set. Videos use
     * the thumbnail view, which onPlaybackStateChanged hides once the player is ready; photos use
     * the photo view.
     */
    private void showThumbnail(UserMedia userMedia){
        if (userMedia != null && !TextUtils.isEmpty(userMedia.getLocalPath())) {
            File thumbFile = new File(userMedia.getLocalPath());
            if (thumbFile.exists()){
                binding.photoView.setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(this).load(thumbFile).into(binding.photoView);
            }
        } else if (userMedia instanceof UserVideo){
            binding.thumbnailView.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).load(UserVideo.getThumbnailUrl((UserVideo) userMedia)).into(binding.thumbnailView);
        } else if (userMedia instanceof UserPhoto) {
            binding.photoView.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).load(UserPhoto.getPhotoUrl((UserPhoto) userMedia)).into(binding.photoView);
        }
    }

    /**
     * The media shown: a video under "video" with its url (so a tap plays and pauses it), any other
     * media under "photo" with its url.
     */
    public void setUserMedia(UserMedia media) {
        // A new bundle replaces any earlier arguments, so only the last call counts.
        Bundle args = new Bundle();
        if (media instanceof UserVideo) {
            args.putSerializable("video", media);
            args.putString("video_url", UserVideo.getVideoUrl((UserVideo) media));
        } else {
            args.putSerializable("photo", media);
            args.putString("photo_url", media.getUrl());
        }
        setArguments(args);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before loadMedia writes to its views, and loadMedia must set
        // videoUrl before bindControls checks it.
        binding = MediaItemBaseBinding.inflate(inflater, container, false);
        loadMedia();
        bindControls();
        return binding.getRoot();
    }

    /**
     * Frees the player's decoders and threads when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    /**
     * Halts playback while the fragment is paused; onResume sets it back to play.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.setPlayWhenReady(true);
    }

    /**
     * Passes the decoded size to the scalable view and centre-crops it, so the video fills the
     * view and any overflow is trimmed: a 1080x1920 video in a square view loses its top and
     * bottom.
     */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        binding.videoView.setContentWidth(videoSize.width);
        binding.videoView.setContentHeight(videoSize.height);
        binding.videoView.setScalableType(ScalableType.CENTER_CROP);
    }

    /**
     * Handler for the error dialog's OK button; that dialog only follows a player error, so the
     * player is set by then.
     */
    private void stopPlayer(View v){
        player.stop();
    }

    /**
     * Asks for confirmation with an empty title; only the positive answer is handled, through
     * onDeleteConfirmed.
     */
    private void confirmDelete(View view){
        DialogUtils.showConfirmDialog(getContext(), "", getString(R.string.tw_setting_delete_media_warning), this::onDeleteConfirmed, null);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Ready means frames can render, so the video thumbnail is hidden; other states leave it
        // as it is.
        if (playbackState == Player.STATE_READY) {
            binding.thumbnailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // showPlaybackError needs a FragmentActivity, so it is handed to runWithActivity rather
        // than called directly.
        runWithActivity(this::showPlaybackError);
    }
}
