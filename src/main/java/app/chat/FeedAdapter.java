/*
 * Keeps one list of wrapped entries, each either a user or a native ad, plus a virtual loading row
 * after it while loadingMore is set, so adapter positions run over the list and that row. setFeeds
 * rebuilds the list, placing an ad after every adInterval users. Each position's view type picks a
 * photo, video, ad or loading holder, and the placement picks the card layouts. Lock flags and
 * per-user unlock state decide at bind time whether a card is blurred. Several setters don't
 * notify, so their effect shows on the next bind or full refresh.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdManager;
import app.binding.NativeAdBinding;
import app.feed.ui.BaseFeedViewHolder;
import app.feed.ui.LoadingViewHolder;
import app.feed.ui.NativeAdCardViewHolder;
import app.feed.ui.ProfileViewHolder;
import app.feed.ui.VideoViewHolder;
import app.viewholder.FeedCardViewHolder;
import app.viewholder.VideoCardViewHolder;

/**
 * The grid of feed users (fans, viewers, online users, people liked): a photo or video card per
 * user, a native ad after every adInterval users while native ads are on, and a loading row at
 * the end while the next page loads.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_AD = 2;
    private static final int TYPE_LOADING = 3;
    private static final int SPAN_COUNT = 2;

    /**
     * Holds users and ads only. The loading row is never stored here; getItemCount adds it at
     * position items.size().
     */
    private final List<NativeAdWrapper<FeedUser>> items = new ArrayList<>();
    private final int adInterval;
    private final String placement;
    private final FeedActionListener listener;
    private boolean locked;
    private boolean unlockable;
    private boolean loadingMore;
    /**
     * Read only in setFeeds, so a change applies from the next setFeeds call.
     */
    private boolean adsEnabled = true;

    public FeedAdapter(int adInterval, String placement, FeedActionListener listener) {
        this.adInterval = adInterval;
        this.placement = placement;
        this.listener = listener;
    }

    /** Replaces the shown users. */
    public void setFeeds(List<FeedUser> users) {
        items.clear();
        int count = 0;
        for (FeedUser user : users) {
            items.add(new NativeAdWrapper<>(user));
            count++;
            // For example, with adInterval 3, seven users, and ads on and enabled, the list
            // becomes U U U A U U U A U, nine entries. An adInterval of 0 or less adds no ads, and
            // checking it first keeps the modulo from running with 0.
            if (adsEnabled && adInterval > 0 && count % adInterval == 0 && NativeAdManager.isNativeEnabled()) {
                items.add(new NativeAdWrapper<>(NativeAdManager.getNativeAd()));
            }
        }
        notifyDataSetChanged();
    }

    /** Whether native ads go between the users (they do unless turned off). */
    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    /** Empties the grid; the caller notifies. */
    public void clear() {
        // Neither the clear nor the dropped loading row is notified, so the caller must refresh
        // the whole adapter afterwards.
        items.clear();
        loadingMore = false;
    }

    /**
     * Locked cards are blurred. With unlockable, a user unlocked one by one shows clear; without
     * it every card stays blurred while locked.
     */
    public void setAccessState(boolean locked, boolean unlockable) {
        // Nothing is notified, so cards already shown keep their blur until rebound.
        this.locked = locked;
        this.unlockable = unlockable;
    }

    /** Shows the user's card clear from now on. */
    public void markUnlocked(int userId) {
        // Scans the whole list rather than stopping at the first match, updating every entry with
        // that id. The flag is set on the FeedUser itself, so it lasts while the same objects are
        // shown.
        for (int i = 0; i < items.size(); i++) {
            FeedUser user = items.get(i).getItem();
            if (user != null && user.getId() == userId) {
                user.setUnlocked(true);
                notifyItemChanged(i);
            }
        }
    }

    public void showLoadingMore() {
        if (!loadingMore) {
            // The guard stops a second loading row from being announced. The row goes in at
            // items.size(), just after the last entry.
            loadingMore = true;
            notifyItemInserted(items.size());
        }
    }

    public void hideLoadingMore() {
        if (loadingMore) {
            loadingMore = false;
            notifyItemRemoved(items.size());
        }
    }

    public boolean isLoading() {
        return loadingMore;
    }

    public NativeAdWrapper<FeedUser> getItem(int position) {
        // The loading row's position, or any position beyond it, yields null, which
        // getItemViewType takes as the loading row.
        return position < items.size() ? items.get(position) : null;
    }

    /** The adapter position of the user at this index of the user list, ads left out. */
    public int getItemPosition(int userIndex) {
        int users = -1;
        for (int i = 0; i < items.size(); i++) {
            // users counts up only for user entries, because && skips the increment for ads. With
            // entries U A U U, userIndex 2 matches at i = 3 and returns 3; an index past the last
            // user gives NO_POSITION.
            if (items.get(i).isItem() && ++users == userIndex) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /** The loading row takes the whole width of the grid, every other row one column. */
    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_LOADING ? SPAN_COUNT : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadingMore ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        NativeAdWrapper<FeedUser> item = getItem(position);
        // Users keep their own id. Ads and the loading row get -1 - position, so position 0 gives
        // -1 and position 4 gives -5.
        return item != null && item.isItem() ? item.getItem().getId() : -1 - position;
    }

    @Override
    public int getItemViewType(int position) {
        NativeAdWrapper<FeedUser> item = getItem(position);
        if (item == null) {
            return TYPE_LOADING;
        }
        if (!item.isItem()) {
            return TYPE_AD;
        }
        // A user with a non-null video gets the video card; any other user gets the photo card.
        return item.getItem().getVideo() != null ? TYPE_VIDEO : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_VIDEO:
                return new VideoViewHolder(new VideoCardViewHolder(inflater, parent, videoLayout()), listener);
            case TYPE_AD:
                NativeAdBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_native_ad_grid, parent, false);
                return new NativeAdCardViewHolder(binding, placement, ViewGroup.LayoutParams.WRAP_CONTENT);
            case TYPE_LOADING:
                return new LoadingViewHolder(inflater.inflate(R.layout.view_feed_footer, parent, false));
            default:
                return new ProfileViewHolder(new FeedCardViewHolder(inflater, parent, photoLayout()), listener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NativeAdWrapper<FeedUser> item = getItem(position);
        // The loading row has a null item, so it is never bound here.
        if (holder instanceof BaseFeedViewHolder && item != null) {
            FeedUser user = item.getItem();
            // For example, locked with unlockable off blurs every card. Locked with unlockable on
            // leaves a user marked unlocked clear. When not locked, all cards show clear.
            boolean blurred = locked && !(unlockable && user.isUnlocked());
            ((BaseFeedViewHolder) holder).bind(user, blurred, user.isOnline(), "people_i_liked".equals(placement));
        } else if (holder instanceof NativeAdCardViewHolder && item != null) {
            ((NativeAdCardViewHolder) holder).bindAd(item.getNativeAd());
        }
    }

    private int photoLayout() {
        // String.valueOf turns a null placement into "null", so the switch falls to the default
        // layout instead of throwing.
        switch (String.valueOf(placement)) {
            case "fans":
                return R.layout.view_feed_my_fan_photo;
            case "who_online":
                return R.layout.view_feed_online_photo;
            case "people_i_liked":
                return R.layout.view_feed_people_i_liked_photo;
            default:
                return R.layout.view_feed_photo;
        }
    }

    private int videoLayout() {
        switch (String.valueOf(placement)) {
            case "fans":
                return R.layout.view_feed_my_fan_video;
            case "who_online":
                return R.layout.view_feed_online_video;
            case "people_i_liked":
                return R.layout.view_feed_people_i_liked_video;
            default:
                return R.layout.view_feed_video;
        }
    }

    /** What the cards of the grid report. */
    public interface FeedActionListener {
        void onCardClick(FeedUser user, RecyclerView.ViewHolder holder);

        /** A blurred (locked) card was tapped, wherever. */
        void onBlurredUserClick(FeedUser user);

        void onLikeClick(FeedUser user, RecyclerView.ViewHolder holder);

        void onSayHiTap(FeedUser user, RecyclerView.ViewHolder holder);

        void onMessageClick(FeedUser user);

        void onRemindClick(FeedUser user, RecyclerView.ViewHolder holder);
    }
}
