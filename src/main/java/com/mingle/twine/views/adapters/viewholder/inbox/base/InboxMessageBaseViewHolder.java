/*
 * Holds the binding and styling shared by every inbox message row. The constructor keeps the
 * adapter's click, long-click and retry listeners and a weak reference to the activity. Subclasses
 * call bindMessage, which picks the bubble shape from the row's position and the next row's view
 * type. For received rows it then draws the sender's avatar, and for sent rows the retry button
 * and seen label. Every row then gets a date shown only while its id is in the selection list, a
 * tap that toggles that selection, and a long-click handler.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.innovate.HongKongSocial.R;
import com.mingle.global.utils.GlideUtil;
import network.request.ErrorLogger;
import com.mingle.global.utils.ThemeUtil;
import datetime.DateUtils2;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import app.prefs.SessionManager;
import com.mingle.twine.models.User;
import app.countdown.DateFormatter;
import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import app.viewholder.ChatMessageViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class InboxMessageBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * True for received rows; it chooses between the avatar branch and the retry and seen-label
     * branch in bindMessage.
     */
    protected final boolean leftSide;

    /**
     * Held weakly so the holder does not keep the activity reachable.
     */
    protected WeakReference activityRef;
    /**
     * A list of InboxSeenTime entries given through setSeenTimes. It stays null until then, and
     * bindSeenStatus does nothing while it is null or empty.
     */
    protected ArrayList seenTimes;
    protected ChatMessageViewHolder binding;
    protected InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener;
    protected InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener;
    protected InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryListener;

    public InboxMessageBaseViewHolder(ChatMessageViewHolder inboxMessageBaseBinding, final InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, final InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, final InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(inboxMessageBaseBinding.getRootView());
        binding = inboxMessageBaseBinding;
        leftSide = isLeft;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.retryListener = retryClickListener;
        this.activityRef = new WeakReference(activity);
    }


    // View types 10 to 16 are treated as media messages
    public static boolean isMediaViewType(int viewType) {
        switch (viewType) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
        }
        return false;
    }

    private void onRetryClick(InboxMessage message, View view) {
        if (retryListener != null) {
            binding.getResendImage().setVisibility(View.GONE);
            retryListener.onRetryClick(message);
        }
    }

    /**
     * Always returns true, so the long press is consumed even with no listener and no tap follows
     * it. The sent and text flags come from the view type: 10 or 20 counts as sent and 10 to 16 as
     * media, so type 10 is sent media with no text.
     */
    private boolean onItemLongClick(View view) {
        if (longClickListener != null) {
            boolean isSent = isSentType(getItemViewType());
            boolean hasText = !isMediaViewType(getItemViewType());

            longClickListener.onItemLongClick(view, getBindingAdapterPosition(), isSent, hasText);
            return true;
        }
        return true;
    }

    private void onSelectClick(InboxMessage message, ArrayList selectedIds, View view) {
        toggleSelection(message, selectedIds);
    }

    /**
     * Uses the default avatar with i0 and r. It passes a BlurTransformation(30, 4) to v0 when the
     * inbox is blurred, and CenterCrop otherwise.
     */
    private void loadProfilePhoto(InboxUser user, boolean blurInbox, ImageView avatarView, RequestManager manager) {
        RequestBuilder<Drawable> requestBuilder = manager.load(user.profilePhotoUrl).placeholder(R.drawable.tw_ic_default_avatar).error(R.drawable.tw_ic_default_avatar).dontAnimate().transform(blurInbox ? new BlurTransformation(30, 4) : new CenterCrop());
        requestBuilder.listener(new RequestListener<Drawable>() {
            // On failure, retry once with a ".jpg" suffix on the main thread
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    GlideUtil.withRequestManager(avatarView.getContext(), manager -> {
                        manager.load(user.profilePhotoUrl + ".jpg").placeholder(R.drawable.tw_ic_default_avatar).error(R.drawable.tw_ic_default_avatar).dontAnimate().transform(blurInbox ? new BlurTransformation(30, 4) : new CenterCrop()).into(avatarView);
                    });
                });
                // Returning false lets Glide carry on with its normal failure handling for this
                // request. The posted retry has no listener, so a URL like .../p1 is tried once
                // more as .../p1.jpg and no further.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the loaded drawable on the view as usual.
                return false;
            }

        }).into(avatarView);
    }

    private void onAvatarClick(InboxUser user, ImageView avatarView, View view) {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        // Only another user's avatar is reported, and only when a current user is known; tapping
        // one's own avatar does nothing.
        if (currentUser != null && user != null && user.inboxUserId != currentUser.getInboxUserId()) {
            if (clickListener != null) {
                clickListener.onItemViewClick(avatarView, getBindingAdapterPosition());
            }
        }

    }

    private void bindTimestamp(View view, TextView dateText, InboxMessage message, ArrayList selectedIds) {
        if (dateText != null) {
            dateText.setText(DateFormatter.formatDate(dateText.getContext(), message.createdAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

            // The list is searched with Long.valueOf(message.id), so an entry of another boxed
            // type with the same number would not match.
            if (selectedIds.contains(Long.valueOf(message.id))) {
                dateText.setVisibility(View.VISIBLE);
            } else {
                dateText.setVisibility(View.GONE);
            }
            // The tap that toggles selection is attached only when the layout has a date view.
            view.setOnClickListener(view2 -> onSelectClick(message, selectedIds, view2));
        }
    }

    private void bindSeenStatus(TextView statusView, InboxMessage message) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && !user.hidesSeenStatus()) {
            long createTime = DateUtils2.parseToMillis(message.createdAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            // When no entry matches, nothing changes; bindMessage has already hidden the label.
            if (statusView != null && seenTimes != null && activityRef != null && activityRef.get() != null && seenTimes.size() > 0) {
                for (InboxSeenTime item : (ArrayList<InboxSeenTime>) seenTimes) {
                    // A match needs the same message id, a message sent by the current user,
                    // flashDuration 0, a creation time above zero, and a seen time at or after
                    // creation. For example, created at 10:00 and seen at 10:05 shows the label,
                    // but seen at 09:59 does not. The first match wins.
                    if (item.seenMessageId == message.id &&
                            message.user.inboxUserId == user.getInboxUserId() &&
                            message.flashDuration == 0 &&
                            createTime > 0 &&
                            !TextUtils.isEmpty(item.seenAt) &&
                            createTime <= DateUtils2.parseToMillis(item.seenAt, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")) {
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(String.format(Locale.getDefault(), "%s %s", ((Activity) activityRef.get()).getString(R.string.tw_inbox_seen), InboxMessagesRecycleViewAdapter.formatMessageTime(item.seenAt)));
                        break;
                    }
                }
            }
        }
    }

    private void bindAvatar(ImageView avatarView, InboxMessage message, boolean blurInbox) {
        InboxUser user = message.user;
        // The badge is hidden first so a recycled row does not keep another sender's badge. It is
        // shown again only when the avatar is visible, so bindMessage must set the avatar's
        // visibility before calling this.
        if (binding.getVerifiedImage() != null) {
            binding.getVerifiedImage().setVisibility(View.GONE);
        }
        if (user != null) {
            if (!TextUtils.isEmpty(user.profilePhotoUrl)) {
                GlideUtil.withRequestManager(avatarView.getContext(), manager -> loadProfilePhoto(user, blurInbox, avatarView, manager));
            } else {
                avatarView.setImageResource(R.drawable.tw_ic_default_avatar);
            }
            View avatar = binding.getAvatarImage();
            if (avatar != null) {
                if (avatar.getVisibility() == View.VISIBLE && binding.getVerifiedImage() != null && user.hasBadge()) {
                    binding.getVerifiedImage().setVisibility(View.VISIBLE);
                }
            }
        }
        // Set even for a null user; onAvatarClick ignores that case.
        avatarView.setOnClickListener(view -> onAvatarClick(user, avatarView, view));
    }

    protected void bindMessage(final InboxMessage message, final int size, final int next, final boolean hasNext, final ArrayList selectionId, boolean blurInbox) {
        if (message == null)
            return;

        // The last row (position size - 1) gets the rounded bubble and the avatar, and a media
        // next row hides the avatar and squares the bubble. Any other next type except 3 shows the
        // avatar. For next == 3, hasNext decides: with hasNext false the avatar is hidden.
        if (leftSide) {
            if (getBindingAdapterPosition() == size - 1) {
                binding.getMessageLayout().setBackgroundResource(R.drawable.tw_rounded_corner_left_rect_white_bkgr);
                binding.getAvatarImage().setVisibility(View.VISIBLE);
            } else if (isMediaViewType(next)) {
                binding.getAvatarImage().setVisibility(View.INVISIBLE);
                binding.getMessageLayout().setBackgroundResource(R.drawable.tw_rounded_corner_none_rect_white_bkgr);
            } else if (next != 3 && (!isMediaViewType(next) || next == 0)) {
                binding.getAvatarImage().setVisibility(View.VISIBLE);
                binding.getMessageLayout().setBackgroundResource(R.drawable.tw_rounded_corner_left_rect_white_bkgr);
            } else if (hasNext) {
                binding.getAvatarImage().setVisibility(View.VISIBLE);
                binding.getMessageLayout().setBackgroundResource(R.drawable.tw_rounded_corner_left_rect_white_bkgr);
            } else {
                binding.getAvatarImage().setVisibility(View.INVISIBLE);
                binding.getMessageLayout().setBackgroundResource(R.drawable.tw_rounded_corner_none_rect_white_bkgr);
            }
            bindAvatar(binding.getAvatarImage(), message, blurInbox);
        } else {
            // Hidden first so a recycled row does not keep an old seen label; bindSeenStatus shows
            // it again only on a match.
            if (binding.getSeenText() != null) {
                binding.getSeenText().setVisibility(View.GONE);
            }
            // The last row and rows whose next type is media get the right-rounded bubble, and
            // rows followed by any other type get square corners. All of them are tinted with the
            // primary color.
            if (getBindingAdapterPosition() == size - 1) {
                ThemeUtil.setTintedBackground(binding.getMessageLayout(), R.drawable.tw_rounded_corner_right_rect_primary, R.color.tw_primaryColor);
            } else if (!isMediaViewType(next)) {
                ThemeUtil.setTintedBackground(binding.getMessageLayout(), R.drawable.tw_rounded_corner_none_rect_primary, R.color.tw_primaryColor);
            } else if (!isMediaViewType(next) && next != 0) {
                if (hasNext) {
                    ThemeUtil.setTintedBackground(binding.getMessageLayout(), R.drawable.tw_rounded_corner_right_rect_primary, R.color.tw_primaryColor);
                } else {
                    ThemeUtil.setTintedBackground(binding.getMessageLayout(), R.drawable.tw_rounded_corner_none_rect_primary, R.color.tw_primaryColor);
                }
            } else {
                ThemeUtil.setTintedBackground(binding.getMessageLayout(), R.drawable.tw_rounded_corner_right_rect_primary, R.color.tw_primaryColor);
            }

            // The status is compared case-insensitively. Every other status hides the button, so a
            // recycled row does not keep it.
            if ("failed".equalsIgnoreCase(message.status)) {
                binding.getResendImage().setVisibility(View.VISIBLE);
                binding.getResendImage().setOnClickListener(view -> onRetryClick(message, view));
            } else {
                binding.getResendImage().setVisibility(View.GONE);
            }

            bindSeenStatus(binding.getSeenText(), message);
        }
        bindTimestamp(binding.getMessageLayout(), binding.getTimeText(), message, selectionId);
        binding.getMessageLayout().setOnLongClickListener(view -> onItemLongClick(view));
    }


    protected boolean isSentType(int viewType) {
        return viewType == 10 || viewType == 20;
    }

    /**
     * Adds the id if it is absent and removes it if present, changing the caller's list in place.
     * It then reports the position through onItemClick, skipping rows no longer bound (-1). Any
     * exception from the callback is logged and not rethrown.
     */
    public void toggleSelection(InboxMessage message, ArrayList selectedIds) {
        if (selectedIds.contains(Long.valueOf(message.id))) {
            selectedIds.remove(Long.valueOf(message.id));
        } else {
            selectedIds.add(Long.valueOf(message.id));
        }
        try {
            if (clickListener != null && getBindingAdapterPosition() != -1) {
                clickListener.onItemClick(getBindingAdapterPosition());
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Stores the list reference itself, so later changes to it show on the next bind; null turns
     * the seen label off.
     */
    public void setSeenTimes(ArrayList seenTimes) {
        this.seenTimes = seenTimes;

    }

    /** Message rows: 10 to 17 from others, 20 to 26 own; not system (0) or empty (3) rows. */
    public static boolean isMessageViewType(int viewType) {
        return (viewType >= 10 && viewType <= 17) || (viewType >= 20 && viewType <= 26);
    }
}
