/*
 * Drives one swipeable profile card for a FeedUser. Binder classes fill its view fields; onResolve
 * then builds a ViewPager of the user's videos and photos and sets the name, like icon, verified
 * badge and score. Taps and swipes are not handled here but become MeetCardInteractEvent posts on
 * the default EventBus. The card registers with EventBus when constructed and reacts to
 * profile-info and playable events. A swipe in or out calls onDestroy, which unregisters the card,
 * removes its item-removal listener and releases the ExoPlayers still attached to pager pages.
 * needPlay is shared between the playable-event handler and each player's ready callback.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import listeners.ItemRemovalListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.innovate.HongKongSocial.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.BaseResolver;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.MeetCardPlayableEvent;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.views.customviews.MeetCardPageIndicator;
import com.mingle.twine.views.scalableview.CustomExoPlayerView;
import com.mingle.twine.views.scalableview.ScalableType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.GlideUtils;
import app.countdown.GlideRequests;
import app.countdown.ExoCacheHelper;
import com.mingle.global.utils.ThemeUtil;

import network.request.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.exoplayer2.video.VideoSize;

import lifecycle.LifecycleEvent;

import app.binding.ItemMeetCardMediaBinding;

import app.prefs.SessionManager;

import app.user.ApiService;

/**
 * Resolver for a single card. The generated binders write its view fields directly through package
 * access, which is why those fields are not private.
 */
@SuppressLint("NonConstantResourceId")
public class MeetCardFeedUser extends BaseResolver implements View.OnClickListener, ItemRemovalListener {

    /**
     * The user shown on this card; null checks on it guard almost every method.
     */
    private final FeedUser feedUser;
    private final MeetCardCallback callback;
    /**
     * View fields from here down are filled by a binder's bindViews and reset by its unbind. Every
     * method must therefore tolerate them being null.
     */
    ViewPager viewPager;
    ImageView ivInfo;
    TextView tvNameAndAge;
    ImageView ivVerified;
    View layoutNameAndAge;
    View layoutRewindHint;
    View layoutControls;
    ImageView btnRewind;
    ImageView btnSkip;
    ImageView btnMessage;
    ImageView btnLike;
    ImageView btnHi;
    View viewHoverBottom;
    MeetCardPageIndicator pageIndicator;

    /**
     * The swipe frame that holds this card, assigned through bindSwipeView.
     */
    View view;

    ImageView ivSwipeIn;

    View rightClickView;

    View leftClickView;

    View testModeView;

    TextView tvMeetScore;

    View layoutTestMode;

    /**
     * Last playable state received. Players that become ready later call
     * setPlayWhenReady(needPlay), and it starts as true.
     */
    private boolean needPlay = true;
    /**
     * The stack this card lives in: it supplies the undo state and the rewind-hint flag, and it
     * holds this card as an item-removal listener.
     */
    private final SwipePlaceHolderView swipeView;

