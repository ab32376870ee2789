/*
 * Shows a conversation's messages in a RecyclerView and gives each message a view type based on
 * its sender and content. The types are system, an empty loading row, or a left (received) or
 * right (sent by the current user) text, photo, video, audio, flash, sticker or GIF layout, plus a
 * reported layout for received messages. refreshMessages snapshots the conversation's live list.
 * It first records which messages' last-of-sender flag changed since the previous snapshot, then
 * submits the copy, and the diff callback reads that record to force those rows to rebind. During
 * binding, left holders learn whether the message ends its sender's run, and right holders learn
 * whether the next row is a message.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.User;

import app.audio.AudioPlayer;
import holders.LeftAudioMessageViewHolder;
import holders.LeftFlashMessageViewHolder;
import holders.LeftGifMessageViewHolder;
import holders.LeftPhotoMessageViewHolder;
import holders.LeftStickerMessageViewHolder;
import holders.LeftTextMessageViewHolder;
import holders.LeftVideoMessageViewHolder;
import holders.ReportedMessageViewHolder;
import holders.RightAudioMessageViewHolder;
import holders.RightFlashMessageViewHolder;
import holders.RightGifMessageViewHolder;
import holders.RightPhotoMessageViewHolder;
import holders.RightStickerMessageViewHolder;
import holders.RightTextMessageViewHolder;
import holders.RightVideoMessageViewHolder;
import util.MessageViewTypes;
import app.feed.ui.BasicViewHolder;
import app.feed.ui.InboxMessageViewHolder;
import ui.ReactionHandler;
import prefs.SessionManager;
import app.viewholder.AudioMessageViewHolder;
import viewholder.BaseMessageViewHolder;
import app.viewholder.FlashMessageItemViewHolder;
import app.viewholder.FlashMessageViewHolder;
import app.viewholder.GifMessageViewHolder;
import app.viewholder.PhotoMessageViewHolder;
import viewholder.StickerMessageViewHolder;
import app.viewholder.TextMessageViewHolder;
import viewholder.VideoMessageViewHolder;
import datetime.IsoDateFormat;
import network.request.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * As a ListAdapter, positions refer to the last submitted list; the messages field is read only
 * for snapshots and as one loop bound.
 */
public class MessageListAdapter extends ListAdapter<InboxMessage, RecyclerView.ViewHolder> {

    // View types
    private static final int SYSTEM = 0;
    /**
     * LOADING marks received media messages with a positive timestamp; they get an empty layout,
     * and the run checks below skip over them.
     */
    private static final int LOADING = 3;
    /**
     * Received layouts use 10 to 17 and sent layouts 20 to 26, each sent type sitting 10 above its
     * received twin; SYSTEM (0) is also the fallback for any failed lookup.
     */
    private static final int TEXT_LEFT = 10;
    private static final int PHOTO_LEFT = 11;
    private static final int VIDEO_LEFT = 12;
    private static final int FLASH_LEFT = 13;
    private static final int AUDIO_LEFT = 14;
    private static final int STICKER_LEFT = 15;
    private static final int GIF_LEFT = 16;
    private static final int TEXT_REPORTED_LEFT = 17;
    private static final int TEXT_RIGHT = 20;
    private static final int PHOTO_RIGHT = 21;
    private static final int VIDEO_RIGHT = 22;
    private static final int FLASH_RIGHT = 23;
    private static final int AUDIO_RIGHT = 24;
    private static final int STICKER_RIGHT = 25;
    private static final int GIF_RIGHT = 26;

    /**
     * The conversation's own list, kept by reference; edits to it reach the screen only when
     * refreshMessages next copies and submits it.
     */
    private final ArrayList<InboxMessage> messages;
    private final User currentUser;

    private final Context activity;
    private final LayoutInflater inflater;

    private final OnMessageActionListener listener;
    private final OnMessageClickListener messageActionListener;
    private final OnMediaActionListener mediaListener;
    private final ReactionHandler reactionHandler;
    private final AudioPlayer linkHandler;
    private final InboxConversation conversation;
    /**
     * The same list instance is handed to every bound holder.
     */
    private final ArrayList<Long> pendingIds = new ArrayList<>();

    /**
     * The copy submitted by the last refreshMessages call, null before the first one;
     * computeChangedMessages compares against it.
     */
    private ArrayList<InboxMessage> previousMessages;
    /**
     * This is static so the static MessageDiffCallback can read it. It is replaced with a new list
     * just before each submitList and is shared by every adapter instance.
     */
    private static volatile ArrayList<InboxMessage> changedMessages = new ArrayList<>();

