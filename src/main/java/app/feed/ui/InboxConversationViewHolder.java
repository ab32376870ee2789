package app.feed.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.util.CollectionUtils;
import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.swipelayout.listener.SimpleSwipeSwitchListener;
import com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout;
import com.mingle.global.widgets.swipelayout.view.SwipeLayout;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import emoji.EmojiUtils;

import app.countdown.DateFormatter;
import com.mingle.global.utils.PixelUtil;
import app.countdown.EmailValidator;
import app.countdown.GlideUtils;
import app.countdown.MediaUtils;
import app.countdown.ThrottledClickListener;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

import app.chat.InboxAdapter;

import app.prefs.SessionManager;

import inbox.util.InboxUtils;

/**
 * One inbox row: a swipe layout whose content shows avatar, name, last-message preview, time and
 * unread count, and whose end menu holds block and delete actions.
 */
public class InboxConversationViewHolder extends RecyclerView.ViewHolder {

    private final SwipeHorizontalLayout swipeLayout;
    private final ConstraintLayout contentLayout;
    private final CircleImageView avatarView, verifiedView;
    private final TextView nameView, unreadCountView, timeView, blockView, deleteView;
    private final EmojiAppCompatTextView messageView;
    private final ImageView messageTypeIcon;
    private final InboxAdapter.ConversationListener listener;
    private InboxConversation conversation;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final User currentUser;