    public MeetCardFeedUser(SwipePlaceHolderView swipeView, FeedUser feedUser, MeetCardCallback callback) {
        this.swipeView = swipeView;
        this.feedUser = feedUser;
        this.callback = callback;
        // Sets the inherited isEnableForUndo flag to true on every card.
        this.isEnableForUndo = true;

        // isRegistered is checked first so that register runs at most once per instance. onDestroy
        // unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Wires every clickable view to this card's onClick, which tells the views apart by reference.
     * The method returns without wiring anything if any of the checked views is still unbound.
     */
    private void bindViewClicks() {
        if (layoutNameAndAge == null
                || btnMessage == null
                || btnLike == null
                || btnSkip == null
                || rightClickView == null
                || leftClickView == null
                || testModeView == null
                || ivInfo == null) return;
        layoutNameAndAge.setOnClickListener(this);
        layoutRewindHint.setOnClickListener(this);
        rightClickView.setOnClickListener(this);
        leftClickView.setOnClickListener(this);
        ivInfo.setOnClickListener(this);
        btnRewind.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnMessage.setOnClickListener(this);
        btnLike.setOnClickListener(this);
        btnHi.setOnClickListener(this);
        testModeView.setOnClickListener(this);
    }

    /**
     * Detaches the surface, then stops and releases the player. Any exception is logged and
     * swallowed, so the page loops in onDestroy and destroyItem carry on to the next page.
     */
    private void clearVideo(ExoPlayer videoView) {
        try {
            videoView.clearVideoSurface();
            videoView.stop();
            videoView.release();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds the pager's media order: videos first, then photos. The selected item of each list
     * moves to the front, but because the selected photo is inserted at index 0 after the videos,
     * it ends up first overall. For example, videos [V1,V2] with V2 selected and photos [P1,P2]
     * with P2 selected give [P2,V2,V1,P1]. A null list skips its whole block, including its
     * selected item.
     */
    public static List<UserMedia> loadUserMediaData(FeedUser feedUser) {
        List<UserMedia> listData = new ArrayList<>();
        if (feedUser.getVideos() != null) {
            int size = feedUser.getVideos().size();
            UserMedia selectedUserVideo = feedUser.getSelectedVideo();
            if (selectedUserVideo != null) {
                listData.add(0, selectedUserVideo);
                for (int i = 0; i < size; i++) {
                    if (feedUser.getVideos().get(i).getId() != selectedUserVideo.getId()) {
                        listData.add(feedUser.getVideos().get(i));
                    }
                }
            } else {
                listData.addAll(feedUser.getVideos());
            }
        }

        if (feedUser.getPhotos() != null) {
            int size = feedUser.getPhotos().size();
            UserMedia selectedUserPhoto = feedUser.getSelectedPhoto();
            if (selectedUserPhoto != null) {
                listData.add(0, selectedUserPhoto);
                for (int i = 0; i < size; i++) {
                    if (feedUser.getPhotos().get(i).getId() != selectedUserPhoto.getId()) {
                        listData.add(feedUser.getPhotos().get(i));
                    }
                }
            } else {
                listData.addAll(feedUser.getPhotos());
            }
        }

        return listData;
    }

    /**
     * Posted for every card action. heartImageView is btnLike for most actions and btnRewind for
     * REWIND, and ivSwipeIn is set only for HI.
     */
    public static class MeetCardInteractEvent {
        private final FeedUser feedUser;
        private final ImageView heartImageView;

        public ImageView ivSwipeIn;
        public ACTION action;

        public MeetCardInteractEvent(ImageView heartImageView, FeedUser feedUser, ACTION action) {
            this.heartImageView = heartImageView;
            this.feedUser = feedUser;
            this.action = action;
        }

        public FeedUser getFeedUser() {
            return feedUser;
        }

        public ImageView getHeartImageView() {
            return heartImageView;
        }

        public enum ACTION {
            REWIND,
            SKIP,
            MESSAGE,
            LIKE,
            HI,
            NAME_AND_AGE,
            SWIPED_OUT,
            SWIPED_IN
        }

    }

    /**
     * Returns at once if the pager was never bound, so such a card stays registered with EventBus
     * and with swipeView. Otherwise it walks the pager's attached children: a RelativeLayout root
     * carries the CustomExoPlayerView in its tag, and any other root is searched for
     * surfaceContainer. In both cases the ExoPlayer is the tag of that surface, and it is
     * released.
     */
    private void onDestroy() {
        if (viewPager == null) return;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (swipeView != null)
            swipeView.removeItemRemoveListener(this);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childAt = viewPager.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                Object surfaceViewTag = childAt.getTag();
                if (surfaceViewTag instanceof CustomExoPlayerView) {
                    Object exoPlayer = ((CustomExoPlayerView) surfaceViewTag).getTag();
                    if (exoPlayer instanceof ExoPlayer) {
                        clearVideo(((ExoPlayer) exoPlayer));
                    }
                }
            } else if (childAt != null) {
                View surfaceContainer = childAt.findViewById(R.id.surfaceContainer);
                if (surfaceContainer == null) continue;
                Object exoPlayer = surfaceContainer.getTag();
                if (exoPlayer instanceof ExoPlayer) {
                    clearVideo(((ExoPlayer) exoPlayer));
                }
            }
        }
    }

    /**
     * Broadcast to every registered card; only the card whose FeedUser id equals feedId changes
     * its overlay.
     */
    public static class MeetCardProfileInfoEvent {
        private final int feedId;
        private final boolean visible;

        public MeetCardProfileInfoEvent(int feedId, boolean isVisible) {
            this.feedId = feedId;
            this.visible = isVisible;
        }

        public int getFeedId() {
            return feedId;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /**
     * Only works when the signed-in user has test mode on. The card view's context is cast to
     * FragmentActivity to host the user dialog.
     */
    private void openTestModeDialog() {
        User userCurrent = SessionManager.getInstance().getUser();
        if (userCurrent == null || !userCurrent.isTestModeEnabled()) return;
        if (testModeView == null) return;
        if (testModeView.getContext() == null) return;
        if (feedUser == null) return;
        DialogUtils.showFeedUserDialog((FragmentActivity) testModeView.getContext(), this.feedUser);
    }

    /**
     * Tapping the info icon and tapping the name row both open profile info, while tapping the
     * rewind hint simply hides it.
     */
    @Override
    public void onClick(android.view.View v) {
        if (v == ivInfo) {
            showProfileInfo();
        } else if (v == leftClickView) {
            leftClickView();
        } else if (v == rightClickView) {
            rightClickView();
        } else if (v == layoutNameAndAge) {
            showProfileInfo();
        } else if (v == layoutRewindHint) {
            layoutRewindHint.setVisibility(View.GONE);
        } else if (v == btnRewind) {
            btnRewindClick();
        } else if (v == btnSkip) {
            btnSkipClick();
        } else if (v == btnMessage) {
            btnMessageClick();
        } else if (v == btnLike) {
            btnLikeClick();
        } else if (v == btnHi) {
            btnHiClick();
        } else if (v == testModeView) {
            openTestModeDialog();
        }
    }

    /**
     * Binds feedUser data to the card. swipeView.addItemRemoveListener(this) runs before the null checks, so it is
     * reached even when views are missing.
     */
    public void onResolve() {
        swipeView.addItemRemoveListener(this);
        if (viewPager == null || feedUser == null || tvNameAndAge == null || btnMessage == null || btnLike == null || pageIndicator == null || viewHoverBottom == null)
            return;

        // A new adapter is built on each resolve. With the offscreen limit set to 2, up to two
        // pages on each side of the current one stay instantiated, so several players can exist at
        // once.
        MeetNewAdapter adapter = new MeetNewAdapter(viewPager.getContext(), feedUser);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);

        if (feedUser.getSettings() != null && feedUser.getSettings().isShowAge()) {
            // Shows the name followed by the age, for example the name plus ", 27" for age 27, but
            // only when the user's settings allow it.
            tvNameAndAge.setText(String.format(Locale.US, "%s, %d", feedUser.getName(), feedUser.getAge()));
        } else {
            tvNameAndAge.setText(feedUser.getName());
        }
        // Shows a filled heart if the user was liked, greeted or messaged.
        if (feedUser.isLiked() || feedUser.isHiSent() || feedUser.isMessageSent()) {
            btnLike.setImageResource(R.drawable.ic_heart_filled);
        } else {
            btnLike.setImageResource(R.drawable.ic_heart_no_fill);
        }
        if (EmailValidator.shouldApplyOverlay(viewPager.getContext())) {
            ThemeUtil.setBackground(viewPager.getContext(), viewHoverBottom, R.drawable.feed_grid_cell_overlay_bg);
        }
        // The indicator starts at page 0 with one dot per media item; leftClickView and
        // rightClickView keep it in step with the pager afterwards.
        pageIndicator.setup(0, adapter.getCount());

        bindViewClicks();
        ivVerified.setVisibility(feedUser.isVerified() ? View.VISIBLE : View.GONE);

        if (tvMeetScore != null && feedUser.getMeetScore() != null && layoutTestMode != null) {
            layoutTestMode.setVisibility(View.VISIBLE);
            tvMeetScore.setVisibility(View.VISIBLE);
            // The format gives five decimals; a score of 0.123456 prints "Score : 0.12346",
            // because the width of 2 is narrower than the output.
            tvMeetScore.setText(String.format(Locale.US, "Score : %2.5f", feedUser.getMeetScore().getScore()));
        } else if (layoutTestMode != null) {
            layoutTestMode.setVisibility(View.GONE);
        }
    }

    /**
     * The rewind icon is active only while swipeView.canUndoLastSwipe() is true. This is re-run whenever items
     * are removed from the stack.
     */
    public void updateRewindStatus() {
        if (swipeView != null) {
            if (btnRewind != null) {
                btnRewind.setImageResource(swipeView.canUndoLastSwipe() ? R.drawable.ic_rewind : R.drawable.ic_rewind_inactive);
            }
        }
    }

    /**
     * The removal count is ignored; any removal just refreshes the rewind icon.
     */
    @Override
    public void onItemRemoved(int count) {
        updateRewindStatus();
    }

    /**
     * Runs when the card reaches the top. It reports the user as seen through the API, with a
     * subscription disposed by LifecycleEvent.DEFAULT and its result ignored. The swipeView hint
     * flag moves from null to true only in the skip and swipe-out paths, and from true to false
     * only here, so within this class the rewind hint appears on one card at most.
     */
    public void onSwipeHead() {
        if (feedUser != null) {
            ApiService.getInstance().markUserSeen(feedUser.getId(), "")
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(LifecycleEvent.DEFAULT))
                    .subscribe();
            if (swipeView != null && layoutRewindHint != null) {
                if (Boolean.TRUE.equals(swipeView.getShouldShowUndoLastSwipeHint())) {
                    swipeView.setShouldShowUndoLastSwipeHint(false);
                    layoutRewindHint.setVisibility(View.VISIBLE);
                } else {
                    layoutRewindHint.setVisibility(View.GONE);
                }
            }
            if (callback != null) {
                callback.onFeedUserChanged(feedUser);
            }
        }
    }

    /**
     * Posts SWIPED_OUT and arms the rewind hint only for bubbling events; onDestroy runs either
     * way.
     */
    public void onSwipeOut(boolean isEventBubbling) {
        if (isEventBubbling) {
            EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.SWIPED_OUT));
            if (swipeView != null && swipeView.getShouldShowUndoLastSwipeHint() == null) {
                swipeView.setShouldShowUndoLastSwipeHint(true);
            }
        }
        onDestroy();
    }

    /**
     * Same teardown as a swipe out, but it posts SWIPED_IN and leaves the hint flag unchanged.
     */
    public void onSwipeIn(boolean isEventBubbling) {
        if (isEventBubbling) {
            EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.SWIPED_IN));
        }
        onDestroy();
    }

    /**
     * Moves back one page with wrap-around. Adding numPages keeps the remainder non-negative: with
     * 3 pages and the current page 0, (0+3-1)%3 = 2. The pager jumps without animation, and the
     * indicator is set to match.
     */
    public void leftClickView() {
        if (viewPager == null || pageIndicator == null || viewPager.getAdapter() == null)
            return;
        int numPages = viewPager.getAdapter().getCount();
        int nextDisplayed = viewPager.getCurrentItem();
        if (numPages > 0) {
            nextDisplayed = (nextDisplayed + numPages - 1) % numPages;
            if (nextDisplayed >= 0 && nextDisplayed < numPages) {
                viewPager.setCurrentItem(nextDisplayed, false);
                pageIndicator.setCurrentItem(nextDisplayed);
            }
        }
    }

    /**
     * Moves forward one page and wraps to the start: with 3 pages and the current page 2, (2+1)%3
     * = 0.
     */
    public void rightClickView() {
        if (viewPager == null || pageIndicator == null || viewPager.getAdapter() == null)
            return;
        int numPages = viewPager.getAdapter().getCount();
        int nextDisplayed = viewPager.getCurrentItem();
        if (numPages > 0) {
            nextDisplayed = (nextDisplayed + 1) % numPages;
            if (nextDisplayed >= 0 && nextDisplayed < numPages) {
                viewPager.setCurrentItem(nextDisplayed, false);
                pageIndicator.setCurrentItem(nextDisplayed);
            }
        }
    }

    /**
     * Only posts NAME_AND_AGE; the overlay is hidden later, when a matching
     * MeetCardProfileInfoEvent comes back.
     */
    public void showProfileInfo() {
        if (viewPager == null || feedUser == null || layoutNameAndAge == null || layoutControls == null || ivInfo == null)
            return;
        EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.NAME_AND_AGE));
    }

    /**
     * Anchors the REWIND event on the rewind button rather than the like button.
     */
    public void btnRewindClick() {
        if (swipeView == null || feedUser == null || btnRewind == null) return;
        EventBus.getDefault().post(new MeetCardInteractEvent(btnRewind, feedUser, MeetCardInteractEvent.ACTION.REWIND));
    }

    /**
     * Besides posting SKIP, this arms the rewind hint the first time, when the flag is still null.
     */
    public void btnSkipClick() {
        if (swipeView == null || feedUser == null || btnLike == null) return;
        EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.SKIP));
        if (swipeView.getShouldShowUndoLastSwipeHint() == null) {
            swipeView.setShouldShowUndoLastSwipeHint(true);
        }
    }

    public void btnMessageClick() {
        if (swipeView == null || feedUser == null || btnLike == null) return;
        EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.MESSAGE));
    }

    public void btnLikeClick() {
        if (swipeView == null || feedUser == null || btnLike == null) return;
        EventBus.getDefault().post(new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.LIKE));
    }

    /**
     * HI is the only action that also passes ivSwipeIn on the event.
     */
    public void btnHiClick() {
        if (feedUser == null || btnLike == null || swipeView == null || ivSwipeIn == null)
            return;
        MeetCardInteractEvent meetCardInteractEvent = new MeetCardInteractEvent(btnLike, feedUser, MeetCardInteractEvent.ACTION.HI);
        meetCardInteractEvent.ivSwipeIn = ivSwipeIn;
        EventBus.getDefault().post(meetCardInteractEvent);
    }

    /**
     * INVISIBLE keeps the hidden views' layout space, so the card does not reflow while profile
     * info is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetCardProfileInfoEvent profileInfoEvent) {
        if (feedUser != null && feedUser.getId() == profileInfoEvent.getFeedId()) {
            if (profileInfoEvent.isVisible()) {
                if (layoutNameAndAge != null)
                    layoutNameAndAge.setVisibility(android.view.View.INVISIBLE);
                if (layoutControls != null)
                    layoutControls.setVisibility(android.view.View.INVISIBLE);
                if (ivInfo != null)
                    ivInfo.setVisibility(android.view.View.INVISIBLE);
            } else {
                if (layoutNameAndAge != null)
                    layoutNameAndAge.setVisibility(android.view.View.VISIBLE);
                if (layoutControls != null)
                    layoutControls.setVisibility(android.view.View.VISIBLE);
                if (ivInfo != null)
                    ivInfo.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Ignores events that repeat the current needPlay, so repeated posts leave the players alone.
     * needPlay is updated before the loop so that players becoming ready later use the new value;
     * attached players are found the same way as in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeetCardPlayableEvent playableEvent) {
        if (playableEvent == null || playableEvent.isPlayable() == needPlay) return;
        if (viewPager == null) return;
        needPlay = playableEvent.isPlayable();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View childAt = viewPager.getChildAt(i);
            if (childAt instanceof RelativeLayout) {
                Object surfaceViewTag = childAt.getTag();
                if (surfaceViewTag instanceof CustomExoPlayerView) {
                    Object exoPlayer = ((CustomExoPlayerView) surfaceViewTag).getTag();
                    if (exoPlayer instanceof ExoPlayer) {
                        ((ExoPlayer) exoPlayer).setPlayWhenReady(playableEvent.isPlayable());
                    }
                }
            } else if (childAt != null) {
                View surfaceContainer = childAt.findViewById(R.id.surfaceContainer);
                if (surfaceContainer == null) continue;
                Object exoPlayer = surfaceContainer.getTag();
                if (exoPlayer instanceof ExoPlayer) {
                    ((ExoPlayer) exoPlayer).setPlayWhenReady(playableEvent.isPlayable());
                }
            }
        }
    }

    public FeedUser getFeedUser() {
        return feedUser;
    }

    /**
     * Pager adapter holding one page per media item. It is an inner class so it can read needPlay
     * and call clearVideo on the card.
     */
    public class MeetNewAdapter extends PagerAdapter {

        private final Context context;
        private final List<UserMedia> lstUserMedia = new ArrayList<>();

        /**
         * Reuses the player stored in the surface's tag, or builds a new one. A new player is
         * muted, looping and listening for events. Once ready, it brings the video surface in
         * front of the thumbnail and applies the card's current needPlay.
         */
        private void setUpVideoPlayer(CustomExoPlayerView surfaceContainer, UserVideo userVideo) {
            ExoPlayer videoView = (ExoPlayer) surfaceContainer.getTag();
            if (videoView == null) {
                AdaptiveTrackSelection.Factory bandwidthMeter = new AdaptiveTrackSelection.Factory();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, bandwidthMeter);
                videoView = new ExoPlayer.Builder(context)
                        .setTrackSelector(trackSelector)
                        .build();
                ExoPlayer finalVideoView = videoView;
                videoView.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        // 3 is the ready state
                        if (state == 3) {
                            surfaceContainer.bringToFront();
                            finalVideoView.setPlayWhenReady(needPlay);
                        }
                    }

                    @Override
                    public void onVideoSizeChanged(VideoSize videoSize) {
                        surfaceContainer.setContentWidth(videoSize.width);
                        surfaceContainer.setContentHeight(videoSize.height);
                        surfaceContainer.setScalableType(ScalableType.CENTER_CROP);
                    }
                });
                videoView.setVolume(0);
                // This initial true is overridden by needPlay when the player reaches the ready
                // state.
                videoView.setPlayWhenReady(true);
                videoView.setRepeatMode(1);
            }
            // Storing the player in the surface's tag is how destroyItem, onDestroy and the
            // playable handler find it later.
            videoView.setVideoTextureView(surfaceContainer);
            surfaceContainer.setTag(videoView);

            // Every call sets a fresh cached media source and prepares the player again, even when
            // the player is reused.
            Uri uri = Uri.parse(UserVideo.getVideoUrl(userVideo));
            videoView.setMediaSource(ExoCacheHelper.buildMediaSourceWithContext(context, uri));
            videoView.prepare();
        }

        public MeetNewAdapter(Context context, FeedUser feedUser) {
            this.context = context;
            lstUserMedia.addAll(MeetCardFeedUser.loadUserMediaData(feedUser));
        }

        /**
         * For a video position, the page's tag holds the surface and the surface's tag holds the
         * player, which is released before the page is removed. Photo pages, and positions past
         * the list, are removed without that step.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = ((View) object);
            if (lstUserMedia.size() > position
                    && lstUserMedia.get(position) instanceof UserVideo) {
                Object exoPlayer = view.getTag();
                if (exoPlayer instanceof CustomExoPlayerView) {
                    Object videoView = ((CustomExoPlayerView) exoPlayer).getTag();
                    if (videoView instanceof ExoPlayer) {
                        clearVideo(((ExoPlayer) videoView));
                    }
                }
            }
            container.removeView(view);
        }

        @Override
        public int getCount() {
            return lstUserMedia.size();
        }

        /**
         * instantiateItem returns the page's root view as the key, so a reference comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A video page shows its thumbnail until the player is ready and brings the surface to the
         * front, while a photo page hides the surface. If the position is past the list, an empty
         * page is still added.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ItemMeetCardMediaBinding binding = ItemMeetCardMediaBinding.inflate(LayoutInflater.from(context), container, false);
            if (lstUserMedia.size() > position) {
                UserMedia userMedia = lstUserMedia.get(position);
                if (userMedia instanceof UserVideo) {
                    binding.ivMedia.setVisibility(android.view.View.VISIBLE);
                    binding.surfaceContainer.setVisibility(android.view.View.VISIBLE);
                    GlideRequests glideRequests = GlideUtils.getRequestManager(context);
                    UserVideo userVideo = ((UserVideo) userMedia);
                    glideRequests.load(UserVideo.getThumbnailUrl(userVideo)).into(binding.ivMedia);
                    setUpVideoPlayer(binding.surfaceContainer, userVideo);
                    // Only video pages get this tag; destroyItem and onDestroy read it to reach
                    // the player.
                    binding.getRoot().setTag(binding.surfaceContainer);

                } else if (userMedia instanceof UserPhoto) {
                    binding.ivMedia.setVisibility(android.view.View.VISIBLE);
                    binding.surfaceContainer.setVisibility(android.view.View.GONE);
                    GlideUtils.getRequestManager(context).load(UserPhoto.getPhotoUrl(((UserPhoto) userMedia))).into(binding.ivMedia);
                }
            }
            // The page is added to the container here because the returned key is the view itself.
            container.addView(binding.getRoot());
            return binding.getRoot();
        }
    }

}
