/*
 * Builds one flat row list for the message requests: the ad row first when given, then the reward
 * row, then one row per conversation, each wrapped in an Item whose type picks the holder. The
 * holders are the inbox list's own and report taps through InboxAdapter.ConversationListener. Two
 * listeners translate those callbacks onto this adapter's OnItemClickListener. The lookup methods
 * search only conversation rows, and conversation holders are unbound as they leave the window.
 */
package com.mingle.twine.views.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.List;

import app.charms.InboxFragment;
import app.chat.InboxAdapter;
import app.feed.ui.FeedUserViewHolder;
import app.feed.ui.InboxConversationViewHolder;
import app.feed.ui.RewardViewHolder;

/**
 * The message-request list: an optional power-account ad row and an optional reward row, then the
 * conversations. Rows are drawn by the inbox list's holders.
 */
public class InboxConversationsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these values and onCreateViewHolder compares them; the order of the
     * rows comes from submitConversations, not from these numbers.
     */
    private static final int TYPE_AD = 1;
    private static final int TYPE_REWARD = 2;
    private static final int TYPE_CONVERSATION = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, InboxConversation inboxConversation);

        void onDeleteClick(View view, int position, InboxConversation inboxConversation);

        void onAvatarClick(View view, int position, InboxConversation inboxConversation);

        void onUnmatchClick(View view, int position, InboxConversation inboxConversation);

        /** The menu button of the reward row. */
        default void onItemMenuClick(View view, int position, InboxConversation inboxConversation) {
        }
    }

    /** One row: the conversation, ad or reward it shows. */
    public static class Item {
        /**
         * One of the TYPE_ constants; it decides how data is cast in onBindViewHolder and in the
         * search methods.
         */
        private final int type;
        private final Object data;

        Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public Object getData() {
            return data;
        }
    }

    private final Activity activity;
    /**
     * Passed to every holder this adapter creates.
     */
    private final User user;
    /**
     * Both translating listeners call it without a null check, so it must be non-null for taps to
     * be delivered.
     */
    private final OnItemClickListener listener;
    private final List<Item> items = new ArrayList<>();

    /** The conversation holder reports row, avatar, block and delete taps under these names. */
    private final InboxAdapter.ConversationListener conversationListener = new InboxAdapter.ConversationListener() {
        @Override
        public void onItemLongClick(View view, int position, InboxConversation conversation) {
            listener.onItemClick(view, position, conversation);
        }

        @Override
        public void onItemClick(View view, int position, InboxConversation conversation) {
            listener.onAvatarClick(view, position, conversation);
        }

        @Override
        public void onAvatarClick(View view, int position, InboxConversation conversation) {
            // The holder's avatar callback stands for the block action here, so it reaches
            // onUnmatchClick.
            listener.onUnmatchClick(view, position, conversation);
        }

        @Override
        public void onItemSwipe(View view, int position, InboxConversation conversation) {
            listener.onDeleteClick(view, position, conversation);
        }
    };

    /** The ad and reward holders report a row tap as onItemLongClick and the reward's button as onItemSwipe. */
    private final InboxAdapter.ConversationListener rowListener = new InboxAdapter.ConversationListener() {
        // Plain taps and avatar taps from the ad and reward rows are dropped.
        @Override
        public void onItemClick(View view, int position, InboxConversation item) {
        }

        @Override
        public void onItemLongClick(View view, int position, InboxConversation item) {
            listener.onItemClick(view, position, item);
        }

        @Override
        public void onAvatarClick(View view, int position, InboxConversation item) {
        }

        @Override
        public void onItemSwipe(View view, int position, InboxConversation item) {
            // Reaches the listener's default no-op unless the listener overrides it.
            listener.onItemMenuClick(view, position, item);
        }
    };

    public InboxConversationsRecyclerViewAdapter(Activity activity, User user, List<InboxConversation> conversations,
                                                 OnItemClickListener listener) {
        this.activity = activity;
        this.user = user;
        this.listener = listener;
        // The list starts with neither an ad row nor a reward row.
        submitConversations(conversations, null, null);
    }

    /** Replaces every row; a null ad or reward leaves its row out. */
    public void submitConversations(List<InboxConversation> conversations, InboxFragment.FeedUserItem ad,
                                    InboxFragment.RandomRewardItem reward) {
        // Positions shift whenever the ad or reward row comes or goes: with both present the first
        // conversation sits at position 2, with neither it sits at 0.
        items.clear();
        if (ad != null) {
            items.add(new Item(TYPE_AD, ad));
        }
        if (reward != null) {
            items.add(new Item(TYPE_REWARD, reward));
        }
        if (conversations != null) {
            for (InboxConversation conversation : conversations) {
                items.add(new Item(TYPE_CONVERSATION, conversation));
            }
        }
        // A full refresh, since the whole list is rebuilt.
        notifyDataSetChanged();
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    /** Position of the conversation holding that message; -1 when none does. */
    public int findPositionByMessageId(int messageId) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // Conversations with no message list are skipped, and the first conversation
            // containing the id wins.
            if (item.type == TYPE_CONVERSATION && ((InboxConversation) item.data).getMessages() != null) {
                for (InboxMessage message : ((InboxConversation) item.data).getMessages()) {
                    if (message.id == messageId) return i;
                }
            }
        }
        return -1;
    }

    /** -1 when no row shows that conversation. */
    public int findPositionByConversationId(int conversationId) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // Ids are compared by value, and the first matching conversation row is returned.
            if (item.type == TYPE_CONVERSATION && ((InboxConversation) item.data).id == conversationId) return i;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type doubles as the view type, so each row kind gets its own holder kind.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity as context instead of the parent's context.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_AD) {
            return new FeedUserViewHolder(inflater.inflate(R.layout.view_inbox_power_account_ad_item, parent, false), rowListener, user);
        }
        // The reward row reuses the conversation row's layout; only the ad row has a layout of its
        // own.
        View view = inflater.inflate(R.layout.view_conversation_item, parent, false);
        if (viewType == TYPE_REWARD) {
            return new RewardViewHolder(view, rowListener, user);
        }
        // Any type other than ad or reward gets a conversation holder.
        return new InboxConversationViewHolder(view, conversationListener, user);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = items.get(position).data;
        // Dispatches on the holder class rather than the view type; the casts hold because
        // onCreateViewHolder builds each holder for its matching row type.
        if (holder instanceof FeedUserViewHolder) {
            ((FeedUserViewHolder) holder).bind((InboxFragment.FeedUserItem) data);
        } else if (holder instanceof RewardViewHolder) {
            ((RewardViewHolder) holder).bind((InboxFragment.RandomRewardItem) data);
        } else {
            ((InboxConversationViewHolder) holder).bind((InboxConversation) data);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only conversation holders are unbound when they leave the window; ad and reward holders
        // are left as they are.
        if (holder instanceof InboxConversationViewHolder) {
            ((InboxConversationViewHolder) holder).unbind();
        }
        super.onViewDetachedFromWindow(holder);
    }
}
