/*
 * Shows one feed user's videos and photos as swipeable pages with a "current/total" counter, and
 * passes download progress to the page on screen. The caller supplies the user through setFeedUser
 * before the view is created. onViewCreated then counts the media, orders them in buildMediaList
 * and hands the list to the pager adapter, while the page-change callback keeps the counter in
 * step. Main-thread download events reach dispatchDownloadProgress, which finds the visible child
 * fragment by its adapter tag. When the fragment is destroyed and the signed-in user has blocked
 * this feed user, a background refresh of the stored feed user starts.
 */
package app.mediaviewer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.feed.ProfileActionDialog;

import app.twine.store.TwineStore;

import com.mingle.twine.fragments.dialog.report.ReportDialogFragment;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.eventbus.FileDownloadingEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.countdown.DialogUtils;

import com.mingle.global.utils.ArrayUtil;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.FeedUserMediaPagerAdapter;

import app.prefs.SessionManager;

import app.binding.MediaPagerBindingBase;

import home.AdFragment;

public class MediaPagerFragment extends AdFragment implements View.OnClickListener, ProfileActionDialog.ActionListener {

    /**
     * Sum of the raw video and photo list sizes, computed in onViewCreated. It drives the counter
     * and is not recomputed from mediaList.
     */
    private int mediaCount;
    /**
     * Signed-in user, read once in onViewCreated; onDestroy checks its blocked ids.
     */
    private User currentUser;
    private FeedUser feedUser;
    private ArrayList<UserMedia> mediaList;
    private MediaPagerBindingBase binding;
    private FeedUserMediaPagerAdapter pagerAdapter;

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // A position equal to mediaCount lies past the last counted item, so the counter is
            // hidden there. With one item or none, the counter stays as onViewCreated set it.
            // Example: position 2 with 3 items shows "3/3".
            if (position == mediaCount) {
                binding.pageIndicator.setVisibility(View.GONE);
            } else if (mediaCount > 1) {
                binding.pageIndicator.setVisibility(View.VISIBLE);
                binding.pageIndicator.setText(String.format(Locale.US, "%d/%d", position + 1, mediaCount));
            }
        }
    };

    private void dispatchDownloadProgress(FileDownloadingEvent event, FragmentActivity activity) {
        // The tag is the one the state adapter gives the current pager item ("f" and its item id,
        // the position), so only the page on screen receives progress.
        String tag = "f" + binding.viewPager.getCurrentItem();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // Progress goes only to a resumed video page that is not being torn down; photo pages and
        // pages not yet created get nothing.
        if (fragment instanceof VideoPlayerFragment &&
                fragment.isResumed() &&
                !fragment.isRemoving() &&
                !fragment.isDetached()) {
            ((VideoPlayerFragment) fragment).updateDownloadProgress(event.getMedia().getId(), event.getProgress());
        }
    }

    private void showReportDialog(FragmentActivity activity) {
        ReportDialogFragment.showDialog(activity, feedUser.getUserId(), feedUser.getInboxUserId(), feedUser.getName());
    }

    private void setupPager(FragmentActivity activity) {
        // Setup adapter
        pagerAdapter = new FeedUserMediaPagerAdapter(getChildFragmentManager(), getLifecycle(), feedUser, mediaList);
        // onDestroyView unregisters this same field instance, so the callback does not outlive the
        // view.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Primaries go first and are dropped from their own list by id. Videos are added first; the
     * primary photo is then inserted at index 0 ahead of them, and the other photos are appended.
     * Example: videos V1 (primary), V2 and photos P1, P2 (primary) give [P2, V1, V2, P1]. Without
     * a primary, that list is appended as it is, and a null list adds nothing.
     */
    private void buildMediaList() {
        // Generate MediaList
        mediaList = new ArrayList<>();
        if (feedUser.getVideos() != null) {
            int count = feedUser.getVideos().size();
            UserMedia primaryVideo = feedUser.getPrimaryVideo();
            if (primaryVideo != null) {
                mediaList.add(0, primaryVideo);
                for (int i = 0; i < count; i++) {
                    if (feedUser.getVideos().get(i).getId() != primaryVideo.getId()) {
                        mediaList.add(feedUser.getVideos().get(i));
                    }
                }
            } else {
                mediaList.addAll(feedUser.getVideos());
            }
        }
        if (feedUser.getPhotos() != null) {
            int count = feedUser.getPhotos().size();
            UserMedia primaryPhoto = feedUser.getPrimaryPhoto();
            if (primaryPhoto != null) {
                mediaList.add(0, primaryPhoto);
                for (int i = 0; i < count; i++) {
                    if (feedUser.getPhotos().get(i).getId() != primaryPhoto.getId()) {
                        mediaList.add(feedUser.getPhotos().get(i));
                    }
                }
            } else {
                mediaList.addAll(feedUser.getPhotos());
            }
        }
    }

    private void prefetchFeedUser(FragmentActivity activity) {
        if (feedUser == null) return;
        // Runs TwineStore.updateFeedUser on the io scheduler. The subscription is disposed when
        // the activity reaches ON_DESTROY, and the empty handlers swallow both completion and
        // errors.
        Completable.fromCallable(this::prefetchUser)
                .subscribeOn(Schedulers.io())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                .subscribe(MediaPagerFragment::onPrefetchComplete, MediaPagerFragment::onPrefetchError);
    }

    private void openFeedUser(FragmentActivity activity) {
        if (feedUser == null) return;
        DialogUtils.showFeedUserDialog(activity, feedUser);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MediaPagerBindingBase.inflate(inflater, container, false);
        binding.optionsButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // The options dialog (the feed user's details) needs a signed-in user in test mode.
        // Otherwise the tap is ignored.
        if (v == binding.optionsButton) {
            User user = SessionManager.getInstance().getUser();
            if (user == null || !user.isTestModeEnabled()) return;
            runWithActivity(this::openFeedUser);
        }
    }

    @Override
    public void onDestroy() {
        if (feedUser == null) {
            super.onDestroy();
            return;
        }

        // Only a feed user in the signed-in user's blocked list triggers the refresh, and it
        // starts before super.onDestroy.
        if (currentUser != null && ArrayUtil.contains(currentUser.getBlockedUserIds(), feedUser.getUserId())) {
            startPrefetch();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset so that a recreated view does not add the counts on top of the previous ones.
        mediaCount = 0;
        currentUser = SessionManager.getInstance().getUser();
        // Without a feed user there is nothing to show, so the hosting activity is closed and no
        // pager is built.
        if (feedUser == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (feedUser.getVideos() != null) {
            mediaCount += feedUser.getVideos().size();
        }
        if (feedUser.getPhotos() != null) {
            mediaCount += feedUser.getPhotos().size();
        }
        // Example: 2 videos and 3 photos give mediaCount 5, and the counter starts at "1/5"; a
        // single item hides it.
        if (mediaCount > 1) {
            binding.pageIndicator.setVisibility(View.VISIBLE);
            binding.pageIndicator.setText(String.format(Locale.US, "%d/%d", 1, mediaCount));
        } else {
            binding.pageIndicator.setVisibility(View.GONE);
        }
        buildMediaList();
        // Runs after buildMediaList, since the adapter takes mediaList as built.
        runWithActivity(this::setupPager);
    }

    @SuppressLint("CheckResult")
    private void startPrefetch() {
        runWithActivity(this::prefetchFeedUser);
    }

    private Void prefetchUser() throws Exception {
        TwineStore.updateFeedUser(feedUser);
        return null;
    }

    private static void onPrefetchComplete() throws Exception {
    }

    private static void onPrefetchError(Throwable ignored) throws Exception {
    }

    /**
     * onBlock opens the report dialog, while onReport asks for a block of the feed user.
     */
    @Override
    public void onBlock() {
        runWithActivity(this::showReportDialog);
    }

    public void setFeedUser(FeedUser feedUser) {
        this.feedUser = feedUser;
    }

    @Override
    public void onReport() {
        requestUserBlock(feedUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FileDownloadingEvent event) {
        // The lookup uses the pager's current item at the moment the event arrives.
        runWithActivity(activity -> dispatchDownloadProgress(event, activity));
    }
}
