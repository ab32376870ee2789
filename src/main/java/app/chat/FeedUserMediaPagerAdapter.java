/*
 * Gives ViewPager2 one VideoPlayerFragment for each media item of a feed user. Each fragment
 * carries the item as a serialized video or photo argument, plus the FeedUser itself.
 * createFragment indexes the constructor's mediaList, while getItemCount adds up the user's videos
 * and photos, so the page count matches mediaList only when its size equals that sum. A position
 * at or past mediaList's size yields a fragment with empty arguments.
 */
package app.chat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import app.mediaviewer.VideoPlayerFragment;

import java.util.ArrayList;

public class FeedUserMediaPagerAdapter extends FragmentStateAdapter {
    private final FeedUser feedUser;
    /**
     * Held by reference and not copied, so later changes made by the caller show up in
     * createFragment.
     */
    private final ArrayList<UserMedia> mediaList;

    public FeedUserMediaPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, FeedUser user, ArrayList<UserMedia> mediaList) {
        super(fragmentManager, lifecycle);
        feedUser = user;
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
       VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        if (position < mediaList.size()) {
            UserMedia media = mediaList.get(position);
            // The key tells the player fragment whether the item is a video or a photo; any
            // UserMedia that is not a UserVideo goes under the photo key.
            if (media instanceof UserVideo) {
                args.putSerializable("EXTRA_VIDEO_DATA", media);
            } else {
                args.putSerializable("EXTRA_PHOTO_DATA", media);
            }
        }
        fragment.setArguments(args);
        fragment.setFeedUser(feedUser);
        return fragment;
    }

    @Override
    public int getItemCount() {
        int size= 0;
        ArrayList<UserVideo> videos = feedUser.getVideos();
        if (videos != null) {
            // Example: 2 videos and 3 photos give 5 pages; a null list counts as zero.
            size+= + feedUser.getVideos().size();
        }

        if(feedUser.getPhotos() != null) {
            size += feedUser.getPhotos().size();
        }

        return size;
    }
}
