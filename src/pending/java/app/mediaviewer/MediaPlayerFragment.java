package app.mediaviewer;

import app.dialog.ErrorDialogFragment;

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
import com.mingle.twine.activities.myprofile.MyProfileMediasActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.views.scalableview.ScalableType;

import app.countdown.DialogUtils;
import app.countdown.GlideUtils;
import app.countdown.ExoCacheHelper;

import java.io.File;

import n7.m_2;

import s7.y_2;

import app.prefs.SessionManager;

import app.binding.MediaItemBaseBinding;

import home.AdFragment;

/**
 * Shows one user video or photo taken from the fragment arguments; only a video gets a player
 * bound to videoView.
 */
public class MediaPlayerFragment extends AdFragment implements Player.Listener {

    private MediaItemBaseBinding binding;
    private com.google.android.exoplayer2.k_2 player;
    private UserVideo video = null;
    private UserPhoto photo = null;
    private String videoUrl = null;
    private String photoUrl = null;
    boolean isOwner = false;

    /**
     * Nothing is shown when logged out or when there is no current user or no arguments. A "video"
     * argument takes precedence over "photo".
     */
    private void loadMedia(){
        if (SessionManager.getInstance().isLoggedOut()) return;
        User currentUser = SessionManager.getInstance().getCurrentUser();
        Bundle args = getArguments();
        if (currentUser != null && args != null) {
            if (args.getSerializable("video") != null) {
                videoUrl = args.getString("video_url");
                video = (UserVideo) args.getSerializable("video");
                if (video != null) {
                    // Owner means the item is the user's primary video; owners never get the edit
                    // button.
                    isOwner = currentUser.getPrimaryVideoId() == video.getId();
                    if ("approved".equalsIgnoreCase(video.getStatus())) {
                        binding.statusLayout.setVisibility(View.GONE);
                        binding.editButton.setVisibility(!isOwner ? View.VISIBLE : View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.statusLayout.setVisibility(View.VISIBLE);
                        binding.editButton.setVisibility(View.GONE);
                        binding.deleteButton.setVisibility(View.VISIBLE);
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
            if (video != null) {
                initPlayer();
            }
            // With neither a video nor a photo, showThumbnail does nothing.
            showThumbnail(video != null ? video : photo);
        }
    }

    private void showPlaybackError(FragmentActivity activity) {
        ErrorDialogFragment errorDialogFragment = ErrorDialogFragment.newInstance("", getString(R.string.tw_camera_invalid_video));
        // The dialog cannot be cancelled, so OK is the only way out and it always calls
        // stopPlayer.
        errorDialogFragment.setOnOkClickListener(this::stopPlayer);
        errorDialogFragment.setCancelable(false);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, since player errors arrive asynchronously.
        fragmentManager.beginTransaction()
                .add(errorDialogFragment, ErrorDialogFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    private void togglePlayback(View v){
        if (player != null) {
            if (player.G()) {
                binding.playIcon.setVisibility(View.VISIBLE);
                player.p(false);
            } else {
                player.p(true);
                binding.playIcon.setVisibility(View.GONE);
            }
        }
    }

    private void onDeleteConfirmed(View view) {
        if (getActivity() instanceof MyProfileMediasActivity){
            ((MyProfileMediasActivity) getActivity()).deleteMedia();
        }
    }

    private void onEditClicked(View view){
        if (getActivity() instanceof MyProfileMediasActivity){
            ((MyProfileMediasActivity) getActivity()).editMedia();
        }
    }

    private void initPlayer() {
        if (getContext() == null) return;
        // A previous player is released before being replaced so its resources are not held twice.
        if (player != null) {
            player.release();
        }
        player = new com.google.android.exoplayer2.k_2.b_2(getContext()).K(new m_2(getContext())).p();
        player.R(this);
        player.p(true);
        player.W(Player.REPEAT_MODE_ONE);
        // A local file is played when present, otherwise the remote video.
        if (video != null && !TextUtils.isEmpty(video.getLocalPath())) {
            File videoFile = new File(video.getLocalPath());
            if (videoFile.exists()) {
                Uri analyticsUri = Uri.fromFile(videoFile);
                player.a(ExoCacheHelper.buildMediaSourceWithContext(getContext(), analyticsUri));
                player.e();
            }
        } else if (video != null) {
            Uri analyticsUri = Uri.parse(UserVideo.getVideoUrl(video));
            player.a(ExoCacheHelper.buildMediaSource(analyticsUri));
            player.e();
        }
        binding.videoView.setVisibility(View.VISIBLE);
        player.C(binding.videoView);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setFormat(PixelFormat.UNKNOWN);
        }
    }

    private void bindControls() {
        // Tap handling is bound only when a "video_url" argument was given, not whenever a video
        // exists.
        if (videoUrl != null)
            binding.videoView.setOnClickListener(this::togglePlayback);
        binding.deleteButton.setOnClickListener(this::confirmDelete);
        binding.editButton.setOnClickListener(this::onEditClicked);
    }

    private void showThumbnail(UserMedia userMedia){
        // A local file takes precedence and is shown in photoView even for a video; a set path
        // with a missing file shows nothing.
        if (userMedia != null && !TextUtils.isEmpty(userMedia.getLocalPath())) {
            File thumbFile = new File(userMedia.getLocalPath());
            if (thumbFile.exists()){
                binding.photoView.setVisibility(View.VISIBLE);
                GlideUtils.getRequestManager(this).E(thumbFile).C0(binding.photoView);
            }
        } else if (userMedia instanceof UserVideo){
            binding.thumbnailView.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).r(UserVideo.getThumbnailUrl((UserVideo) userMedia)).C0(binding.thumbnailView);
        } else if (userMedia instanceof UserPhoto) {
            binding.photoView.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).r(UserPhoto.getPhotoUrl((UserPhoto) userMedia)).C0(binding.photoView);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadMedia writes to the views, so it must follow inflation; bindControls reads videoUrl,
        // so it must follow loadMedia.
        binding = MediaItemBaseBinding.inflate(inflater, container, false);
        loadMedia();
        bindControls();
        return binding.w();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.p(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.p(true);
    }

    @Override
    public void onVideoSizeChanged(y_2 videoSize) {
        binding.videoView.setContentWidth(videoSize.c);
        binding.videoView.setContentHeight(videoSize.d);
        binding.videoView.setScalableType(ScalableType.CENTER_CROP);
    }

    private void stopPlayer(View v){
        // Only wired to the OK button of the playback error dialog.
        player.stop();
    }

    private void confirmDelete(View view){
        DialogUtils.showConfirmDialog(getContext(), "", getString(R.string.tw_setting_delete_media_warning), this::onDeleteConfirmed, null);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            // Only thumbnailView is hidden here; a local thumbnail shown in photoView stays
            // visible.
            binding.thumbnailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        runWithActivity(this::showPlaybackError);
    }
}
