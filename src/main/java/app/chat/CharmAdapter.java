/*
 * Shows the charm list as a RecyclerView of Charm rows and native ad slots, each held in a
 * NativeAdWrapper. reloadItems copies the non-null Charms from the shared charms list into items,
 * places ads with insertNativeAds, fills in missing names and photos from the feedUsers cache, and
 * submits a copy to the ListAdapter so CharmDiffCallback can diff it against the previous list.
 * applyFeedUsers merges newly fetched users into that cache, patches the charms in place, saves
 * them through TwineStore and rebinds only the changed rows. Row clicks, delete taps and coin taps
 * go from the view holders to the CharmListener.
 */
package app.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdManager;

import app.binding.NativeAdBinding4;
import app.binding.SayHiItemBinding;
import app.countdown.DateFormatter;
import app.countdown.EmailValidator;
import app.countdown.GlideUtils;
import app.countdown.ThrottledClickListener;
import app.feed.ui.NativeAdViewHolder;
import app.twine.store.TwineStore;

import com.appodeal.ads.NativeAd;
import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.NativeAdWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CharmAdapter extends ListAdapter<NativeAdWrapper<Charm>, RecyclerView.ViewHolder> {
    private final Context context;
    private final CharmListener listener;
    /**
     * The caller's list, read only when reloadItems runs, so edits to it reach the screen only on
     * the next reload.
     */
    private final List<Charm> charms;
    private final int readNameColor;
    private final int unreadNameColor;
    /**
     * Number of records between ads, taken from the INBOX_SAY_HI placement; insertNativeAds shows
     * how it spaces them.
     */
    private final int sayHiPosition;
    /**
     * Placement name handed as the label to every NativeAdViewHolder this adapter creates.
     */
    private final String sayHiLabel;
    /**
     * Working list that insertNativeAds and refreshMissingCharmUsers edit in place; the
     * RecyclerView shows only the copies passed to submitList, so changes here are invisible until
     * the next submit.
     */
    private final LinkedList<NativeAdWrapper<Charm>> items;
    /**
     * Users by user id; updateFeedUsers only adds to it, and refreshMissingCharmUsers searches it
     * to fill in senders.
     */
    private final SparseArray<FeedUser> feedUsers = new SparseArray<>();

    /**
     * Callbacks raised by the rows; each one receives the Charm last bound to that row.
     */
    public interface CharmListener {
        void onDelete(Charm item);
        void onCoinClick(Charm item);
        void onItemClick(Charm charm);
    }

    public CharmAdapter(Context context, List<Charm> charms, CharmListener listener) {
        super(new CharmDiffCallback());
        this.context = context;
        this.charms = charms;
        this.listener = listener;
        items = new LinkedList<>();

        sayHiPosition = NativeAdManager.getPlacementCount(NativeAdManager.NativePlacement.INBOX_SAY_HI);
        sayHiLabel = NativeAdManager.getPlacementName(NativeAdManager.NativePlacement.INBOX_SAY_HI);
        // Resolved once here so bind does not look them up for every row; readNameColor styles
        // rows that have a message, unreadNameColor rows without one.
        readNameColor = ContextCompat.getColor(context, R.color.charm_name_color_read);
        unreadNameColor = ContextCompat.getColor(context, R.color.charm_name_color_unread);
    }

    // Remove the previous ads, then insert native ads among the items
    private void insertNativeAds() {
        // Starting from a list with no ads keeps repeated calls from piling up more ads.
        removeNonAds();

        // With native ads off, the list stays records only.
        if (!NativeAdManager.isNativeEnabled()) {
            return;
        }
        // Taken before any ad is added. Sizes 3 to 9 get a single ad at the end; every other size,
        // including 0 to 2, goes to the interval branch below.
        final int size = items.size();
        // few records: a single ad at the end
        if (size >= 3 && size < 10) {
            // A null ad from the manager means no ad is placed.
            NativeAd ad = NativeAdManager.getNativeAd();
            if (ad != null) {
                if (!items.get(size - 1).isItem()) {
                    items.set(size - 1, new NativeAdWrapper<>(ad));
                } else {
                    items.add(new NativeAdWrapper<>(ad));
                }
            }
        } else {
            // otherwise: an ad after every sayHiPosition records
            int i = 0;
            // The first ad slot comes after sayHiPosition records.
            int position = sayHiPosition;
            // When the record count equals the interval exactly, the while loop below would not
            // run, so one ad is appended at the end instead; for example 5 records with an
            // interval of 5 become 5 records followed by an ad.
            if (position == items.size()) {
                NativeAd ad = NativeAdManager.getNativeAd();
                if (ad != null) {
                    items.add(new NativeAdWrapper<>(ad));
                }
                return;
            }
            // items grows with each insert, so the bound is read again on every pass.
            while (position < items.size()) {
                NativeAd ad = NativeAdManager.getNativeAd();
                if (ad != null) {
                    if (!items.get(position).isItem()) {
                        items.set(position, new NativeAdWrapper<>(ad));
                    } else {
                        items.add(position, new NativeAdWrapper<>(ad));
                    }
                }
                i += 1;
                // Adding i skips over the i ads already inserted, so each ad follows sayHiPosition
                // records: with an interval of 5 and 20 records, ads land at 5, 11 (2*5+1) and 17
                // (3*5+2), and the next slot, 23 (4*5+3), equals the new size of 23 and ends the
                // loop. i advances whether or not an ad was inserted.
                position = (i + 1) * sayHiPosition + i;
            }
        }
    }

    /**
     * Reads the list last submitted to the ListAdapter, not items. An ad wrapper counts as an ad
     * only while native ads are enabled; otherwise it is reported as a record row.
     */
    private boolean isNativeAdItem(int position) {
        NativeAdWrapper<Charm> item = getItem(position);
        return NativeAdManager.isNativeEnabled() && !item.isItem();
    }

    /**
     * Drops every wrapper whose isItem is false, which are the ads, and keeps the records;
     * removing through the list iterator works in place without skipping entries.
     */
    public void removeNonAds() {
        var iterator = items.listIterator();
        while (iterator.hasNext()) {
            NativeAdWrapper<Charm> wrapper = iterator.next();
            if (!wrapper.isItem()) {
                iterator.remove();
            }
        }
    }

    /**
     * Merges into the cache keyed by each user's own id: a user whose id is already cached
     * replaces the old entry, null entries are skipped, a null array changes nothing, and nothing
     * is ever removed.
     */
    public void updateFeedUsers(SparseArray<FeedUser> feedUsers) {
        if (feedUsers != null) {
            for (int i = 0; i < feedUsers.size(); ++i) {
                FeedUser feedUser = feedUsers.valueAt(i);
                if (feedUser != null) {
                    this.feedUsers.put(feedUser.getUserId(), feedUser);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the submitted list, so the position follows what the RecyclerView shows rather
        // than items.
        final NativeAdWrapper<Charm> item = getItem(position);

        if (item == null) {
            return;
        }

        // Type 0 is a Charm row and type 2 an ad; getItemViewType returns no other value.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            var chatItem = item.getItem();
            // A wrapper that holds no Charm leaves the row unbound.
            if (chatItem == null) {
                return;
            }

            ((CharmViewHolder) holder).bind(chatItem);
        } else if (viewType == 2) {
            NativeAd nativeAd = item.getNativeAd();
            ((NativeAdViewHolder) holder).bindAd(nativeAd);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 uses the say-hi row layout; type 2 uses the inbox native ad layout with the
        // placement name as its label.
        if (viewType == 0) {
            var binding = (SayHiItemBinding) DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.view_sayhi_item, parent, false);
            return new CharmViewHolder(binding);
        }

        if (viewType == 2) {
            var binding = (NativeAdBinding4) DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.view_inbox_native_ad, parent, false);
            return new NativeAdViewHolder(binding, sayHiLabel);
        }
        // Reached only for a type that getItemViewType never returns.
        return null;
    }

    /**
     * Fills in charms missing a photo URL or a name by matching senderId against the cached users'
     * ids, stopping at the first match; charms that have both, and all ads, are skipped. Returns
     * the indexes in items of the patched charms and saves those charms in one
     * TwineStore.insertCharmsAsync call. The work grows with records times cached users.
     */
    public List<Integer> refreshMissingCharmUsers() {
        List<Integer> changedPositions = new ArrayList<>();
        final var charms = new ArrayList<Charm>();
        for (int i = 0; i < items.size(); ++i) {
            NativeAdWrapper<Charm> wrapper = items.get(i);
            if (wrapper.isItem()) {
                Charm charm = wrapper.getItem();
                if (!TextUtils.isEmpty(charm.getPhotoUrl()) && !TextUtils.isEmpty(charm.getName())) {
                    continue;
                }

                for (int j = 0; j < feedUsers.size(); ++j) {
                    FeedUser feedUser = feedUsers.valueAt(j);
                    if (charm.getSenderId() == feedUser.getUserId()) {
                        // The Charm is changed in place; since submitted lists copy only the
                        // wrapper references, a row already showing this Charm picks up the new
                        // data when it is rebound.
                        charm.applyFeedUser(feedUser, false);
                        changedPositions.add(i);
                        charms.add(charm);
                        break;
                    }
                }
            }
        }

        // No store write when nothing was patched.
        if (charms.size() > 0) {
            TwineStore.insertCharmsAsync(charms);
        }
        
        return changedPositions;
    }

    /**
     * Merging first lets the refresh match against the newly fetched users; only the patched rows
     * are rebound and no new list is submitted. The indexes match adapter positions as long as
     * items has not changed since the last submitList.
     */
    public void applyFeedUsers(SparseArray<FeedUser> feedUsers) {
        updateFeedUsers(feedUsers);
        var positions = refreshMissingCharmUsers();
        for (var position: positions) {
            notifyItemChanged(position);
        }
    }

    /**
     * Rebuilds the whole list from charms, skipping null entries. Ads are placed before missing
     * users are filled in, and the returned positions are not needed here because the submit that
     * follows diffs every row.
     */
    public void reloadItems() {
        items.clear();

        for (Charm chat : charms) {
            if (chat != null) {
                items.add(new NativeAdWrapper<>(chat));
            }
        }

        insertNativeAds();
        refreshMissingCharmUsers();

        submitCurrentList();
    }

    private void submitCurrentList() {
        // A new ArrayList every time: AsyncListDiffer ignores a submit of the list instance it
        // already holds, and later edits to items must not reach the shown list.
        submitList(new ArrayList<>(items));
    }

    @Override
    public int getItemViewType(int position) {
        if (isNativeAdItem(position)) {
            return 2;
        }
        
        return 0;
    }

    /**
     * Row for one Charm inside a swipe layout whose end menu holds the delete action; the charm
     * field is replaced on every bind, so the click listener reports the Charm on screen.
     */
    private class CharmViewHolder extends RecyclerView.ViewHolder {
        private final SayHiItemBinding binding;
        final View root;
        Charm charm;

        CharmViewHolder(SayHiItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            root = binding.getRoot();
            // Opening or closing the end menu clears the content's pressed state, so the content
            // is not left drawn as pressed after a swipe.
            binding.swipeLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
                @Override
                public void endMenuClosed(SwipeLayout layout) {
                    super.endMenuClosed(layout);
                    binding.itemContent.getRoot().setPressed(false);
                }

                @Override
                public void endMenuOpened(SwipeLayout layout) {
                    super.endMenuOpened(layout);
                    binding.itemContent.getRoot().setPressed(false);
                }
            });

            // One throttled listener serves both the row root and the delete button, told apart by
            // view id; root clicks reach onItemClick only when the root's id is swipe_layout.
            ThrottledClickListener throttledClickListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    int id = v.getId();
                    if (id == R.id.swipe_layout) {
                        if (listener != null) {
                            listener.onItemClick(charm);
                        }
                    } else if (id == R.id.tv_delete) {
                        if (listener != null) {
                            listener.onDelete(charm);
                        }
                    }
                }
            };

            root.setOnClickListener(throttledClickListener);
            binding.tvDelete.setOnClickListener(throttledClickListener);
        }

        private void onCoinClicked(Charm charm, View view) {
            if (listener != null) {
                listener.onCoinClick(charm);
            }
        }

        public void bind(Charm charm) {
            this.charm = charm;
            // A recycled holder may still have its menu open from the previous Charm.
            binding.swipeLayout.smoothCloseMenu();
            // An empty message marks the row unread: white background, bold name in
            // unreadNameColor, primary-color avatar border and bold preview. Otherwise the row
            // gets the read style, with regular weights, read colors and a white border.
            if (TextUtils.isEmpty(charm.getMessage())) {
                root.setBackgroundColor(Color.WHITE);
                binding.itemContent.tvName.setTextColor(unreadNameColor);
                binding.itemContent.tvName.setTypeface(null, Typeface.BOLD);
                binding.itemContent.ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
                binding.itemContent.tvMessage.setTypeface(null, Typeface.BOLD);
            } else {
                root.setBackgroundColor(Color.TRANSPARENT);
                binding.itemContent.tvName.setTextColor(readNameColor);
                binding.itemContent.tvName.setTypeface(Typeface.DEFAULT);
                binding.itemContent.tvMessage.setTextColor(readNameColor);
                binding.itemContent.tvMessage.setTypeface(Typeface.DEFAULT);
                binding.itemContent.ivAvatar.setBorderColor(Color.WHITE);
            }

            binding.itemContent.tvMessage.setText(charm.getPreview());
            // A positive reward shows the reward amount and makes the coin area clickable.
            // Otherwise the area shows coinReceived with no background and no click listener, so a
            // recycled row drops the previous Charm's listener.
            if (charm.getCoinReward() > 0) {
                binding.itemContent.coinContainer.setBackgroundResource(R.drawable.coin_reward_bg);
                binding.itemContent.ivCoin.setImageResource(R.drawable.ic_coin_small);
                binding.itemContent.tvCoin.setText(String.valueOf(charm.getCoinReward()));
                binding.itemContent.tvCoin.setVisibility(View.VISIBLE);
                binding.itemContent.coinContainer.setOnClickListener(view -> onCoinClicked(charm, view));
            } else {
                binding.itemContent.coinContainer.setOnClickListener(null);
                binding.itemContent.coinContainer.setBackgroundResource(0);
                binding.itemContent.ivCoin.setImageResource(R.drawable.coin_received);
                binding.itemContent.tvCoin.setVisibility(View.VISIBLE);
                binding.itemContent.tvCoin.setText(String.valueOf(charm.getCoinReceived()));
            }

            EmailValidator.setVerifiedVisible(binding.itemContent.ivVerified, charm.isVerified());

            // Both counts at zero hide the coin area; reward 0 with 3 received shows 3 beside the
            // received icon.
            if (charm.getCoinReward() == 0 && charm.getCoinReceived() == 0) {
                binding.itemContent.coinContainer.setVisibility(View.GONE);
            } else {
                binding.itemContent.coinContainer.setVisibility(View.VISIBLE);
            }

            // The same placeholder is used while loading and on failure, so an empty or bad photo
            // URL still shows an image.
            GlideUtils.getRequestManager(itemView.getContext())
                    .load(charm.getPhotoUrl())
                    .placeholder(R.drawable.tw_small_image_holder)
                    .error(R.drawable.tw_small_image_holder)
                    .dontCrossFade()
                    .into(binding.itemContent.ivAvatar);
            binding.itemContent.tvName.setText(charm.getName());
            binding.itemContent.tvTime.setText(DateFormatter.formatDate(
                    context, charm.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

            binding.itemContent.newIndicator.setVisibility(charm.isNew() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Diff rules for the ListAdapter, where a Charm record and an ad are never the same item.
     */
    public static class CharmDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<Charm>> {

        /**
         * Called only for pairs that areItemsTheSame accepted; a false result rebinds the row.
         * Records compare with Charm.isSameAs and ads with EmailValidator.areNativeAdsEqual.
         */
        @Override
        public boolean areContentsTheSame(@NonNull NativeAdWrapper<Charm> oldItem, @NonNull NativeAdWrapper<Charm> newItem) {
            // Determine the item type and compare accordingly
            if (oldItem.isItem() && newItem.isItem()) {
                // Compare the Charm objects inside oldItem and newItem
                Charm oldCharm = oldItem.getItem();
                Charm newCharm = newItem.getItem();

                return oldCharm.isSameAs(newCharm);
            } else if (!oldItem.isItem() && !newItem.isItem()) {
                // Compare NativeAd objects
                return EmailValidator.areNativeAdsEqual(oldItem.getNativeAd(), newItem.getNativeAd());
            } else {
                // Objects have different types (one is a Charm, the other is a NativeAd)
                // so they are not the same
                return false;
            }
        }

        /**
         * Records match on Charm id, but ads match only when they are the very same NativeAd
         * object, so a freshly fetched ad in the same slot counts as a removal plus an insertion,
         * not a change.
         */
        @Override
        public boolean areItemsTheSame(@NonNull NativeAdWrapper<Charm> oldItem, @NonNull NativeAdWrapper<Charm> newItem) {
            if (oldItem.isItem() && !newItem.isItem() || !oldItem.isItem() && newItem.isItem()) {
                return false;
            }

            // Determine the item type and compare accordingly
            if (oldItem.isItem() && newItem.isItem()) {
                // Compare the ids of the Charm objects inside oldItem and newItem
                Charm oldConversation = oldItem.getItem();
                Charm newConversation = newItem.getItem();

                return oldConversation.getId() == newConversation.getId();
            } else if (!oldItem.isItem() && !newItem.isItem()) {
                // Compare NativeAd objects by reference
                return oldItem.getNativeAd() == newItem.getNativeAd();
            } else {
                // Objects have different types (one is a Charm, the other is a NativeAd)
                // so they are not the same
                return false;
            }
        }
    }
}
