/*
 * Gives ViewPager2 one VideoPlayerFragment for each entry of a media list copied at construction.
 * Each item goes under a video or photo key depending on whether it is a UserVideo, and every
 * fragment also gets EXTRA_ENABLE_PLAY_VIDEO set to false.
 */
package app.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import app.mediaviewer.VideoPlayerFragment;

import java.util.ArrayList;

public class UserMediaPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<UserMedia> mediaList = new ArrayList<>();

    public UserMediaPagerAdapter(@NonNull FragmentManager fragmentManager,
                                 @NonNull Lifecycle lifecycle,
                                 ArrayList<UserMedia> mediaList) {
        super(fragmentManager, lifecycle);
        // The copy means later edits to the caller's list change neither the page count nor the
        // pages; a null argument throws here.
        this.mediaList.addAll(mediaList);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_ENABLE_PLAY_VIDEO", false);
        // getItemCount returns the copied list's size, so ViewPager2 positions fall inside it; the
        // check only guards other callers.
        if (position < mediaList.size()) {
            UserMedia media = mediaList.get(position);
            if (media instanceof UserVideo) {
                args.putSerializable("EXTRA_VIDEO_DATA", media);
            } else {
                args.putSerializable("EXTRA_PHOTO_DATA", media);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