    /**
     * Messages come from conversation.getMessages(), but the adapter starts empty until
     * refreshMessages submits a first list.
     */
    public MessageListAdapter(AudioPlayer audio, Activity activity,
            User currentUser,
            InboxConversation conversation, OnMessageActionListener listener,
            OnMediaActionListener mediaListener, ReactionHandler reactionHandler,
            OnMessageClickListener messageActionListener) {
        super(new MessageDiffCallback());
        this.activity = activity;
        this.currentUser = currentUser;
        this.conversation = conversation;
        this.messages = conversation.getMessages();
        this.listener = listener;
        this.mediaListener = mediaListener;
        this.messageActionListener = messageActionListener;
        this.inflater = LayoutInflater.from(activity);
        this.reactionHandler = reactionHandler;
        linkHandler = audio;
    }

    /**
     * Publishes, for the diff callback, every message whose buildReadStates flag differs between
     * the previous snapshot and the live list. A message missing from the previous map counts as
     * changed, because its null old state never equals the new one. On the first refresh, or if
     * something throws, finally still publishes an empty or partial list, so a list from an
     * earlier call is never left in place.
     */
    private void computeChangedMessages() {
        ArrayList<InboxMessage> changed = new ArrayList<>();
        try {
            if (previousMessages != null) {
                Map<InboxMessage, Boolean> previousReadStates = buildReadStates(previousMessages);
                Map<InboxMessage, Boolean> currentReadStates = buildReadStates(messages);

                // Example, all received and none loading: previous [A1, A2] has A2 true. If B1
                // arrives, A2 stays true and only the new B1 is published. If A3 arrives instead,
                // A2 turns false and A3 is new, so both are published.
                for (InboxMessage message : currentReadStates.keySet()) {
                    if (message != null) {
                        Boolean currentState = currentReadStates.get(message);
                        Boolean previousState = previousReadStates.get(message);
                        if (currentState != null && !currentState.equals(previousState)) {
                            changed.add(message);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        } finally {
            changedMessages = changed;
        }
    }

    /**
     * Parses a server timestamp and renders it with a leading space. A time less than 24 hours
     * (86,400,000 ms) old gets only the clock time, anything older also gets month and day. So an
     * hour-old message gets " hh:mm a", one 30 hours old gets " MMM dd, hh:mm a", and a future
     * time also counts as recent. A null or unparseable string lands in the catch and yields an
     * empty string.
     */
    public static String formatMessageTime(String time) {
        try {

            Date date1;
            // Any 'Z' in the string, not only a trailing one, routes it to IsoDateFormat; other
            // strings must carry an offset that the pattern's zone field accepts.
            if (time.contains("Z")) {
                IsoDateFormat format = new IsoDateFormat();
                date1 = format.parse(time);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                date1 = sdf.parse(time);
            }
            Calendar calendar = Calendar.getInstance();
            Date currentDate = new Date();
            currentDate.setTime(calendar.getTime().getTime());

            // A null parse result counts as 0, so the gap is the whole epoch time and the long
            // format is chosen.
            if (currentDate.getTime() - (date1 != null ? date1.getTime() : 0) >= (3600 * 24 * 1000)) {
                return (String) DateFormat.format(" MMM dd, hh:mm a", date1);
            } else {
                return (String) DateFormat.format(" hh:mm a", date1);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Maps each received message (per isValidMessage) to true when it is the list's final entry or
     * the last one before another sender's message, and to false otherwise; sent messages and
     * nulls get no entry. Example, all received and none loading: [A1, A2, B1] gives A1 false, A2
     * true, B1 true.
     */
    private Map<InboxMessage, Boolean> buildReadStates(ArrayList<InboxMessage> messages) {
        Map<InboxMessage, Boolean> readStateMap = new HashMap<>();
        if (messages != null) {
            int messageCount = messages.size();
            for (int i = 0; i < messageCount; i++) {
                InboxMessage message = messages.get(i);
                if (isValidMessage(message)) {
                    readStateMap.put(message, false);
                    // The final entry is settled directly, since there is nothing after it to
                    // scan.
                    if (i == messageCount - 1) {
                        readStateMap.put(message, true);
                    } else {
                        readStateMap.put(message, isLastOfSender(message, i, messages));
                    }
                }
            }
        }
        return readStateMap;
    }

    /**
     * Picks the side by inbox user id. A received message with a media id and a positive timestamp
     * becomes LOADING before its content is examined, so FLASH_LEFT is reached only for received
     * media messages whose timestamp is zero or less. A message with no sender, or a received one
     * whose sender's user id is 0, falls to SYSTEM (0).
     */
    private int computeViewType(InboxMessage message) {
        InboxUser sender = message.getSender();
        // This local boolean shadows the field; this.currentUser is the User object.
        boolean currentUser = sender != null && sender.getInboxUserId() == this.currentUser.getInboxUserId();
        if (message.getMediaId() > 0 && message.getTimestamp() > 0 && !currentUser) {
            return LOADING;
        } else if (currentUser) {
            return computeViewTypeForSide(message, true);
        } else if (sender != null && sender.getUserId() != 0) {
            return computeViewTypeForSide(message, false);
        } else {
            return 0;
        }
    }

    /**
     * Checks run in a fixed order and the first match wins. First comes reported (received only).
     * For messages without a media id the order is then sticker type, giphy type, photo, video,
     * audio and finally text, while any positive media id means flash. Example: a sticker-type
     * message that also carries a photo shows as a sticker, and a reported message sent by the
     * current user is drawn by its content type. The null branch is never hit from
     * computeViewType, which dereferences the message first.
     */
    private int computeViewTypeForSide(InboxMessage message, boolean isCurrentUser) {
        if (message == null) {
            return LOADING;
        } else if (message.isReported() && !isCurrentUser) {
            //if message is reported show message as reported
            return TEXT_REPORTED_LEFT;
        } else {
            if (message.getMediaId() <= 0) {
                //If message is sticker, show sticker type
                if ("sticker".equals(message.getType())) {
                    return isCurrentUser ? STICKER_RIGHT : STICKER_LEFT;
                    //If message is GIF, show GIF type
                } else if ("giphy".equals(message.getType())) {
                    return isCurrentUser ? GIF_RIGHT : GIF_LEFT;
                    // if message has a photo with a caption or URL, show photo left/right
                } else if (message.getPhoto() != null && (
                        !TextUtils.isEmpty(message.getPhotoCaption()) || !TextUtils.isEmpty(message.getPhoto().getUrl()))) {
                    return isCurrentUser ? PHOTO_RIGHT : PHOTO_LEFT;
                    // if message has a video with a caption or URL, show video left/right
                } else if (message.getVideo() != null && (
                        !TextUtils.isEmpty(message.getVideoCaption()) || !TextUtils.isEmpty(message.getVideo().getUrl()))) {
                    return isCurrentUser ? VIDEO_RIGHT : VIDEO_LEFT;
                    // if message has audio with a title or URL, show audio left/right
                } else if (message.getAudio() != null && (
                        !TextUtils.isEmpty(message.getAudioTitle()) || !TextUtils.isEmpty(message.getAudio().getUrl()))) {
                    return isCurrentUser ? AUDIO_RIGHT : AUDIO_LEFT;
                } else {
                    // else only text left/right
                    return isCurrentUser ? TEXT_RIGHT : TEXT_LEFT;
                }
                //If message has media, show flash left/right
            } else {
                return isCurrentUser ? FLASH_RIGHT : FLASH_LEFT;
            }
        }
    }

    /**
     * Tells a received row whether it ends its sender's run. The scan goes forward from position +
     * 1, counts LOADING rows in skipSent and stops at the first other row. A message type there
     * gives true only when its sender's user id differs; any non-message type gives true. Types
     * come from getItemViewType on the adapter's list, while senders come from the list passed in,
     * so callers pass a copy of getCurrentList to keep the indexes aligned.
     */
    private boolean isLastInRun(InboxMessage message, int position, ArrayList<InboxMessage> messages) {
        boolean isLastMessage = false;
        try {
            // contentPosition ends as the number of later rows. Example: position 3 of 6 rows
            // gives 2, and if rows 4 and 5 are both LOADING, skipSent reaches 2 and the check
            // below returns true.
            int contentPosition = messages.size() - position;
            int skipSent = 0;
            contentPosition--;
            for (int i = (position + 1); i < messages.size(); i++) {

                if (getItemViewType(i) != LOADING) {
                    if (MessageViewTypes.isMessageType(getItemViewType(i))) {
                        if (message.getSender().getUserId() != messages.get(i).getSender().getUserId()) {
                            isLastMessage = true;
                            break;
                        } else {
                            isLastMessage = false;
                            break;
                        }
                    } else if (!MessageViewTypes.isMessageType(getItemViewType(i)) || getItemViewType(i) == 0) {
                        isLastMessage = true;
                        break;
                    } else if (getItemViewType(i) == LOADING) {
                        if (i == messages.size() - 1) {
                            isLastMessage = true;
                            break;
                        }
                    }
                } else {
                    skipSent++;
                }
            }
            if (!isLastMessage) {
                isLastMessage = contentPosition == skipSent;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return isLastMessage;
    }

    /**
     * Same forward scan as isLastInRun, but over the given list and using computeViewType, so it
     * works on snapshots that have not been submitted yet. A null row or any non-LOADING row stops
     * the scan. The result is true only when both messages have senders and their user ids differ,
     * so a following null row or sender-less row leaves it false. When every later row is LOADING,
     * true comes from the skipped count matching.
     */
    private boolean isLastOfSender(InboxMessage message, int position, ArrayList<InboxMessage> messages) {
        boolean isLastAtSender = false;
        int contentPosition = messages.size() - position;
        int skipSent = 0;
        contentPosition--;
        int i;
        for (i = (position + 1); i < messages.size(); i++) {
            InboxMessage msg = messages.get(i);
            if (msg == null || computeViewType(msg) != LOADING) {
                if (message.getSender() != null && messages.get(i) != null
                        && messages.get(i).getSender() != null
                        && message.getSender().getUserId() != messages.get(i).getSender().getUserId()) {
                    isLastAtSender = true;
                }
                break;
            } else {
                skipSent++;
            }
        }
        if (!isLastAtSender) {
            isLastAtSender = contentPosition == skipSent;
        }
        return isLastAtSender;
    }

    /**
     * True only for a non-null message whose sender exists and whose inbox user id differs from
     * the session user's, so flag tracking covers received messages only. With no session user,
     * every message is excluded. It reads SessionManager, not the adapter's currentUser field.
     */
    private static boolean isValidMessage(InboxMessage message) {
        boolean isValidMessages = false;
        if (message != null) {
            //Received message
            if (message.getSender() != null && SessionManager.getInstance().getCurrentUser() != null
                    && message.getSender().getInboxUserId() != SessionManager.getInstance().getCurrentUser().getInboxUserId()) {
                isValidMessages = true;
            }

        }
        return isValidMessages;
    }

    private static class MessageDiffCallback extends DiffUtil.ItemCallback<InboxMessage> {

        @Override
        public boolean areContentsTheSame(@NonNull InboxMessage oldItem, @NonNull InboxMessage newItem) {
            // Rows whose flag just changed are reported as different even when they are equal, so
            // ListAdapter rebinds them and their run arguments are computed again. contains uses
            // equals, so any message equal to a listed one is affected too.
            if (changedMessages.contains(oldItem) || changedMessages.contains(newItem)) {
                return false;
            }
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull InboxMessage oldItem, @NonNull InboxMessage newItem) {
            // Row identity is the message id alone; two messages with the same id are treated as
            // the same row.
            return oldItem.getId() == newItem.getId();
        }
    }

    /**
     * The answer depends only on the row right after position. The loop runs only while that row
     * is a message type, and the first test inside repeats that check. So the result is true
     * exactly when position + 1 is below messages.size() and its view type is a message type per
     * MessageViewTypes; no senders are compared. The bound uses the live messages list, while the
     * types come from the submitted list.
     */
    private boolean isFollowedBySameSender(int position) {
        boolean isLastAtSender = true;
        for (int i = (position + 1); i < messages.size() && MessageViewTypes.isMessageType(getItemViewType(i)); i++) {
            if (MessageViewTypes.isMessageType(getItemViewType(i)) || getItemViewType(i) == 0
                    || getItemViewType(i) == LOADING && i == messages.size() - 1) {
                return isLastAtSender;
            }
        }
        isLastAtSender = false;
        return isLastAtSender;
    }

    /**
     * A missing item or any exception also yields 0, so such a row gets a system holder.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            InboxMessage message = getMessageAt(position);
            if (message != null) {
                return computeViewType(message);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return 0;
    }

    /**
     * Linear scan of the submitted list; it returns the first match, or -1 when no row has the id.
     */
    public int findPositionById(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            InboxMessage item = getMessageAt(i);
            if (item != null) {
                if (item.getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An out-of-range lookup is caught, logged and turned into null; onBindViewHolder then skips
     * the row and getItemViewType returns 0.
     */
    public InboxMessage getMessageAt(int position) {
        try {
            return super.getItem(position);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InboxMessage message = getMessageAt(position);
        if (message == null) {
            return;
        }

        // View type of the following row, or -1 for the last row; holders receive it together with
        // the item count.
        int lastViewType = -1;

        if (position < getItemCount() - 1)
            lastViewType = getItemViewType(position + 1);

        // The switch uses the type the holder was created with, so the cast matches; LOADING has
        // no case, so empty rows are never bound.
        switch (holder.getItemViewType()) {
            case SYSTEM:
                ((InboxMessageViewHolder) holder).bind(message, pendingIds);
                break;
            // Received rows get isLastInRun over a fresh copy of the current list, so its indexes
            // match getItemViewType.
            case TEXT_LEFT:
                ((LeftTextMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            // Sent rows get the conversation partner before bind and use isFollowedBySameSender
            // instead of a sender-run check.
            case TEXT_RIGHT:
                RightTextMessageViewHolder rightTextMessageViewHolder = (RightTextMessageViewHolder) holder;
                rightTextMessageViewHolder.setPartner(conversation.getPartner());
                rightTextMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case PHOTO_LEFT:
                ((LeftPhotoMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case PHOTO_RIGHT:
                RightPhotoMessageViewHolder rightPhotoMessageViewHolder = (RightPhotoMessageViewHolder) holder;
                rightPhotoMessageViewHolder.setPartner(conversation.getPartner());
                rightPhotoMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case VIDEO_LEFT:
                ((LeftVideoMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case VIDEO_RIGHT:
                RightVideoMessageViewHolder rightVideoMessageViewHolder = (RightVideoMessageViewHolder) holder;
                rightVideoMessageViewHolder.setPartner(conversation.getPartner());
                rightVideoMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case AUDIO_LEFT:
                ((LeftAudioMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case AUDIO_RIGHT:
                RightAudioMessageViewHolder rightAudioMessageViewHolder = (RightAudioMessageViewHolder) holder;
                rightAudioMessageViewHolder.setPartner(conversation.getPartner());
                rightAudioMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case FLASH_LEFT:
                ((LeftFlashMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case FLASH_RIGHT:
                RightFlashMessageViewHolder rightFlashMessageViewHolder = (RightFlashMessageViewHolder) holder;
                rightFlashMessageViewHolder.setPartner(conversation.getPartner());
                rightFlashMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case GIF_LEFT:
                ((LeftGifMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case GIF_RIGHT:
                RightGifMessageViewHolder rightGifMessageViewHolder = (RightGifMessageViewHolder) holder;
                rightGifMessageViewHolder.setPartner(conversation.getPartner());
                rightGifMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            case STICKER_LEFT:
                ((LeftStickerMessageViewHolder) holder).bind(message,
                        getItemCount(), lastViewType,
                        isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
            case STICKER_RIGHT:
                RightStickerMessageViewHolder rightStickerMessageViewHolder = (RightStickerMessageViewHolder) holder;
                rightStickerMessageViewHolder.setPartner(conversation.getPartner());
                rightStickerMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isFollowedBySameSender(position), pendingIds);
                break;
            // Reported rows are always received, so they follow the left-side pattern.
            case TEXT_REPORTED_LEFT:
                ReportedMessageViewHolder reportedMessageViewHolder = (ReportedMessageViewHolder) holder;
                reportedMessageViewHolder.bind(message, getItemCount(),
                        lastViewType, isLastInRun(message, position, new ArrayList<>(getCurrentList())), pendingIds);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type pairs a layout with its holder; the casts to Activity hold because the
        // constructor only accepts an Activity.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case SYSTEM:
                viewHolder = new InboxMessageViewHolder(
                        inflater.inflate(R.layout.view_system_message_item, parent, false), listener);
                break;
            case LOADING:
                viewHolder = new BasicViewHolder(
                        inflater.inflate(R.layout.view_empty_item, parent, false));
                break;
            case TEXT_LEFT:
                viewHolder = new LeftTextMessageViewHolder(
                        new BaseMessageViewHolder(inflater, parent, R.layout.view_left_message_text),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case TEXT_RIGHT:
                viewHolder = new RightTextMessageViewHolder(
                        new BaseMessageViewHolder(inflater, parent, R.layout.view_right_message_text),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case PHOTO_LEFT:
                viewHolder = new LeftPhotoMessageViewHolder(
                        new PhotoMessageViewHolder(inflater, parent, R.layout.view_left_message_photo),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case PHOTO_RIGHT:
                viewHolder = new RightPhotoMessageViewHolder(
                        new PhotoMessageViewHolder(inflater, parent, R.layout.view_right_message_photo),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case VIDEO_LEFT:
                viewHolder = new LeftVideoMessageViewHolder(
                        new VideoMessageViewHolder(inflater, parent, R.layout.view_left_message_video),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case VIDEO_RIGHT:
                viewHolder = new RightVideoMessageViewHolder(
                        new VideoMessageViewHolder(inflater, parent, R.layout.view_right_message_video),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case FLASH_LEFT:
                // Only the flash holders get the ReactionHandler; FLASH_LEFT wraps
                // FlashMessageViewHolder and FLASH_RIGHT wraps FlashMessageItemViewHolder.
                viewHolder = new LeftFlashMessageViewHolder(
                        new FlashMessageViewHolder(inflater, parent, R.layout.view_left_message_flash),
                        listener, mediaListener, messageActionListener, reactionHandler, (Activity) activity);
                break;
            case FLASH_RIGHT:
                viewHolder = new RightFlashMessageViewHolder(
                        new FlashMessageItemViewHolder(inflater, parent, R.layout.view_right_message_flash),
                        listener, mediaListener, messageActionListener, reactionHandler, (Activity) activity);
                break;
            case AUDIO_LEFT:
                // Both audio holders share the one AudioPlayer passed to the constructor.
                viewHolder = new LeftAudioMessageViewHolder(linkHandler,
                        new AudioMessageViewHolder(inflater, parent, R.layout.view_left_message_audio),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case AUDIO_RIGHT:
                viewHolder = new RightAudioMessageViewHolder(linkHandler,
                        new AudioMessageViewHolder(inflater, parent, R.layout.view_right_message_audio),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case GIF_LEFT:
                viewHolder = new LeftGifMessageViewHolder(
                        new GifMessageViewHolder(inflater, parent, R.layout.view_left_message_giphy),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case GIF_RIGHT:
                viewHolder = new RightGifMessageViewHolder(
                        new GifMessageViewHolder(inflater, parent, R.layout.view_right_message_giphy),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case STICKER_LEFT:
                viewHolder = new LeftStickerMessageViewHolder(
                        new StickerMessageViewHolder(inflater, parent, R.layout.view_left_message_sticker),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case STICKER_RIGHT:
                viewHolder = new RightStickerMessageViewHolder(
                        new StickerMessageViewHolder(inflater, parent, R.layout.view_right_message_sticker),
                        listener, mediaListener, messageActionListener, (Activity) activity);
                break;
            case TEXT_REPORTED_LEFT:
                // Reported rows get neither media nor message-click listeners.
                viewHolder = new ReportedMessageViewHolder(
                        new TextMessageViewHolder(inflater, parent, R.layout.view_left_message_reported),
                        listener, null, null, (Activity) activity);
                break;
        }

        return viewHolder;
    }

    /**
     * Call this after changing the conversation's list. Changed messages must be published before
     * submitList starts diffing, because the diff callback reads them. previousMessages moves to
     * the new copy only afterwards, so the next call compares against what was just submitted. A
     * fresh copy is needed because ListAdapter ignores a list instance it already holds.
     */
    public void refreshMessages() {
        computeChangedMessages();
        ArrayList<InboxMessage> updatedMessages = new ArrayList<>(messages);
        submitList(updatedMessages);
        previousMessages = updatedMessages;
    }

    public interface OnMessageClickListener {
        void onMessageClick(InboxMessage message);
    }

    /**
     * Passed to every holder except the empty LOADING one.
     */
    public interface OnMessageActionListener {
        void onItemClick(int position);

        void onItemLongClick(View view, int position);

        void onItemAction(int position);
    }

    /**
     * Passed to every left and right message holder except reported ones, which receive null.
     */
    public interface OnMediaActionListener {
        void onMediaClick(View view, int position, boolean isRead, boolean isReply);

        void onMediaLongClick(View view, int position, boolean isRead);
    }
}
