package com.mingle.twine.activities.myprofile;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;
import com.mingle.twine.databinding.ActivityProfileEditBinding;
import com.mingle.twine.models.UserMedia;

import app.mediaviewer.MediaPlayerFragment;
import app.mediaviewer.MyProfileMediasFragment;
import home.AdFragment;

/**
 * The host that app.mediaviewer.MyProfileMediasFragment (the first commit's own-media grid, of
 * another version) casts its activity to: it holds the grid in the profile editor's layout, opens
 * the camera and a media's preview for it, and shows the grid's state in the toolbar. Nothing in
 * this version opens it; the profile editor is this version's own-media grid.
 */
public class MyProfileMediasActivity extends BaseTwineActivity {
    private ActivityProfileEditBinding binding;
    private MyProfileMediasFragment fragment;

    /** Enabled while the grid selects: back then leaves selection instead of the screen. */
    private final OnBackPressedCallback leaveSelection = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            fragment.toggleSelectionMode();
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_profile_edit);
        binding.toolbar.setTitle(R.string.edit_profile_photos);
        if (savedInstanceState != null) {
            fragment = (MyProfileMediasFragment) getSupportFragmentManager()
                    .findFragmentByTag(MyProfileMediasFragment.class.getSimpleName());
        }
        if (fragment == null) {
            fragment = new MyProfileMediasFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, MyProfileMediasFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
        getOnBackPressedDispatcher().addCallback(this, leaveSelection);
    }

    /** The camera's intent goes to the grid, whose launcher takes its photo or video as a gallery pick. */
    public void requestCamera(AdFragment grid, boolean enablePreview) {
        grid.handleIntent(new Intent(this, CameraActivity.class)
                .putExtra("CAMERA_TYPE", 2)
                .putExtra("ENABLE_PREVIEW", enablePreview));
    }

    public void openMediaPreview(UserMedia media) {
        MediaPlayerFragment preview = new MediaPlayerFragment();
        preview.setUserMedia(media);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, preview, MediaPlayerFragment.class.getSimpleName())
                .addToBackStack(MediaPlayerFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    public void updateSelectionMode(boolean on) {
        leaveSelection.setEnabled(on);
        binding.toolbar.setTitle(on ? R.string.bind_btn_select : R.string.edit_profile_photos);
    }

    /** With no media the toolbar asks for one. */
    public void setHasMedia(boolean hasMedia) {
        binding.toolbar.setSubtitle(hasMedia ? null : getString(R.string.me_add_media));
    }
}
