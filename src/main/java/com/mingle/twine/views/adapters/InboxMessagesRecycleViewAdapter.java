/*
 * Feeds a conversation's messages into a RecyclerView through ListAdapter. It picks a view type
 * per message (0 system, 3 empty, 10–17 from others, 20–26 own) and builds and binds the matching
 * view holder. The message list is the conversation's own list and is changed from outside, so
 * every submit method copies it, and the diff callback compares the copy against the previously
 * submitted one. A static changedMessages list, filled just before each submit, forces the listed
 * messages to be rebound even when equals reports them unchanged. Binding also works out grouping
 * flags by scanning forward from each position for the next sender or non-empty item.
 */
package com.mingle.twine.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import network.request.ErrorLogger;
import datetime.IsoDateFormat;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import app.prefs.SessionManager;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.TwineUtils;
import app.audio.AudioPlayer;
import app.feed.ui.BasicViewHolder;
import com.mingle.twine.views.adapters.viewholder.InboxSystemMessageViewHolder;
import com.mingle.twine.views.adapters.viewholder.MessageViewHolderListener;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeAudioViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeFlashViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeGiphyViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypePhotoViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeReportedViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeStickerViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeTextViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxLeftTypeVideoViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeAudioViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeFlashViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeGiphyViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypePhotoViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeStickerViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeTextViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.InboxRightTypeVideoViewHolder;
import com.mingle.twine.views.adapters.viewholder.inbox.base.InboxMessageBaseViewHolder;
import com.mingle.twine.views.binding.InboxLeftTypeFlashBinding;
import com.mingle.twine.views.binding.InboxRightTypeFlashBinding;
import com.mingle.twine.views.binding.InboxTypeAudioBinding;
import app.viewholder.GifMessageViewHolder;
import com.mingle.twine.views.binding.InboxTypePhotoBinding;
import app.viewholder.TextMessageViewHolder;
import com.mingle.twine.views.binding.InboxTypeStickerBinding;
import com.mingle.twine.views.binding.InboxTypeVideoBinding;