    public InboxConversationViewHolder(View itemView, InboxAdapter.ConversationListener listener, User currentUser) {
        super(itemView);
        this.listener = listener;
        this.currentUser = currentUser;
        // The item view itself must be a SwipeHorizontalLayout, or this cast throws when the
        // holder is created.
        swipeLayout = (SwipeHorizontalLayout) itemView;
        contentLayout = itemView.findViewById(R.id.swipeLayoutContent);
        avatarView      = itemView.findViewById(R.id.avatarView);
        verifiedView    = itemView.findViewById(R.id.imgVerified);
        nameView        = itemView.findViewById(R.id.tv_friend_user_name);
        messageTypeIcon = itemView.findViewById(R.id.iv_message_type);
        messageView     = itemView.findViewById(R.id.tv_message);
        timeView        = itemView.findViewById(R.id.tv_time_description);
        unreadCountView = itemView.findViewById(R.id.tv_new_message_count);
        blockView       = itemView.findViewById(R.id.tv_block_unblock);
        deleteView      = itemView.findViewById(R.id.tv_delete);

        // Auto-linking is turned off so URLs in the preview are not made clickable inside the row.
        messageView.setAutoLinkMask(0);

        // Opening or closing the end menu clears the content's pressed state, so the row does not
        // stay highlighted after a swipe.
        swipeLayout.setSwipeListener(new SimpleSwipeSwitchListener() {
            @Override
            public void endMenuClosed(SwipeLayout view) {
                super.endMenuClosed(view);
                contentLayout.setPressed(false);
            }

            @Override
            public void endMenuOpened(SwipeLayout view) {
                super.endMenuOpened(view);
                contentLayout.setPressed(false);
            }
        });

        // One throttled listener serves all four views and routes by view id: row to
        // onItemLongClick, avatar to onItemClick, block to onAvatarClick, delete to onItemSwipe.
        // Each call is skipped when the holder has no adapter position.
        ThrottledClickListener clickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                int id = v.getId();
                // Row clicks only dispatch if the item view's id is R.id.swipe_layout.
                if (id == R.id.swipe_layout) {
                    if (InboxConversationViewHolder.this.listener != null && isPositionValid()) {
                        InboxConversationViewHolder.this.listener.onItemLongClick(v, getBindingAdapterPosition(), conversation);
                    }
                } else if (id == R.id.avatarView) {
                    if (InboxConversationViewHolder.this.listener != null && isPositionValid()) {
                        InboxConversationViewHolder.this.listener.onItemClick(avatarView, getBindingAdapterPosition(), conversation);
                    }
                } else if (id == R.id.tv_block_unblock) {
                    if (InboxConversationViewHolder.this.listener != null && isPositionValid()) {
                        InboxConversationViewHolder.this.listener.onAvatarClick(blockView, getBindingAdapterPosition(), conversation);
                    }
                } else if (id == R.id.tv_delete) {
                    if (InboxConversationViewHolder.this.listener != null && isPositionValid()) {
                        InboxConversationViewHolder.this.listener.onItemSwipe(deleteView, getBindingAdapterPosition(), conversation);
                    }
                }
            }
        };

        swipeLayout.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        blockView.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
    }

    /**
     * The conversation title wins over the user's name. The empty fallback clears text left from a
     * recycled row.
     */
    private void bindName(InboxConversation conv, InboxUser inboxUser) {
        String name;
        if (!TextUtils.isEmpty(conv.getTitle())) {
            name = conv.getTitle();
        } else if (inboxUser != null && !TextUtils.isEmpty(inboxUser.getName())) {
            name = inboxUser.getName();
        } else {
            name = "";
        }
        nameView.setText(name);
    }

    /**
     * Every exit sets both the preview text and the icon's visibility, because rows are recycled
     * and stale values would otherwise show.
     */
    private void bindMessage(InboxConversation conv) {
        Context ctx = itemView.getContext();
        ArrayList<InboxMessage> messages = conv.getMessages();

        if (CollectionUtils.isEmpty(messages)) {
            messageTypeIcon.setVisibility(View.GONE);
            messageView.setText("");
            return;
        }

        // Newest message that is not a flash message already opened
        InboxMessage msg = null;
        // Walks from the end and skips null entries. If every message is an opened flash message,
        // the preview is left empty below.
        for (int i = messages.size() - 1; i >= 0; i--) {
            InboxMessage candidate = messages.get(i);
            if (candidate != null && (candidate.getFlashDuration() <= 0 || candidate.getFlashOpenedAt() == 0L)) {
                msg = candidate;
                break;
            }
        }

        if (msg == null) {
            messageTypeIcon.setVisibility(View.GONE);
            messageView.setText("");
            return;
        }

        if (msg.getFlashDuration() > 0) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg.getText())) {
                messageTypeIcon.setImageResource(R.drawable.tw_icon_text_flash);
            } else if (msg.getPhoto() != null && (!TextUtils.isEmpty(msg.getPhotoUrl()) || !TextUtils.isEmpty(msg.getPhoto().getUrl()))) {
                messageTypeIcon.setImageResource(R.drawable.tw_icon_photo_flash);
            } else if (msg.getAudio() != null && (!TextUtils.isEmpty(msg.getAudioUrl()) || !TextUtils.isEmpty(msg.getAudio().getUrl()))) {
                messageTypeIcon.setImageResource(R.drawable.tw_icon_audio_flash);
            } else if (msg.getVideo() != null && (!TextUtils.isEmpty(msg.getVideoUrl()) || !TextUtils.isEmpty(msg.getVideo().getUrl()))) {
                messageTypeIcon.setImageResource(R.drawable.tw_icon_video_flash);
            }
        }

        // A reported message hides its content whatever its type.
        if (msg.isReported()) {
            messageTypeIcon.setVisibility(View.GONE);
            messageView.setText(R.string.flag_message_reported);
            return;
        }

        String messageText = null;
        // This exact text, compared case-insensitively, is replaced by a localized string.
        if ("You two have been matched!".equalsIgnoreCase(msg.getText())) {
            messageText = ctx.getString(R.string.inbox_message_you_two_have_been_matched);
        } else if (TextUtils.isEmpty(msg.getSticker()) && !"giphy".equals(msg.getType())) {
            messageText = msg.getText();
        }

        if (!TextUtils.isEmpty(messageText)) {
            // Text with an attachment URL is shown as a photo. A null currentUser counts as
            // "received".
            if (!TextUtils.isEmpty(msg.getAttachmentUrl())) {
                messageTypeIcon.setVisibility(View.VISIBLE);
                messageTypeIcon.setImageResource(R.drawable.tw_icon_photo_message);
                if (msg.getSender() != null && currentUser != null && msg.getSender().getUserId() == currentUser.getId()) {
                    messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_photo_attached_sent));
                } else {
                    messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_photo_attached_received));
                }
            } else if (MediaUtils.extractYoutubeId(messageText) != null) {
                messageTypeIcon.setVisibility(View.VISIBLE);
                messageTypeIcon.setImageResource(R.drawable.tw_icon_video_message);
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_video_attached_received));
            } else {
                messageTypeIcon.setVisibility(View.GONE);
                messageView.setText(EmojiUtils.toEmojiText(messageText, false));
            }
        } else if (TextUtils.isEmpty(msg.getSticker()) && msg.getPhoto() != null && (!TextUtils.isEmpty(msg.getPhotoUrl()) || !TextUtils.isEmpty(msg.getPhoto().getUrl()))) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            messageTypeIcon.setImageResource(R.drawable.tw_icon_photo_message);
            if (msg.getSender() != null && msg.getSender().getUserId() == currentUser.getId()) {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_photo_attached_sent));
            } else {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_photo_attached_received));
            }
        } else if (msg.getAudio() != null && (!TextUtils.isEmpty(msg.getAudioUrl()) || !TextUtils.isEmpty(msg.getAudio().getUrl()))) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            messageTypeIcon.setImageResource(R.drawable.tw_icon_audio_message);
            if (msg.getSender() != null && msg.getSender().getUserId() == currentUser.getId()) {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_audio_attached_sent));
            } else {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_audio_attached_received));
            }
        } else if (msg.getVideo() != null && (!TextUtils.isEmpty(msg.getVideoUrl()) || !TextUtils.isEmpty(msg.getVideo().getUrl()))) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            messageTypeIcon.setImageResource(R.drawable.tw_icon_video_message);
            if (msg.getSender() != null && msg.getSender().getUserId() == currentUser.getId()) {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_video_attached_sent));
            } else {
                messageView.setText(ctx.getResources().getString(R.string.inbox_conversation_message_video_attached_received));
            }
        } else if (!TextUtils.isEmpty(msg.getSticker())) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            messageTypeIcon.setImageResource(R.drawable.tw_icon_photo_message);
            if (msg.getSender() != null && msg.getSender().getUserId() == currentUser.getId()) {
                messageView.setText(ctx.getString(R.string.inbox_conversation_message_sticker_attached_sent));
            } else {
                messageView.setText(ctx.getString(R.string.inbox_conversation_message_sticker_attached_received));
            }
        } else if ("giphy".equals(msg.getType())) {
            messageTypeIcon.setVisibility(View.VISIBLE);
            messageTypeIcon.setImageResource(R.drawable.tw_icon_photo_message);
            if (msg.getSender() != null && msg.getSender().getUserId() == currentUser.getId()) {
                messageView.setText(ctx.getString(R.string.inbox_conversation_message_gif_attached_sent));
            } else {
                messageView.setText(ctx.getString(R.string.inbox_conversation_message_gif_attached_received));
            }
        } else {
            messageTypeIcon.setVisibility(View.GONE);
            messageView.setText("");
        }
    }

    /**
     * Loads the avatar with the small placeholder. On failure it retries once with ".jpg"
     * appended. Unread rows get a 2dp secondary-colour border, read rows a 1dp border.
     */
    private void bindAvatar(InboxUser inboxUser, boolean unread) {
        if (inboxUser != null) {
            if (!TextUtils.isEmpty(inboxUser.getAvatarUrl())) {
                GlideUtils.getRequestManager(avatarView.getContext())
                        .load(inboxUser.getAvatarUrl())
                        .placeholder(R.drawable.tw_small_image_holder)
                        .error(R.drawable.tw_small_image_holder)
                        .dontCrossFade()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Posting defers the retry until this callback has returned,
                                // because Glide does not allow starting a load from inside a
                                // request listener.
                                new Handler(Looper.getMainLooper()).post(() -> retryWithJpg(inboxUser));
                                // Returning false lets Glide still apply its failure handling, so
                                // the placeholder shows until the retry finishes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            // Retries the avatar with a ".jpg" suffix after the first load failed
                            private void retryWithJpg(InboxUser user) {
                                Context context = avatarView.getContext();
                                // The post runs later, so the retry is skipped unless
                                // isContextAlive accepts the view's context at that moment.
                                if (EmailValidator.isContextAlive(context)) {
                                    GlideUtils.getRequestManager(context)
                                            .load(user.getAvatarUrl() + ".jpg")
                                            .placeholder(R.drawable.tw_small_image_holder)
                                            .error(R.drawable.tw_small_image_holder)
                                            .dontCrossFade()
                                            .into(avatarView);
                                }
                            }
                        })
                        .into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.tw_small_image_holder);
            }
            verifiedView.setVisibility(inboxUser.isVerified() ? View.VISIBLE : View.GONE);
        } else {
            avatarView.setImageResource(R.drawable.tw_small_image_holder);
        }

        if (unread) {
            avatarView.setBorderColor(ContextCompat.getColor(avatarView.getContext(), R.color.tw_secondaryColor));
            avatarView.setBorderWidth(PixelUtil.dpToPx(avatarView.getContext(), 2));
        } else {
            avatarView.setBorderColor(ContextCompat.getColor(avatarView.getContext(), R.color.tw_inbox_border_color));
            avatarView.setBorderWidth(PixelUtil.dpToPx(avatarView.getContext(), 1));
        }
    }

    /**
     * A null user counts as blocked.
     */
    private static Boolean isBlocked(InboxUser user) throws Exception {
        return user == null || SessionManager.getInstance().isBlocked(user.getId());
    }

    private void updateBlockButton(Boolean blocked) throws Exception {
        if (blocked) {
            blockView.setText(blockView.getContext().getString(R.string.tw_unblock));
        } else {
            blockView.setText(blockView.getContext().getString(R.string.tw_block));
        }
    }

    /**
     * If the lookup fails, the error is only printed and the block button keeps its previous
     * label.
     */
    private void loadBlockState(InboxUser inboxUser) {
        disposables.add(
                Single.fromCallable(() -> isBlocked(inboxUser))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateBlockButton, Throwable::printStackTrace)
        );
    }

    /**
     * Unread rows are bold with a count. Read rows hide the count with INVISIBLE, which keeps its
     * layout space.
     */
    private void bindReadState(InboxConversation conv, boolean unread) {
        Context ctx = itemView.getContext();
        if (unread) {
            nameView.setTypeface(null, Typeface.BOLD);
            messageView.setTypeface(null, Typeface.BOLD);
            messageView.setTextColor(ContextCompat.getColor(ctx, R.color.charm_name_color_unread));
            EmailValidator.setCounterText(unreadCountView, conv.getUnreadCount());
        } else {
            nameView.setTypeface(null, Typeface.NORMAL);
            messageView.setTypeface(null, Typeface.NORMAL);
            messageView.setTextColor(ContextCompat.getColor(ctx, R.color.charm_name_color_read));
            unreadCountView.setVisibility(View.INVISIBLE);
        }
        timeView.setText(
                DateFormatter.formatDate(ctx, conv.getUpdatedAt(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        );
    }


    /**
     * NO_POSITION appears while an item is being removed or before a pending layout, so clicks
     * then are dropped.
     */
    private boolean isPositionValid() {
        return getBindingAdapterPosition() != RecyclerView.NO_POSITION;
    }

    /**
     * Returns without touching the views if conv is null or no inbox service exists, so the row
     * keeps whatever it last showed.
     */
    public void bind(InboxConversation conv) {
        if (conv == null || TwineApplication.getInstance().getInboxService() == null) {
            return;
        }
        // Stored before binding so clicks always refer to the conversation currently shown.
        this.conversation = conv;
        boolean unread = InboxUtils.isUnread(conv);
        InboxUser inboxUser = TwineApplication.getInstance()
                .getInboxService()
                .getConversationUser(conv);

        bindAvatar(inboxUser, unread);
        bindName(conv, inboxUser);
        bindMessage(conv);
        loadBlockState(inboxUser);
        bindReadState(conv, unread);
        // Closes an end menu left open by the row this holder showed before it was recycled.
        swipeLayout.smoothCloseMenu();
    }

    public void unbind() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
