/*
 * Shows the inbox as a RecyclerView of an optional header, an optional reward footer,
 * conversations and native ad slots, each held in a NativeAdWrapper. setHeaderAndFooter rebuilds
 * the working items list from these, places ads with insertNativeAds and submits a copy, which
 * ConversationDiffCallback diffs against the previous list. getItemViewType maps each entry to one
 * of five view types, and onCreateViewHolder and onBindViewHolder create and fill the matching
 * holder. The header, footer and conversation holders pass clicks and swipes to the
 * ConversationListener.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.NativeAdBinding4;
import app.charms.InboxFragment;
import app.countdown.EmailValidator;
import app.feed.ui.BasicViewHolder;
import app.feed.ui.FeedUserViewHolder;
import app.feed.ui.InboxConversationViewHolder;
import app.feed.ui.NativeAdViewHolder;
import app.feed.ui.RewardViewHolder;

import com.appodeal.ads.NativeAd;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.twine.models.NativeAdWrapper;
import com.mingle.twine.models.User;

import inbox.util.InboxUtils;

import ads.NativeAdManager;

import java.util.ArrayList;
import java.util.List;

public class InboxAdapter extends ListAdapter<NativeAdWrapper<InboxConversation>, RecyclerView.ViewHolder> {

    /**
     * The caller's list, read only when rebuildItems runs, so its changes appear only after the
     * next setHeaderAndFooter call.
     */
    private final List<InboxConversation> conversations;
    /**
     * Working list edited in place; the adapter shows only the copies handed to submitList.
     */
    private final List<NativeAdWrapper<InboxConversation>> items;
    private final ConversationListener listener;
    private final User currentUser;
    /**
     * Number of entries between ads, taken from the INBOX_CONVERSATION placement; the header and
     * footer count as entries.
     */
    private final int conversationPosition;
    /**
     * Label passed to each NativeAdViewHolder.
     */
    private final String conversationLabel;

    /**
     * Handed to the header, footer and conversation holders, which raise these callbacks with the
     * row's position and conversation.
     */
    public interface ConversationListener {
        void onItemClick(View view, int position, InboxConversation conversationItem);
        void onItemLongClick(View view, int position, InboxConversation conversationItem);
        void onAvatarClick(View view, int position, InboxConversation conversationItem);
        void onItemSwipe(View view, int position, InboxConversation conversationItem);
    }

    @SuppressLint("CheckResult")
    public InboxAdapter(User currentUser, List<InboxConversation> conversations,
                        ConversationListener listener) {
        super(new ConversationDiffCallback());
        this.currentUser = currentUser;
        this.conversations = conversations;
        this.items = new ArrayList<>();
        this.listener = listener;

        conversationPosition = NativeAdManager.getPlacementCount(NativeAdManager.NativePlacement.INBOX_CONVERSATION);
        conversationLabel = NativeAdManager.getPlacementName(NativeAdManager.NativePlacement.INBOX_CONVERSATION);
    }

    // Remove the previous ads, then insert native ads among the items
    private void insertNativeAds() {
        // Clearing the old ads first keeps repeated calls from adding more.
        removeNonAds();

        if (!NativeAdManager.isNativeEnabled()) {
            return;
        }
        // Measured before any ad is added, header and footer included: 3 to 9 entries get one ad
        // at the end, and every other size uses the interval rule below.
        final int size = items.size();
        // few records: a single ad at the end
        if (size >= 3 && size < 10) {
            NativeAd ad = NativeAdManager.getNativeAd();
            if (ad != null) {
                if (!items.get(size - 1).isItem()) {
                    items.set(size - 1, new NativeAdWrapper<>(ad));
                } else {
                    items.add(new NativeAdWrapper<>(ad));
                }
            }
        } else {
            // otherwise: an ad after every conversationPosition records
            int i = 0;
            int position = conversationPosition;
            // An entry count equal to the interval would skip the loop, so one ad is appended at
            // the end instead.
            if (position == items.size()) {
                NativeAd ad = NativeAdManager.getNativeAd();
                if (ad != null) {
                    items.add(new NativeAdWrapper<>(ad));
                }
                return;
            }
            while (position < items.size()) {
                if (NativeAdManager.getNativeAd() != null) {
                    if (!items.get(position).isItem()) {
                        items.set(position, new NativeAdWrapper<>(NativeAdManager.getNativeAd()));
                    } else {
                        items.add(position, new NativeAdWrapper<>(NativeAdManager.getNativeAd()));
                    }
                }
                i += 1;
                // Adding i counts the ads already inserted: with an interval of 4 and 12 entries,
                // ads go to 4 and 9 (2*4+1), and the next slot, 14 (3*4+2), equals the new size of
                // 14 and ends the loop.
                position = (i + 1) * conversationPosition + i;
            }
        }
    }

    /**
     * A conversation row needs at least one participant; a conversation with none falls through to
     * the empty view type.
     */
    private boolean isConversationItem(int position) {
        NativeAdWrapper<InboxConversation> wrapper = getWrapper(position);
        return wrapper.isItem() && !CollectionUtils.isEmpty(wrapper.getItem().getParticipants());
    }

    /**
     * Ad wrappers count as ads only while native ads are enabled; when ads are off they also fall
     * through to the empty type.
     */
    private boolean isNativeAdItem(int position) {
        NativeAdWrapper<InboxConversation> item = getWrapper(position);
        return NativeAdManager.isNativeEnabled() && !item.isItem();
    }

    /**
     * The header and footer are InboxConversation subclasses, told apart from conversations by
     * their runtime class.
     */
    private boolean isHeaderItem(int position) {
        NativeAdWrapper<InboxConversation> item = getWrapper(position);
        return item.isItem() && item.getItem() instanceof InboxFragment.FeedUserItem;
    }

    private boolean isFooterItem(int position) {
        NativeAdWrapper<InboxConversation> item = getWrapper(position);
        return item.isItem() && item.getItem() instanceof InboxFragment.RandomRewardItem;
    }

    /**
     * Drops every wrapper whose isItem is false, which are the ads, and keeps all other entries.
     */
    private void removeNonAds() {
        var iterator = items.listIterator();
        while (iterator.hasNext()) {
            NativeAdWrapper<InboxConversation> wrapper = iterator.next();
            if (!wrapper.isItem()) {
                iterator.remove();
            }
        }
    }

    /**
     * Order is header, then footer, then the non-null conversations; a null header or footer is
     * left out, and so is a footer whose reward status is finished.
     */
    private void rebuildItems() {
        items.clear();
        if (headerItem != null) {
            items.add(new NativeAdWrapper<>(headerItem));
        }

        if (footerItem != null && !footerItem.getRewardStatus().isFinished()) {
            items.add(new NativeAdWrapper<>(footerItem));
        }

        for (int i = 0; i < conversations.size(); ++i) {
            if (conversations.get(i) != null) {
                items.add(new NativeAdWrapper<>(conversations.get(i)));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order because the header and footer are InboxConversation records too
        // and could pass the conversation test: 1 header, 2 footer, 3 conversation, 4 ad, and 5
        // for anything else, drawn as an empty item.
        if (isHeaderItem(position)) {
            return 1;
        }

        if (isFooterItem(position)) {
            return 2;
        }

        if (isConversationItem(position)) {
            return 3;
        }

        if (isNativeAdItem(position)) {
            return 4;
        }

        return 5;
    }

    /**
     * Set only through setHeaderAndFooter; either may be null.
     */
    private InboxFragment.FeedUserItem headerItem;
    private InboxFragment.RandomRewardItem footerItem;
    /**
     * The only public call shown that rebuilds and resubmits the list, so changes to conversations
     * reach the screen only through another call to it.
     */
    public void setHeaderAndFooter(InboxFragment.FeedUserItem head, InboxFragment.RandomRewardItem footer) {


        headerItem = head;
        footerItem = footer;
        rebuildItems();

        insertNativeAds();
        submitCurrentList();
    }

    /**
     * Scans the submitted list for the first wrapper whose item has this id, header and footer
     * included; wrappers without an item are skipped. An id of 0 returns -1 at once, as does no
     * match.
     */
    public int findPositionOfId(int id) {
        if (id != 0) {
            for (int i = 0, itemCount = getItemCount(); i < itemCount; ++i) {
                NativeAdWrapper<InboxConversation> wrapper = getWrapper(i);
                if (wrapper == null) {
                    continue;
                }
                if (wrapper.getItem() != null && wrapper.getItem().getId() == id) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same search keyed on the given conversation's id; a null argument returns -1, but unlike
     * findPositionOfId an id of 0 is searched for.
     */
    public int findPositionOfConversation(InboxConversation findConversation) {
        if (findConversation != null) {
            for (int i = 0, itemCount = getItemCount(); i < itemCount; ++i) {
                NativeAdWrapper<InboxConversation> wrapper = getWrapper(i);
                if (wrapper == null) {
                    continue;
                }

                if (wrapper.getItem() != null && wrapper.getItem().getId() == findConversation.getId()) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NativeAdWrapper<InboxConversation> item = getWrapper(position);
        if (item == null) {
            return;
        }

        // Any bind failure, such as a holder of an unexpected class, is recorded to Crashlytics
        // and leaves the row as it was instead of crashing.
        try {
            int viewType = getItemViewType(position);

            // Type 5 rows need no binding and fall past every branch.
            if (viewType == 1) {
                ((FeedUserViewHolder) holder).bind((InboxFragment.FeedUserItem)item.getItem());
            } else if (viewType == 2) {
                ((RewardViewHolder) holder).bind((InboxFragment.RandomRewardItem)item.getItem());
            } else if (viewType == 3) {
                if (holder instanceof InboxConversationViewHolder) {
                    ((InboxConversationViewHolder) holder).bind(item.getItem());
                }
            } else if (viewType == 4) {
                NativeAd nativeAd = item.getNativeAd();
                ((NativeAdViewHolder) holder).bindAd(nativeAd);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows inflate the power account layout; footer and conversation rows share the
        // conversation layout but get different holder classes.
        if (viewType == 1) {
            var binding = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_inbox_power_account_ad_item, parent, false);

            return new FeedUserViewHolder(binding, listener, currentUser);
        }

        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_conversation_item, parent, false);
            return new RewardViewHolder(view, listener, currentUser);
        }


        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_conversation_item, parent, false);
            return new InboxConversationViewHolder(view, listener, currentUser);
        }

        if (viewType == 4) {
            var binding = (NativeAdBinding4) DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.view_inbox_native_ad, parent, false);
            return new NativeAdViewHolder(binding, conversationLabel);
        }

        // Type 5, and any type not handled above, gets an empty placeholder row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_empty_item, parent, false);
        return new BasicViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Conversation holders are unbound before their view leaves the window.
        if (holder instanceof InboxConversationViewHolder) {
            ((InboxConversationViewHolder)holder).unbind();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // An ad view drops its interaction registration before the holder is reused for another
        // ad.
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder viewHolder = (NativeAdViewHolder) holder;
            viewHolder.binding.adView.unregisterViewForInteraction();
        }
    }

    private void submitCurrentList() {
        // A fresh copy every time: AsyncListDiffer ignores a repeat submit of the instance it
        // already holds, and later edits to items must not reach the shown list.
        submitList(new ArrayList<>(items));
    }

    /**
     * A record and an ad are never the same item; records match on id, and ads only when they are
     * the very same NativeAd object.
     */
    public static class ConversationDiffCallback extends DiffUtil.ItemCallback<NativeAdWrapper<InboxConversation>> {

        @Override
        public boolean areContentsTheSame(@NonNull NativeAdWrapper<InboxConversation> oldItem,
                         @NonNull NativeAdWrapper<InboxConversation> newItem) {
            // Determine the item type and compare accordingly
            if (oldItem.isItem() && newItem.isItem()) {
                // Compare properties of the InboxConversation object inside oldItem and newItem
                InboxConversation oldConversation = oldItem.getItem();
                InboxConversation newConversation = newItem.getItem();

                // Only title, avatar, last message, type, unread count, unread flag and
                // participants decide whether a row is rebound; a change to any other field of a
                // conversation with the same id leaves the row as drawn.
                return EmailValidator.areEqual(oldConversation.getTitle(), newConversation.getTitle())
                        && EmailValidator.areEqual(oldConversation.getAvatar(), newConversation.getAvatar())
                        && EmailValidator.areEqual(oldConversation.getLastMessage(), newConversation.getLastMessage())
                        && EmailValidator.areEqual(oldConversation.getType(), newConversation.getType())

                        && oldConversation.getUnreadCount() == newConversation.getUnreadCount()
                        && InboxUtils.isUnread(oldConversation) == InboxUtils.isUnread(newConversation)
                        && EmailValidator.areEqual(oldConversation.getParticipants(), newConversation.getParticipants());
            } else if (!oldItem.isItem() && !newItem.isItem()) {
                // Compare NativeAd objects
                return EmailValidator.areNativeAdsEqual(oldItem.getNativeAd(), newItem.getNativeAd());
            } else {
                // Objects have different types (one is a conversation, the other is a NativeAd)
                // so they are not the same
                return false;
            }
        }

        @Override
        public boolean areItemsTheSame(@NonNull NativeAdWrapper<InboxConversation> oldItem,
                         @NonNull NativeAdWrapper<InboxConversation> newItem) {
            if (oldItem.isItem() && !newItem.isItem() || !oldItem.isItem() && newItem.isItem()) {
                return false;
            }

            // Determine the item type and compare accordingly
            if (oldItem.isItem() && newItem.isItem()) {
                // Compare the ids of the InboxConversation objects inside oldItem and newItem
                InboxConversation oldConversation = oldItem.getItem();
                InboxConversation newConversation = newItem.getItem();

                return oldConversation.getId() == newConversation.getId();
            } else if (!oldItem.isItem() && !newItem.isItem()) {
                // Compare NativeAd objects by reference
                return oldItem.getNativeAd() == newItem.getNativeAd();
            } else {
                // Objects have different types (one is a conversation, the other is a NativeAd)
                // so they are not the same
                return false;
            }
        }
    }

    /**
     * Public access to ListAdapter.getItem; it reads the last submitted list, not items, so
     * positions are those on screen.
     */
    public NativeAdWrapper<InboxConversation> getWrapper(int position) {
        return super.getItem(position);
    }
}