import j$.util.DesugarTimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class InboxMessagesRecycleViewAdapter extends ListAdapter<InboxMessage, RecyclerView.ViewHolder> {

    /**
     * Static, so every adapter instance and the diff callback share one list. Each submit method
     * clears and refills it before calling submitList, and DiffUtil reads it while diffing.
     */
    private static final ArrayList changedMessages = new ArrayList();
    private final LayoutInflater inflater;
    private final User currentUser;
    /**
     * Handed to every view holder on bind; this class never adds to it or removes from it.
     */
    private final ArrayList selectedMessages = new ArrayList();
    /**
     * The same list object as conversation.messages, not a copy, so changes made to the
     * conversation are visible here before the next submit.
     */
    private final ArrayList messages;
    private final OnItemClickListener clickListener;
    private final OnItemLongClickListener longClickListener;
    private final OnItemRetryClickListener retryClickListener;
    private final Context context;
    private final MessageViewHolderListener messageListener;
    private final InboxConversation conversation;
    private final AudioPlayer audioPlayer;
    /**
     * The snapshot last submitted by snapshotAndSubmit. It is null until the first call, which
     * makes computeChangedMessages mark nothing.
     */
    private ArrayList previousMessages;

    public InboxMessagesRecycleViewAdapter(Activity activity, User currentUser, InboxConversation conversation, AudioPlayer audioPlayer, OnItemClickListener clickListener, OnItemLongClickListener longClickListener, MessageViewHolderListener messageListener, OnItemRetryClickListener retryClickListener) {
        super(new InboxMessageDiffUtilCallBack());
        // Stored as a Context but always the Activity passed in, so the (Activity) casts in
        // onCreateViewHolder hold.
        this.context = activity;
        this.currentUser = currentUser;
        this.conversation = conversation;
        this.messages = conversation.messages;
        this.audioPlayer = audioPlayer;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.retryClickListener = retryClickListener;
        this.messageListener = messageListener;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Compares inboxUserId against UserDataManager's current user, not the currentUser field. A
     * null message, a message without a user, or no current user all count as not incoming.
     */
    private static boolean isIncoming(InboxMessage message) {
        if (message != null) {
            if (message.user != null) {
                SessionManager userDataManager = SessionManager.getInstance();
                if (userDataManager.getCurrentUser() != null) {
                    return message.user.inboxUserId != userDataManager.getCurrentUser().getInboxUserId();
                }
            }
        }

        return false;
    }

    /**
     * Package-private accessor through which the static diff callback reaches changedMessages.
     */
    static ArrayList getChangedMessages() {
        return changedMessages;
    }

    /**
     * Items are matched by message id, so a message whose fields change while its id stays is kept
     * in place and only rebound when its contents differ.
     */
    private static class InboxMessageDiffUtilCallBack extends DiffUtil.ItemCallback<InboxMessage> {

        @Override
        public boolean areItemsTheSame(InboxMessage oldItem, InboxMessage newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull InboxMessage oldItem, @NonNull InboxMessage newItem) {
            // messages marked as changed are always rebound
            if (!getChangedMessages().contains(oldItem) && !getChangedMessages().contains(newItem)) {
                return oldItem.equals(newItem);
            }
            return false;
        }
    }

    /**
     * Computes which messages will need their incoming status flag changed
     * by comparing the previous snapshot against the live {@code messages} list.
     */
    private void computeChangedMessages() {
        // Each map holds, for every incoming message, whether it ends its sender's run (see
        // buildMessageFlagMap). A message is marked when that flag differs from the previous
        // snapshot. Example: previous [A1, A2] from user A gives A2 true; after A3 from A arrives,
        // A2 becomes false and A3 is new, so both are marked while A1 stays false and is not.
        // Outgoing messages never enter the maps, so they are never marked here.
        try {
            changedMessages.clear();
            if (previousMessages != null) {
                Map incomingA = buildMessageFlagMap(previousMessages);
                Map incomingB = buildMessageFlagMap(messages);
                for (InboxMessage msg : (Set<InboxMessage>) incomingB.keySet()) {
                    if (msg != null) {
                        Boolean flagA = (Boolean) incomingA.get(msg);
                        Boolean flagB = (Boolean) incomingB.get(msg);
                        // flagA is null for a message absent from the previous snapshot, and
                        // equals(null) is false, so new incoming messages are always marked.
                        if (flagB != null && !flagB.equals(flagA)) {
                            changedMessages.add(msg);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged, and changedMessages may then be partly filled.
            ErrorLogger.log(e);
        }
    }

    /**
     * Strings containing "Z" go through ISO8601DateFormat. Others must carry an offset matching
     * ZZZZZ and are parsed in TwineUtils' time zone with the default locale. Any failure,
     * including a null input, returns an empty string.
     */
    public static String formatMessageTime(String createdAt) {
        try {
            boolean isUTC = createdAt.contains("Z");
            Date messageDate;
            if (isUTC) {
                messageDate = new IsoDateFormat().parse(createdAt);
            } else {
                String DATE_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault());
                dateFormat.setTimeZone(DesugarTimeZone.getTimeZone(TwineUtils.getTimeZoneId()));
                messageDate = dateFormat.parse(createdAt);
            }

            Calendar calendar = Calendar.getInstance();

            Date currentDate = new Date();
            currentDate.setTime(calendar.getTime().getTime());

            // diff is the number of milliseconds elapsed since the message. 86400000 ms is 24
            // hours, so the split is by elapsed time, not calendar day: a message 23 hours old
            // shows only the time even if it was sent yesterday, and one 25 hours old adds month
            // and day. A future time gives a negative diff and shows only the time. Both patterns
            // begin with a space, which is kept in the result.
            long diff = currentDate.getTime() - (messageDate != null ? messageDate.getTime() : 0);

            if (diff >= 86400000) {
                return (String) android.text.format.DateFormat.format(" MMM dd, hh:mm a", messageDate);
            } else {
                return (String) android.text.format.DateFormat.format(" hh:mm a", messageDate);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only incoming messages become keys. The value is true when the message ends a run from its
     * sender: it is the last entry, or isFollowedByOtherUser finds the next non-empty entry from
     * another user or only empty entries after it. Example: [A1, A2, Me1] gives A1 false (A2 has
     * the same sender) and A2 true (Me1 differs), and Me1 is left out. Keys go through
     * InboxMessage's equals and hashCode, so equal messages share one entry.
     */
    private Map buildMessageFlagMap(ArrayList messages) {
        Map map = new HashMap();
        if (messages != null) {
            int count = messages.size();
            for (int i = 0; i < count; i++) {
                InboxMessage message = (InboxMessage) messages.get(i);
                if (isIncoming(message)) {
                    map.put(message, false);
                    if (i == count - 1) {
                        map.put(message, true);
                        continue;
                    }
                    map.put(message, isFollowedByOtherUser(message, i, messages));
                }
            }
        }
        return map;
    }

    /**
     * Determines the view type for a message: 0 system message, 3 empty item,
     * 10-17 messages from others, 20-26 own messages.
     */
    private int resolveViewType(InboxMessage message) {
        // A message counts as mine if either its user id or its inbox user id matches currentUser;
        // a message with no user is never mine.
        boolean isMyMessage = false;
        InboxUser inboxUser = message.user;
        if (inboxUser != null) {
            isMyMessage = inboxUser.id == currentUser.getId() || inboxUser.inboxUserId == currentUser.getInboxUserId();

        }

        // an already viewed flash message from another user is shown as an empty item
        if (message.flashDuration > 0 && message.viewedAt > 0 && !isMyMessage) {
            return 3;
        }

        // Own flash messages keep their flash bubble even after being viewed, since the viewed
        // check above applies only to others.
        if (isMyMessage) {
            return resolveBubbleType(message, true);
        }

        // Incoming message — resolve bubble type for the sender.
        if (inboxUser != null && (inboxUser.id != 0 || inboxUser.inboxUserId != 0)) {
            return resolveBubbleType(message, false);
        }

        // Reached when the message has no user, or a user whose id and inboxUserId are both 0;
        // such entries are shown as system messages.
        return 0;
    }

    /**
     * Checks run in a fixed priority: reported (others only), flash, sticker, giphy, photo, video,
     * audio, then text, and the first match wins. So an incoming sticker with a flashDuration
     * above 0 gets 13, not 15. Each own type is the incoming one plus 10, except reported, which
     * has no own type, so own reported messages fall through to the checks below it.
     */
    private int resolveBubbleType(InboxMessage message, boolean isOwn) {
        if (message == null) {
            return 3;
        }
        if (message.isReported && !isOwn) {
            return 17;
        }
        if (message.flashDuration > 0) {
            return isOwn
                    ? 23
                    : 13;
        }

        boolean isStickerType = "sticker".equals(message.messageType);
        boolean isGiphyType = "giphy".equals(message.messageType);

        if (isStickerType) {
            return isOwn
                    ? 25
                    : 15;
        }
        if (isGiphyType) {
            return isOwn
                    ? 26
                    : 16;
        }
        // Photo, video and audio types each need the attachment object plus either a local path or
        // a remote URL; an attachment with neither falls back to text.
        if (message.attachedPhoto != null && (!TextUtils.isEmpty(message.photoPath) || !TextUtils.isEmpty(message.attachedPhoto.photoUrl))) {
            return isOwn
                    ? 21
                    : 11;
        }
        if (message.attachedVideo != null && (!TextUtils.isEmpty(message.videoPath) || !TextUtils.isEmpty(message.attachedVideo.videoUrl))) {
            return isOwn
                    ? 22
                    : 12;
        }
        if (message.attachedAudio != null && (!TextUtils.isEmpty(message.audioPath) || !TextUtils.isEmpty(message.attachedAudio.audioUrl))) {
            return isOwn
                    ? 24
                    : 14;
        }

        return isOwn
                ? 20
                : 10;
    }

    /**
     * Scans forward from position. Empty items (3) are skipped and counted, the first message-type
     * item decides by comparing user.id, and a system item (0) also ends the run. It returns true
     * when the run ends here or only empty items follow, including at the last position, where
     * size and skipEmptySize are both 0. Example: [A1, empty, B1] at 0 skips one empty, then B1's
     * user differs, so true. View types and senders both come from the submitted list. Any
     * exception, such as a null user, gives false.
     */
    private boolean isLastOfSenderRun(InboxMessage message, int position, ArrayList messages) {
        try {
            boolean lastFollowUp = false;
            int size = getItemCount() - position - 1;
            int skipEmptySize = 0;
            for (int i = position + 1; i < getItemCount(); i++) {
                int viewType = getItemViewType(i);
                if (viewType == 3) {
                    skipEmptySize++;
                    continue;
                }
                if (InboxMessageBaseViewHolder.isMessageViewType(viewType)) {
                    if (message.user.id == getItem(i).user.id) {
                        lastFollowUp = false;
                        break;
                    } else {
                        lastFollowUp = true;
                        break;
                    }
                }

                if (viewType == 0
                        || getItemViewType(i) == 3 && i == getItemCount() - 1) {
                    lastFollowUp = true;
                    break;
                }
            }

            return lastFollowUp || size == skipEmptySize;
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Whether the next non-empty message comes from another user,
     * or only empty items follow this message.
     */
    private boolean isFollowedByOtherUser(InboxMessage message, int position, ArrayList messages) {
        // Uses resolveViewType on the list's own entries rather than getItemViewType, so it also
        // works on a list that was never submitted, such as previousMessages. A null entry or a
        // null user ends the scan with false unless only empty items followed. Example: [A1,
        // empty, empty] at 0 gives size 2 and skipEmptySize 2, so the result is true.
        int size = messages.size() - position - 1;
        int skipEmptySize = 0;
        boolean followedByOtherUser = false;
        for (int i = position + 1; i < messages.size(); i++) {
            InboxMessage inboxMessage = (InboxMessage) messages.get(i);
            if (inboxMessage != null && resolveViewType(inboxMessage) == 3) {
                skipEmptySize++;
                continue;
            }
            if (message.user != null && messages.get(i) != null && ((InboxMessage) messages.get(i)).user != null) {
                followedByOtherUser = message.user.id != ((InboxMessage) messages.get(i)).user.id;
            }
            break;
        }
        return followedByOtherUser || size == skipEmptySize;
    }

    /**
     * The loop runs only while the next item has a type accepted by
     * InboxMessageBaseViewHolder.isMessageViewType, and any such item returns true at once. So the
     * result is true exactly when the item right after position has such a type, and false
     * otherwise, including at the end of the list.
     */
    private boolean isFollowedByIncoming(int position) {
        for (int i = position + 1; i < messages.size() && InboxMessageBaseViewHolder.isMessageViewType(getItemViewType(i)); i++) {
            if (InboxMessageBaseViewHolder.isMessageViewType(getItemViewType(i)) || getItemViewType(i) == 0) {
                return true;
            }
            if (getItemViewType(i) == 3 && i == messages.size() - 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // getItem returns null for positions outside the submitted list, and any exception is
            // logged; both cases fall back to 0, the system type.
            InboxMessage message = getItem(position);
            if (message != null) {
                return resolveViewType(message);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Seen state is read once per bind from the conversation and passed to every holder type
        // that takes it.
        boolean showSeen = conversation.shouldShowSeen();
        boolean receiverSeen = conversation.hasReceiverSeen(currentUser.getInboxUserId());
        InboxMessage message = getItem(position);
        if (message != null) {
            int nextItemViewType = -1;
            // -1 marks the last item, which has no next view type.
            if (position < getItemCount() - 1) {
                nextItemViewType = getItemViewType(position + 1);
            }
            // Dispatches on the holder's own type, assigned when it was created, not on a fresh
            // resolveViewType. Incoming types receive isLastOfSenderRun; own types receive
            // isFollowedByIncoming after setSeenTimestamp.
            int itemViewType = viewHolder.getItemViewType();
            if (itemViewType == 10) {
                InboxLeftTypeTextViewHolder messageViewHolder = (InboxLeftTypeTextViewHolder) viewHolder;
                messageViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 15) {
                InboxLeftTypeStickerViewHolder stickerViewHolder = (InboxLeftTypeStickerViewHolder) viewHolder;
                stickerViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 16) {
                InboxLeftTypeGiphyViewHolder giphyViewHolder = (InboxLeftTypeGiphyViewHolder) viewHolder;
                giphyViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 13) {
                InboxLeftTypeFlashViewHolder flashViewHolder = (InboxLeftTypeFlashViewHolder) viewHolder;
                flashViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 23) {
                InboxRightTypeFlashViewHolder flashViewHolder = (InboxRightTypeFlashViewHolder) viewHolder;
                flashViewHolder.setSeenTimes(conversation.seenTimestamp);
                flashViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 20) {
                InboxRightTypeTextViewHolder messageViewHolder = (InboxRightTypeTextViewHolder) viewHolder;
                messageViewHolder.setSeenTimes(conversation.seenTimestamp);
                messageViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 25) {
                InboxRightTypeStickerViewHolder stickerViewHolder = (InboxRightTypeStickerViewHolder) viewHolder;
                stickerViewHolder.setSeenTimes(conversation.seenTimestamp);
                stickerViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 26) {
                InboxRightTypeGiphyViewHolder giphyViewHolder = (InboxRightTypeGiphyViewHolder) viewHolder;
                giphyViewHolder.setSeenTimes(conversation.seenTimestamp);
                giphyViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 11) {
                InboxLeftTypePhotoViewHolder photoViewHolder = (InboxLeftTypePhotoViewHolder) viewHolder;
                // Incoming photo and video holders bind through bindPhoto and bindVideo, which
                // also take receiverSeen.
                photoViewHolder.bindPhoto(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen, receiverSeen);
            } else if (itemViewType == 21) {
                InboxRightTypePhotoViewHolder photoViewHolder = (InboxRightTypePhotoViewHolder) viewHolder;
                photoViewHolder.setSeenTimes(conversation.seenTimestamp);
                photoViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 12) {
                InboxLeftTypeVideoViewHolder videoViewHolder = (InboxLeftTypeVideoViewHolder) viewHolder;
                videoViewHolder.bindVideo(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen, receiverSeen);
            } else if (itemViewType == 22) {
                InboxRightTypeVideoViewHolder videoViewHolder = (InboxRightTypeVideoViewHolder) viewHolder;
                videoViewHolder.setSeenTimes(conversation.seenTimestamp);
                videoViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 14) {
                InboxLeftTypeAudioViewHolder audioViewHolder = (InboxLeftTypeAudioViewHolder) viewHolder;
                audioViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 24) {
                InboxRightTypeAudioViewHolder audioViewHolder = (InboxRightTypeAudioViewHolder) viewHolder;
                audioViewHolder.setSeenTimes(conversation.seenTimestamp);
                audioViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isFollowedByIncoming(position), selectedMessages, showSeen);
            } else if (itemViewType == 17) {
                InboxLeftTypeReportedViewHolder reportedViewHolder = (InboxLeftTypeReportedViewHolder) viewHolder;
                reportedViewHolder.bindMessage(message, getItemCount(), nextItemViewType, isLastOfSenderRun(message, position, messages), selectedMessages, showSeen);
            } else if (itemViewType == 0) {
                InboxSystemMessageViewHolder systemViewHolder = (InboxSystemMessageViewHolder) viewHolder;
                systemViewHolder.bind(message, selectedMessages);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type that resolveViewType can return has a branch below.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            viewHolder = new InboxSystemMessageViewHolder(inflater.inflate(R.layout.view_system_message_item, parent, false), clickListener);
        } else if (viewType == 3) {
            viewHolder = new BasicViewHolder(inflater.inflate(R.layout.view_empty_item, parent, false));
        } else if (viewType == 10) {
            TextMessageViewHolder binding = new TextMessageViewHolder(inflater, parent, R.layout.view_left_message_text);
            viewHolder = new InboxLeftTypeTextViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 15) {
            InboxTypeStickerBinding binding = new InboxTypeStickerBinding(inflater, parent, R.layout.view_left_message_sticker);
            viewHolder = new InboxLeftTypeStickerViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 11) {
            InboxTypePhotoBinding binding = new InboxTypePhotoBinding(inflater, parent, R.layout.view_left_message_photo);
            viewHolder = new InboxLeftTypePhotoViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 12) {
            InboxTypeVideoBinding binding = new InboxTypeVideoBinding(inflater, parent, R.layout.view_left_message_video);
            viewHolder = new InboxLeftTypeVideoViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 16) {
            GifMessageViewHolder binding = new GifMessageViewHolder(inflater, parent, R.layout.view_left_message_giphy);
            viewHolder = new InboxLeftTypeGiphyViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 17) {
            TextMessageViewHolder binding = new TextMessageViewHolder(inflater, parent, R.layout.view_left_message_reported);
            // The reported holder receives neither a long-click nor a retry listener.
            viewHolder = new InboxLeftTypeReportedViewHolder(binding, clickListener, null, null, (Activity) context);
        } else if (viewType == 14) {
            InboxTypeAudioBinding binding = new InboxTypeAudioBinding(inflater, parent, R.layout.view_left_message_audio);
            // Both audio holders share the adapter's single AudioPlayer.
            viewHolder = new InboxLeftTypeAudioViewHolder(audioPlayer, binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 20) {
            TextMessageViewHolder binding = new TextMessageViewHolder(inflater, parent, R.layout.view_right_message_text);
            viewHolder = new InboxRightTypeTextViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 25) {
            InboxTypeStickerBinding binding = new InboxTypeStickerBinding(inflater, parent, R.layout.view_right_message_sticker);
            viewHolder = new InboxRightTypeStickerViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 21) {
            InboxTypePhotoBinding binding = new InboxTypePhotoBinding(inflater, parent, R.layout.view_right_message_photo);
            viewHolder = new InboxRightTypePhotoViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 22) {
            InboxTypeVideoBinding binding = new InboxTypeVideoBinding(inflater, parent, R.layout.view_right_message_video);
            viewHolder = new InboxRightTypeVideoViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 26) {
            GifMessageViewHolder binding = new GifMessageViewHolder(inflater, parent, R.layout.view_right_message_giphy);
            viewHolder = new InboxRightTypeGiphyViewHolder(binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 24) {
            InboxTypeAudioBinding binding = new InboxTypeAudioBinding(inflater, parent, R.layout.view_right_message_audio);
            viewHolder = new InboxRightTypeAudioViewHolder(audioPlayer, binding, clickListener, longClickListener, retryClickListener, (Activity) context);
        } else if (viewType == 23) {
            InboxRightTypeFlashBinding binding = new InboxRightTypeFlashBinding(inflater, parent, R.layout.view_right_message_flash);
            // Only the flash holders receive messageListener.
            viewHolder = new InboxRightTypeFlashViewHolder(binding, clickListener, longClickListener, retryClickListener, messageListener, (Activity) context);
        } else if (viewType == 13) {
            InboxLeftTypeFlashBinding binding = new InboxLeftTypeFlashBinding(inflater, parent, R.layout.view_left_message_flash);
            viewHolder = new InboxLeftTypeFlashViewHolder(binding, clickListener, longClickListener, retryClickListener, messageListener, (Activity) context);
        }

        return viewHolder;
    }


    /**
     * Scans the submitted list, not messages, so a message added to the conversation but not yet
     * submitted, or whose diff has not finished, gives -1.
     */
    public int findPositionById(long messageId) {
        for (int i = 0; i < getItemCount(); i++) {
            InboxMessage message = getItem(i);
            if (message != null && message.id == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public InboxMessage getItem(int position) {
        try {
            return super.getItem(position);
        } catch (Exception ignored) {
            return null;
        }
    }

    public void submitChangedMessages() {
        // Marks every incoming message that currently ends its sender's run, without comparing to
        // any earlier snapshot, then submits a copy. previousMessages is not updated, so a later
        // snapshotAndSubmit still compares against its own last snapshot.
        try {
            changedMessages.clear();
            Map incoming = buildMessageFlagMap(messages);
            Iterator i = incoming.keySet().iterator();
            while (i.hasNext()) {
                InboxMessage m = (InboxMessage) i.next();
                if (m != null && incoming.get(m) == Boolean.TRUE) {
                    changedMessages.add(m);
                }
            }

            // A new list object is needed because ListAdapter ignores a submitList call with the
            // list it already holds, and messages is changed in place.
            submitList(new ArrayList(messages));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public void submitIncomingMessages() {
        // Marks every message whose own inboxUserId differs from currentUser's, so all of them are
        // rebound. It reads m.inboxUserId, not m.user as isIncoming does.
        try {
            changedMessages.clear();
            Iterator i = messages.iterator();
            while (i.hasNext()) {
                InboxMessage m = (InboxMessage) i.next();
                if (m != null && m.inboxUserId != currentUser.getInboxUserId()) {
                    changedMessages.add(m);
                }
            }
            submitList(new ArrayList(messages));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Computes the change set against the previous snapshot, then submits a
     * snapshot of the current message list and keeps it for the next call.
     */
    public void snapshotAndSubmit() {
        // Must run before submitList, because the diff started there reads changedMessages. It
        // must also run before previousMessages is replaced, since it compares against the old
        // snapshot.
        computeChangedMessages();

        // Create ONE snapshot: submitted to the ListAdapter AND saved as
        // previousMessages for the next incremental diff.
        ArrayList snapshot = new ArrayList(messages);
        submitList(snapshot);

        previousMessages = snapshot;
    }

    /**
     * Callback sets passed to view holders when they are created; InboxSystemMessageViewHolder
     * receives only OnItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemAction(int position);

        void onItemRemove(int position);

        void onItemViewClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, boolean isMyMessage, boolean isSelected);

        void onItemLongClickSelect(View view, int position, boolean isMyMessage);
    }

    public interface OnItemRetryClickListener {
        void onRetryClick(InboxMessage retryMessage);
    }
}
