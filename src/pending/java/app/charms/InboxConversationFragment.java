/*
 * Runs one chat screen, whether the conversation already exists or the first message will create
 * it. The arguments are read in onCreate, then createContentView adds the input-bar and photo
 * child fragments and waits for the inbox service. Once the service arrives, the conversation is
 * loaded off the main thread and a can-send check is made. Its answer sets restriction and then
 * either builds the message adapter or fetches the conversation. The event handlers marked
 * ThreadMode.MAIN keep the list, the send rules and the panels current, and every list redraw is
 * merged into one posted refreshRunnable.
 */
package app.charms;

import stickers.StickerKeyboardFragment;

import app.dialog.AdCallbacks;
import app.dialog.OutOfCoinsDialog;
import app.dialog.VideoPlayerDialogFragment;
import app.user.ApiService;
import app.audio.AudioPlayer;
import app.audio.ExoAudioPlayer;
import app.gallery.GalleryAdapter;
import app.feed.ui.ConversationHost;
import app.countdown.EmailValidator;
import app.countdown.DialogUtils;
import app.countdown.GlideUtils;
import app.countdown.GuardedClickListener;
import app.countdown.FeedManager;
import app.countdown.TooltipHelper;
import app.binding.InboxConversationBinding;
import app.binding.LottieAvatarBinding;
import app.binding.BaseRemindedBinding;
import app.prefs.AppPrefs;
import app.prefs.PreferenceStore;
import app.prefs.SessionManager;
import adapters.EndlessScrollListener;
import adapters.IceBreakAdapter;
import app.chat.MessageListAdapter;
import home.AdFragment;
import config.ApiConfig;
import input.InputBarActionHandler;
import callbacks.ConversationLoadCallback;
import analytics.Analytics;
import network.request.ErrorLogger;
import network.request.KeyboardUtils;
import network.request.UriPathResolver;
import inbox.util.InboxUtils;
import rx.AppSchedulers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.HongKongSocial.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxGiphyContent;
import com.mingle.inbox.model.InboxMediaInfo;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxPhotoInfo;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetLatestMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxConversationSeenEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.services.InboxService;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.activities.verifyaccount.VerifyPhotoActivity;
import com.mingle.twine.fragments.dialog.report.MessageReportDialog;
import com.mingle.twine.fragments.dialog.report.ReportDialogFragment;
import com.mingle.twine.gallery.ui.MediaPreviewActivity;
import com.mingle.twine.gallery.ui.PhotoFragment;
import com.mingle.twine.models.AudioMessageModel;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.PlayerStateModel;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.PowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UnblockUserEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.BaseError;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.c0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ql.f0_2;

import retrofit2.HttpException;
import retrofit2.Response;

public class InboxConversationFragment extends AdFragment
        implements ConversationHost,
        StickerKeyboardFragment.InputBarListener,
        IceBreakAdapter.IceBreakListener,
        PhotoFragment.Listener {

    /**
     * Bundle keys shared by the two factory methods and onCreate. newInstance writes only the
     * conversation id and feed user, and newInstanceForUser writes the other four. onCreate falls
     * back to 0, null or false for any key that was never written.
     */
    private static final String ARG_CONVERSATION_ID = "conversation_id";
    private static final String ARG_FEED_USER = "friend_feed_user";
    private static final String ARG_DIRECT_AD = "is_direct_chat_by_ad";
    private static final String ARG_TARGET_USER_ID = "target_inbox_user_id";
    private static final String ARG_TARGET_NAME = "target_name";
    /**
     * Byte limits for attachments: 5 * 1024 * 1024 = 5,242,880 and 25 * 1024 * 1024 = 26,214,400.
     * The size toasts show the matching figures 5 and 25 as megabytes.
     */
    private static final long MAX_IMAGE_SIZE = 5 * 1024 * 1024;
    private static final long MAX_VIDEO_SIZE = 25 * 1024 * 1024;

    /**
     * Set in createContentView. Most methods use it without a null check, so they must only run
     * while the view exists.
     */
    private InboxConversationBinding binding;
    /**
     * Stays null until a conversation with a non-zero id is loaded. bindInboxService stores null
     * for the id-0 placeholder, and the send, build and refresh paths read null as "no
     * conversation yet, the next send is a first message".
     */
    private InboxConversation conversation;
    private MessageListAdapter messageAdapter;
    private IceBreakAdapter iceBreakAdapter;
    private AudioPlayer audioPlayer;

    private FeedUser feedUser;
    private String targetName;

    /**
     * Starts from the arguments. It is overwritten when a conversation is applied or when a first
     * send reports success, and onNewConversation compares against it to accept the matching
     * event.
     */
    private int conversationId;
    /**
     * Partner's inbox user id. It is used to look up an existing conversation and as the recipient
     * of sendFirstMessage while conversation is null.
     */
    private int targetInboxUserId;

    /**
     * Refreshed from the session in setupInputBar and bindInboxService. Until then canSendMessages
     * and isReplyAllowed both return false.
     */
    private User currentUser;
    /**
     * Both are resolved by the inbox service from conversation. bindInboxService finishes the
     * activity when a loaded conversation lacks either of them.
     */
    private InboxUser selfInboxUser;
    private InboxUser partnerInboxUser;

    /**
     * Latest send rules, taken from a can-send response or from the reason of a failed send. It is
     * null until one of these arrives, and while it is null refreshRestrictionUi does nothing and
     * isReplyAllowed is false.
     */
    private SendRestriction restriction;

    /**
     * Passed through to sendFirstMessage when no conversation exists yet.
     */
    private boolean isDirectChatByAd = false;
    private StickerInputBar inputBar;
    /**
     * Set when a load-more page comes back empty. Together with hasMore it gates maybeLoadMore, so
     * loading older messages stops for good after one empty page.
     */
    private boolean noMoreMessages = false;
    /**
     * Copied from each latest-messages and more-messages event, failed ones included.
     */
    private boolean hasMore = false;
    /**
     * True from the start of an ice-break slide until the message list animation ends. It stops a
     * second toggle from starting halfway through a slide.
     */
    private boolean isAnimating = false;

    private EndlessScrollListener loadMoreScrollListener;
    private VideoPlayerDialogFragment dialogFragment;
    private PhotoFragment photoFragment;
    /**
     * Posts refreshRunnable and the delayed media-row refresh. It uses the looper of the thread
     * that constructs the fragment.
     */
    private final Handler handler5 = new Handler();

    /**
     * Message id of the partner's seen mark at the last refresh, or 0 when unknown. The seen event
     * uses it to redraw the row that loses the mark as well as the row that gains it.
     */
    private long lastSeenTime = 0;

    /**
     * When the list can no longer scroll down, the "new message" button is hidden with INVISIBLE.
     * Because updateJumpButton only acts while that button is not VISIBLE, hiding it first lets
     * the scroll-down button be recomputed in the same pass.
     */
    private final RecyclerView.OnScrollListener recyclerScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int i, int dy) {
                    super.onScrolled(recyclerView, i, dy);
                    if (!recyclerView.canScrollVertically(1)) {
                        binding.newMessageButton.setVisibility(View.INVISIBLE);
                    }
                    updateJumpButton();
                }
            };

    /**
     * Feeds loadMoreScrollListener a zero-delta scroll after every layout change. This way it also
     * gets a call when rows change the layout without any user scroll, and it is a no-op before
     * setupListeners creates that listener.
     */
    private final View.OnLayoutChangeListener layoutChangeListener =
            (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (loadMoreScrollListener != null) {
                    if (binding != null) {
                        loadMoreScrollListener.onScrolled(binding.messageList, 0, 0);
                    }
                }
            };

    /**
     * Row callbacks: a long press opens the sender's profile, a tap may jump to the Meet screen,
     * and the action control starts the report flow.
     */
    private final MessageListAdapter.OnMessageActionListener messageActionListener =
            new MessageListAdapter.OnMessageActionListener() {
                @Override
                public void onItemLongClick(View v, int position) {
                    if (messageAdapter != null) {
                        InboxMessage message = messageAdapter.getMessageAt(position);
                        if (message != null && message.getSender() != null) {
                            openUserProfile(message.getSender());
                        }
                    }
                }

                @Override
                public void onItemClick(int position) {
                    withActivity(activity -> showMatchedMeet(position, activity));
                }

                @Override
                public void onItemAction(int position) {
                    withActivity(activity -> showFlagMessageDialog(position, activity));
                }

                // The tapped row is redrawn first. Only messages with isOpenMeet then launch
                // MainActivity. CLEAR_TOP with SINGLE_TOP brings an existing instance to the front
                // instead of stacking a new one, and an OpenMeetEvent is passed on.
                private void showMatchedMeet(int position, FragmentActivity activity) {
                    if (messageAdapter != null) {
                        messageAdapter.notifyItemChanged(position);
                        InboxMessage message = messageAdapter.getMessageAt(position);
                        if (message != null && message.isOpenMeet()) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("source", InboxConversationFragment.class.getSimpleName());
                            startActivity(intent);
                            em.c_2.d().m(new OpenMeetEvent());
                        }
                    }
                }

                // Needs feedUser for the reported user's inbox id. With no feedUser nothing
                // happens, and a message already flagged only shows a toast.
                private void showFlagMessageDialog(int position, FragmentActivity activity) {
                    if (messageAdapter != null && feedUser != null) {
                        InboxMessage message = messageAdapter.getMessageAt(position);
                        if (message != null) {
                            if (!message.isReported()) {
                                MessageReportDialog.show(activity,
                                        message.getId(),
                                        feedUser.getInboxUserId(),
                                        reportId -> onMessageReported(message, reportId));
                            } else {
                                Toast.makeText(
                                        requireContext(),
                                        R.string.flag_message_already,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                }

                // Marks the message reported, then redraws it at its index in the conversation
                // list, which is skipped when indexOf returns -1. It then offers to report the
                // whole user unless the session already holds a report for feedUser. Any exception
                // is printed and dropped, so the report callback never throws.
                private void onMessageReported(InboxMessage message, long reportId) {
                    try {
                        message.setReported(true);
                        int messagePosition = conversation.getMessages().indexOf(message);
                        if (messagePosition != -1) {
                            messageAdapter.notifyItemChanged(messagePosition);
                        }
                        if (!SessionManager.getInstance().hasReported(feedUser)) {
                            DialogUtils.showConfirmDialog(getContext(), "",
                                    getString(R.string.flag_report_this_user_also),
                                    (view1) -> showReportDialog(view1),
                                    null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The dialog click is ignored. The report uses feedUser's id, name and inbox id,
                // so feedUser must still be set when the user confirms.
                private void showReportDialog(View view) {
                    ReportDialogFragment.show(requireContext(),
                            feedUser.getId(),
                            feedUser.getName(),
                            feedUser.getInboxUserId());
                }
            };

    /**
     * Media tap and long-press callbacks from the adapter. A tap opens a menu, and a long press
     * opens a full-screen viewer.
     */
    private final MessageListAdapter.OnMediaActionListener messageSelectListener =
            new MessageListAdapter.OnMediaActionListener() {
                @Override
                public void onMediaClick(
                        View v, int position, boolean isText, boolean containCopy) {
                    withActivity(activity -> showMediaMenu(position, isText, containCopy, activity));
                }

                // The menu is chosen from the two flags. Text with containCopy offers Copy and
                // Delete, and text alone offers Copy. Non-text with containCopy goes straight to
                // the delete confirmation, and with neither flag nothing opens.
                private void showMediaMenu(
                        int position, boolean isText, boolean containCopy, FragmentActivity activity) {
                    InboxMessage message = messageAdapter.getMessageAt(position);
                    if (message != null) {
                        if (isText && containCopy) {
                            String[] menu = {
                                    getString(R.string.tw_copy),
                                    getString(R.string.tw_delete)
                            };
                            showMessageMenu(activity, message, menu);
                        } else if (isText) {
                            String[] menu = {getString(R.string.tw_copy)};
                            showMessageMenu(activity, message, menu);
                        } else if (containCopy) {
                            confirmDeleteMessage(activity, message);
                        }
                    }
                }

                // Picks one viewer by fixed priority: giphy URL, then text not containing
                // "Sticker", then a photo whose content type is not "sticker", then audio, video,
                // and finally a sticker URL. The first match wins, so a message with both text and
                // a photo opens as text.
                @Override
                public void onMediaLongClick(View v, int position, boolean containCopy) {
                    InboxService service = TwineApplication.getInstance().getInboxService();
                    InboxMessage message = null;
                    if (messageAdapter != null) {
                        message = messageAdapter.getMessageAt(position);
                    }

                    if (service != null && message != null) {
                        // Cleared first so a message that matches no branch shows nothing. It also
                        // keeps a stale dialog from blocking refreshMessageAt.
                        dialogFragment = null;
                        if (message.getGiphyContent() != null && !TextUtils.isEmpty(message.getGiphyContent().getUrl())) {
                            dialogFragment =
                                    VideoPlayerDialogFragment.newPhotoInstance(message.getGiphyContent().getUrl());
                        } else if (!TextUtils.isEmpty(message.getText())
                                && !message.getText().contains("Sticker")) {
                            dialogFragment =
                                    VideoPlayerDialogFragment.newTextInstance(message.getText());
                        } else if (message.getPhotoInfo() != null
                                && (!TextUtils.isEmpty(message.getPhotoPath())
                                || !TextUtils.isEmpty(message.getPhotoInfo().getUrl()))
                                && !("sticker".equals(message.getContentType()))) {
                            String photoUrl = message.getPhotoInfo().getUrl();
                            if (message.isLocal()
                                    && message.getPhotoPath() != null
                                    && !TextUtils.isEmpty(message.getPhotoPath())
                                    && new File(message.getPhotoPath()).exists()) {
                                photoUrl = "file://" + message.getPhotoPath();
                            }
                            dialogFragment =
                                    VideoPlayerDialogFragment.newPhotoInstance(photoUrl);
                        } else if (message.getAudioInfo() != null
                                && (!TextUtils.isEmpty(message.getAudioPath())
                                || !TextUtils.isEmpty(message.getAudioInfo().getUrl()))) {
                            String audioUrl = message.getAudioInfo().getUrl();
                            if (message.isLocal()
                                    && !TextUtils.isEmpty(message.getAudioPath())
                                    && new File(message.getAudioPath()).exists()) {
                                audioUrl = message.getAudioPath();
                            }
                            dialogFragment = VideoPlayerDialogFragment.newAudioInstance(audioUrl, position);
                        } else if (message.getVideoInfo() != null
                                && (!TextUtils.isEmpty(message.getVideoPath())
                                || !TextUtils.isEmpty(message.getVideoInfo().getThumbnailUrl()))) {
                            String videoUrl = message.getVideoInfo().getVideoUrl();
                            String imgUrl = message.getVideoInfo().getThumbnailUrl();
                            if (message.isLocal()
                                    && !TextUtils.isEmpty(message.getVideoPath())
                                    && new File(message.getVideoPath()).exists()) {
                                // For a local video the same file path serves as both the video
                                // source and the thumbnail image.
                                videoUrl = message.getVideoPath();
                                imgUrl = message.getVideoPath();
                            }
                            dialogFragment = VideoPlayerDialogFragment.newVideoInstance(
                                    message.getMessageKey(),
                                    message.getId(),
                                    videoUrl,
                                    imgUrl);
                        } else if (!TextUtils.isEmpty(message.getStickerUrl())) {
                            dialogFragment =
                                    VideoPlayerDialogFragment.newPhotoInstance(message.getStickerUrl());
                        }

                        if (dialogFragment != null) {
                            // message is reassigned above, so it is not effectively final and
                            // cannot be captured by the lambda. This final copy is captured
                            // instead.
                            InboxMessage selectedMessage = message;
                            dialogFragment.setDismissCallback(() -> onMediaDismissed(containCopy, selectedMessage, position));
                            dialogFragment.show(getParentFragmentManager(), VideoPlayerDialogFragment.class.getSimpleName());
                        }
                    }
                }

                // Only when containCopy is set is the message marked viewed. The row is then
                // redrawn 1000 ms later through refreshMessageAt, which skips the redraw if the
                // list is mid-layout or another media dialog is visible.
                private void onMediaDismissed(boolean containCopy, InboxMessage message, int position) {
                    if (containCopy) {
                        queueMessage(message);
                        handler5.postDelayed(() -> refreshMediaItem(position), 1000);
                    }
                }

                private void refreshMediaItem(int position) {
                    refreshMessageAt(position);
                }
            };

    /**
     * Adapter clicks that hand back a message are sent as-is through the inbox service, using the
     * current conversation.
     */
    private final MessageListAdapter.OnMessageClickListener messageLongPressListener =
            this::sendMessage;

    /**
     * Receives every action from the sticker input bar. It is installed on the bar in
     * setupInputBar.
     */
    private final InputBarActionHandler inputBarListener =
            new InputBarActionHandler() {

                @Override
                public void onInputError(String error) {
                    withActivity(activity -> showToast(error, activity));
                }

                // Builds the message, sends it and clears the input. The photo panel is closed
                // only for photo and video sends, because those come from that panel.
                @Override
                public void onInputSubmitted(InputBarData data) {
                    if (data != null) {
                        InboxMessage message = buildInputMessage(data);
                        sendComposedMessage(message);
                        clearInput();
                        if (InputBarData.Type.PHOTO == data.getType()
                                || InputBarData.Type.VIDEO == data.getType()) {
                            closePhotoFragment();
                        }
                    }
                }

                // Asks only to hide the panel (show = false) and returns whether it was visible
                // just before, so the bar can tell whether the toggle consumed the action.
                @Override
                public boolean onPhotoPanelToggled() {
                    if (getActivity() != null) {
                        return togglePhotoFragment(getActivity(), false);
                    }
                    return false;
                }

                // A giphy item without image data gives null. In that case nothing is sent and the
                // typed input is kept.
                @Override
                public void onGiphySelected(GiphyData giphyMessage) {
                    InboxMessage inboxMessage = buildGiphyMessage(giphyMessage);
                    if (inboxMessage != null) {
                        sendComposedMessage(inboxMessage);
                        clearInput();
                        Analytics.trackMessageSent("giphy");
                    }
                }

                @Override
                public void onAutoDeleteTooltipRequested(View anchor) {
                    withActivity(activity -> onCanSendCheck(anchor, activity));
                }

                @Override
                public void onCameraRequested() {
                    withActivity(activity -> requestCamera(activity));
                }

                @Override
                public void onPhotoPanelRequested() {
                    withActivity(activity -> openPhotoPanel(activity));
                }

                @Override
                public void onInputCleared() {}

                // When a panel opens over a visible ice-break strip, the strip is collapsed. When
                // the panel closes, input state is recomputed, but only once an ice-break adapter
                // exists. The overlay always follows the panel's visibility.
                @Override
                public void onPanelVisibilityChanged(boolean visible) {
                    if (visible && binding.iceBreakContainer.getVisibility() == View.VISIBLE) {
                        resetPanels();
                    } else if (!visible && iceBreakAdapter != null) {
                        refreshInputState();
                        updateHelperButton();
                        updateAutoDelete();
                    }
                    binding.inputPanelOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                private void showToast(String error, FragmentActivity activity) {
                    Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                }

                // Requires the host to be InboxConversationActivity, since the cast throws
                // ClassCastException otherwise. canSendMessages is passed along with the request.
                private void requestCamera(FragmentActivity activity) {
                    ((InboxConversationActivity) activity)
                            .openCamera(InboxConversationFragment.this, canSendMessages());
                }

                // Ignored while the host activity is in the middle of a permission request.
                private void openPhotoPanel(FragmentActivity activity) {
                    if (!((BaseTwineActivity) activity).isRequestingPermission()) {
                        togglePhotoFragment(activity, true);
                    }
                }

                // The auto-delete tooltip appears at most once. The preference is cleared right
                // after showing, and only users who can send messages see it.
                private void onCanSendCheck(View view, FragmentActivity activity) {
                    if (AppPrefs.getInstance().shouldShowAutoDeleteTooltip(activity) && canSendMessages()) {
                        TooltipHelper.create(activity, view, null).show();
                        AppPrefs.getInstance().setShowAutoDeleteTooltip(activity, false);
                    }
                }
            };

    /**
     * Redraws the message list only while the fragment is added, not detached or removing, the
     * activity is not finishing, and both binding and adapter exist. If RecyclerView is computing
     * a layout it reposts itself, because adapter changes during layout throw
     * IllegalStateException.
     */
    private final Runnable refreshRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null
                            && !getActivity().isFinishing()
                            && isAdded()
                            && !isDetached()
                            && !isRemoving()
                            && binding != null
                            && messageAdapter != null) {
                        if (!binding.messageList.isComputingLayout()) {
                            messageAdapter.refreshMessages();
                            refreshPartnerPhoto();
                        } else {
                            scheduleRefresh();
                        }
                    }
                }
            };

    /**
     * Dispatches by view identity, so each button must be registered with this same listener in
     * setupListeners or createContentView.
     */
    private final GuardedClickListener clickListener =
            new GuardedClickListener(300) {
                @Override
                public void onValidClick(@Nullable View v) {
                    if (v == binding.unblockButton) {
                        withActivity(activity -> unblockUser(activity));
                    } else if (v == binding.newMessageButton || v == binding.scrollDownButton) {
                        scrollToBottom();
                    } else if (v == binding.readReceiptButton) {
                        withActivity(activity -> openReadReceiptSettings(activity));
                    } else if (v == binding.verifyPhotoLayout) {
                        Analytics.trackVerifyTapped();
                        withActivity(activity -> openVerifyPhoto(activity));
                    } else if (v == binding.sayHiButton) {
                        onSayHiClicked(feedUser);
                    }
                }

                // Requires both a conversation and a partner. The unblock result comes back as an
                // UnblockUserEvent, which reruns the blocked check.
                private void unblockUser(FragmentActivity activity) {
                    if (conversation != null && partnerInboxUser != null) {
                        BaseTwineActivity hostActivity = (BaseTwineActivity) activity;
                        hostActivity.trackUnblock(partnerInboxUser.getUserId());
                        hostActivity.unblockUser(partnerInboxUser.getUserId(), partnerInboxUser.getInboxUserId());
                    }
                }

                private void openReadReceiptSettings(FragmentActivity activity) {
                    Intent intent =
                            PowerAccountActivity.newIntent(activity, "read_receipt");
                    startActivity(intent);
                }

                private void openVerifyPhoto(FragmentActivity activity) {
                    startActivity(VerifyPhotoActivity.newIntent(
                            activity, VerifyPhotoActivity.FromScreen.CONVERSATION));
                }
            };

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, as registerForActivityResult requires. Results from onIntent and from the media
     * preview both come back to onPhotoPicked.
     */
    private final ActivityResultLauncher<Intent> photoPickerLauncher =
            registerForActivityResult(new e.c_2(), activityResult -> onPhotoPicked(activityResult));

    /**
     * Used by onCanSendResult when no conversation exists yet. Both outcomes hop to the UI thread
     * with runOnUiThread, whatever thread the service calls back on.
     */
    private final ConversationLoadCallback conversationLoadCallback =
            new ConversationLoadCallback() {
                @Override
                public void onConversationLoaded(InboxConversation conv) {
                    withActivity(activity -> applyLoadedConversationOnUiThread(conv, activity));
                }

                private void applyLoadedConversationOnUiThread(InboxConversation conv, FragmentActivity activity) {
                    activity.runOnUiThread(() -> applyLoadedConversation(activity, conv));
                }

                // Repeats the success path of bindInboxService for a conversation fetched from the
                // server. It stores the conversation and its id, resolves both participants,
                // builds the adapter, shows the list and reruns the blocked check.
                private void applyLoadedConversation(FragmentActivity activity, InboxConversation conv) {
                    ((BaseTwineActivity) activity).hideLoading();
                    conversation = conv;
                    conversationId = conversation.getId();
                    InboxService service = TwineApplication.getInstance().getInboxService();
                    if (service != null) {
                        selfInboxUser = service.getSelfUser(conversation);
                        partnerInboxUser = service.getPartnerUser(conversation);
                    }
                    setupConversation();
                    binding.messageList.setVisibility(View.VISIBLE);
                    refreshView();
                }

                @Override
                public void onError(Throwable throwable) {
                    withActivity(activity -> handleLoadFailureOnUiThread(activity));
                }

                private void handleLoadFailureOnUiThread(FragmentActivity activity) {
                    activity.runOnUiThread(() -> handleLoadFailure(activity));
                }

                // Even with no conversation, the notices, input state and helper buttons are
                // refreshed from restriction. That lets the screen still offer a first message.
                private void handleLoadFailure(FragmentActivity activity) {
                    ((BaseTwineActivity) activity).hideLoading();
                    refreshRestrictionUi();
                    refreshInputState();
                    updateHelperButton();
                    updateAutoDelete();
                    refreshView();
                }
            };

    /**
     * Opens an existing conversation by id. The partner is found later from the stored
     * conversation.
     */
    public static InboxConversationFragment newInstance(int conversationId, FeedUser feedUser) {
        InboxConversationFragment fragment = new InboxConversationFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_CONVERSATION_ID, conversationId);
        args.putSerializable(ARG_FEED_USER, feedUser);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Opens a chat with a user by inbox user id. If no stored conversation with that user exists,
     * the first send creates one through sendFirstMessage.
     */
    public static InboxConversationFragment newInstanceForUser(int otherUserId,
                                                               String otherName,
                                                               FeedUser user,
                                                               boolean directChatByAd) {
        InboxConversationFragment fragment = new InboxConversationFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TARGET_USER_ID, otherUserId);
        args.putString(ARG_TARGET_NAME, otherName);
        args.putSerializable(ARG_FEED_USER, user);
        args.putBoolean(ARG_DIRECT_AD, directChatByAd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only selections with a thumbnail open the preview. Anything else is ignored.
     */
    @Override
    public void onMediaSelected(@NotNull GalleryAdapter.SelectionEvent event) {
        if (event.item != null && event.item.thumbnail != null) {
            withActivity(activity -> openMediaPreview(event, activity));
        }
    }

    /**
     * Builds a local text message from the chosen ice-break content. The sender comes from
     * currentUser when a conversation exists, otherwise from the session user. After sending, the
     * strip is collapsed and the list offset left by the slide animation is reset.
     */
    @Override
    public void onIceBreakSelected(@NotNull IceBreakMessage iceBreak, String content) {
        InboxMessage message = new InboxMessage();

        if (conversation != null) {
            message.setConversationId(conversation.getId());
            if (currentUser != null) {
                message.setSenderId(currentUser.getInboxUserId());
            }
            message.setSender(selfInboxUser);
        } else {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) message.setSenderId(user.getInboxUserId());
        }

        message.setLocal(true);
        message.setText(content);
        sendComposedMessage(message);

        Analytics.trackIceBreakSent(iceBreak.getId());

        resetPanels();
        binding.messageList.setTranslationY(0f);
    }

    /**
     * Only the first attached bar is configured. Later attachments are ignored, so listeners and
     * colors are never installed twice.
     */
    @Override
    public void onInputBarAttached(StickerInputBar inputBar) {
        if (this.inputBar == null) {
            withActivity(activity -> setupInputBar(inputBar, activity));
        }
    }

    /**
     * Order matters here. The audio player must exist before setupAdapter hands it to the adapter.
     * The input-bar fragment is committed, the photo fragment is added hidden, and only then does
     * the wait for the inbox service start.
     */
    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {

        if (getContext() != null) {
            audioPlayer = new ExoAudioPlayer(getContext());
        }

        binding = InboxConversationBinding.inflate(inflater, container, false);

        setupInputBarFragment();
        setupPhotoFragment();
        setupConversationUi();

        binding.verifyPhotoLayout.setOnClickListener(clickListener);

        return binding.getRoot();
    }

    /**
     * Skipped while the list is mid-layout or a media dialog is visible. A skipped redraw is not
     * retried here.
     */
    public void refreshMessageAt(int position) {
        if (!binding.messageList.isComputingLayout()) {
            if (dialogFragment == null || !dialogFragment.isVisible()) {
                notifyMessageChanged(position);
            }
        }
    }

    /**
     * Refreshes the notices at once, because refreshRestrictionUi only works while feedUser is
     * set.
     */
    public void setFeedUser(FeedUser feedUser) {
        this.feedUser = feedUser;
        refreshRestrictionUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            conversationId = args.getInt(ARG_CONVERSATION_ID, 0);
            targetInboxUserId = args.getInt(ARG_TARGET_USER_ID, 0);
            targetName = args.getString(ARG_TARGET_NAME);
            feedUser = (FeedUser) args.getSerializable(ARG_FEED_USER);
            isDirectChatByAd = args.getBoolean(ARG_DIRECT_AD);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Releases the audio player, drops any pending list refresh and detaches the layout listener
     * before the view goes away.
     */
    @Override
    public void onDestroyView() {
        audioPlayer.release();
        handler5.removeCallbacks(refreshRunnable);
        if (binding != null) {
            binding.messageList.removeOnLayoutChangeListener(layoutChangeListener);
        }

        super.onDestroyView();
    }

    /**
     * After an account upgrade, reminder reasons are removed, but only for non-basic users. Every
     * piece of restriction-dependent UI is then recomputed.
     */
    @Override
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(PowerAccountUpdatedEvent event) {
        if (restriction != null) {
            restriction.clearReminders(currentUser);
        }
        refreshRestrictionUi();
        refreshInputState();
        updateAutoDelete();
        updateHelperButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reruns the blocked check and marks unread messages as seen each time the screen returns
        // to the foreground.
        refreshView();
        markReadIfNeeded();
    }

    /**
     * Saves and syncs the conversation on stop, and only when it reports changes.
     */
    @Override
    public void onStop() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && conversation != null && conversation.hasChanges()) {
            service.saveConversation(conversation);
            service.syncConversation(conversation);
        }
        super.onStop();
    }

    public StickerInputBar getInputBar() {
        return inputBar;
    }

    /**
     * Goes through the same path as a camera request, so clearing media reopens the camera.
     */
    @Override
    public void onClearMedia() {
        inputBarListener.onCameraRequested();
    }

    /**
     * Returns true only when a visible panel was dismissed, so a caller can tell whether anything
     * was closed.
     */
    public boolean closePhotoFragment() {
        if (photoFragment != null && photoFragment.isAdded() && !photoFragment.isPanelHidden()) {
            photoFragment.dismissPhotoPanel();
            return true;
        }
        return false;
    }

    /**
     * Acts only while replying is blocked and the event carries an approved verification. It
     * removes the verified-partner reason and recomputes the UI.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(VerificationPhotoEvent event) {
        if (!isReplyAllowed() && event.getVerification() != null && event.getVerification().isApproved()) {
            if (restriction != null) {
                restriction.clearVerifiedRequirement();
            }
            refreshRestrictionUi();
            refreshInputState();
            updateAutoDelete();
            updateHelperButton();
        }
    }

    /**
     * Answer to the checkCanSendMessage call made in bindInboxService.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxCanSendMessageEvent event) {
        onCanSendResult(event.getUserId(), event.getResponse(), event.getError());
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxSendMessageEvent event) {
        withActivity(activity -> onSendMessageEvent(event, activity));
    }

    /**
     * Handles only successful deletes in this conversation. No refresh is scheduled if the list is
     * mid-layout at that moment.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxDeleteMessageEvent event) {
        if (conversation != null
                && event.getConversationId() == conversation.getId()
                && event.getStatus().equalsIgnoreCase("success")) {

            if (!binding.messageList.isComputingLayout()) {
                scheduleRefresh();
            }

            updateHelperButton();
            refreshInputState();
            updateAutoDelete();
        }
    }

    /**
     * Handles a new message in this conversation. It marks the conversation read only while the
     * app is in the foreground, then schedules a redraw. It also decides, once the new row
     * appears, whether to follow it down or to show the new-message button.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageCreatedEvent event) {
        if (conversation == null || event.getConversationId() != conversation.getId()) {
            return;
        }

        if (InboxUtils.hasUnreadMessages(conversation)) {
            if (TwineApplication.getInstance().isAppInForeground()) {
                markConversationRead();
                conversation.setRead(true);
            }
        }

        if (!binding.messageList.isComputingLayout()) {
            scheduleRefresh();
        }
        // leftSpace is taken from two layout-manager values read before the refresh. For example,
        // 20 and 18 give 2, which is at most 3, so the list scrolls. 20 and 10 give 10, so the
        // button is shown instead.
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.messageList.getLayoutManager();
        if (layoutManager != null) {
            int visibleEnd = layoutManager.k0();
            int lastItem = layoutManager.p2();
            int leftSpace = visibleEnd - lastItem;
            int itemCount = messageAdapter.getItemCount();
            // The listener stays registered until the item count passes the count captured here,
            // then removes itself. It returns true on every frame so drawing is never cancelled.
            binding.messageList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (messageAdapter.getItemCount() > itemCount) {
                        binding.messageList.getViewTreeObserver().removeOnPreDrawListener(this);
                        // While a media dialog is open, the list is not moved and only the button
                        // signals the new message.
                        if (dialogFragment != null && dialogFragment.isVisible()) {
                            binding.newMessageButton.setVisibility(View.VISIBLE);
                            binding.scrollDownButton.setVisibility(View.GONE);
                        } else {
                            if (leftSpace <= 3) {
                                if (binding.messageList.canScrollVertically(1)) {
                                    binding.messageList.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                                }
                            } else {
                                binding.scrollDownButton.setVisibility(View.GONE);
                                binding.newMessageButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return true;
                }
            });
        }
        updateHelperButton();
        refreshInputState();
        updateAutoDelete();

        // A reply, or a reply to a sent reminder, unlocks the chat once the match system message
        // is present. needsReply is read before clearReplyReminders removes that reason. If the
        // user was waiting to reply and sending is now allowed, a wave message is sent
        // automatically.
        if (restriction != null
                && (restriction.needsReply() || restriction.alreadySentRequest())
                && hasMatchMessage()) {

            boolean needsReply = restriction.needsReply();
            restriction.clearReplyReminders();
            if (needsReply && restriction.isAllowed()) {
                sendComposedMessage(buildWaveMessage());
            }
        }
        refreshRestrictionUi();
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxMessageDeletedEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (!binding.messageList.isComputingLayout()) {
                scheduleRefresh();
            }
            updateHelperButton();
            refreshInputState();
            updateAutoDelete();
        }
    }

    /**
     * Only a failed upload of a message in this conversation matters. The local copy is then
     * removed and the list redrawn. The same logic appears in the photo and audio handlers below.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadVideoEvent event) {
        if (conversation == null
                || conversation.getId() != event.getConversationId()
                || event.getMessage() == null) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase("failed")) {
            withActivity(activity -> onUploadVideoFailed(event, activity));
        }
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadPhotosEvent event) {
        if (conversation == null
                || conversation.getId() != event.getConversationId()
                || event.getMessage() == null) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase("failed")) {
            withActivity(activity -> onUploadPhotosFailed(event, activity));
        }
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUploadAudioEvent event) {
        if (conversation == null
                || conversation.getId() != event.getConversationId()
                || event.getMessage() == null) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase("failed")) {
            withActivity(activity -> onUploadAudioFailed(event, activity));
        }
    }

    /**
     * hasMore is copied even when the request failed, and the list is made visible either way.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetLatestMessageEvent event) {
        if (conversation == null || conversation.getId() != event.getConversationId()) {
            return;
        }

        if (event.getStatus().equalsIgnoreCase("success")) {
            scheduleRefresh();
        }

        hasMore = event.hasMore();

        refreshInputState();
        updateHelperButton();
        updateAutoDelete();
        binding.messageList.setVisibility(View.VISIBLE);
    }

    /**
     * An empty page sets noMoreMessages, which stops further load-more requests. The progress
     * indicator fades out even when the event belongs to another conversation.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxGetMoreMessageEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            if (event.getStatus().equalsIgnoreCase("success")) {
                scheduleRefresh();
            }
            hasMore = event.hasMore();
            noMoreMessages = EmailValidator.isNullOrEmpty(event.getMessages());
        }
        if (binding != null) {
            binding.loadMoreProgress.animate().alpha(0).setDuration(200).start();
        }
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(UnblockUserEvent event) {
        if (event.getAction().equalsIgnoreCase("unblock_user_success")) {
            refreshView();
        }
    }

    /**
     * Redraws only the rows whose id equals the new or the old seen message id. maxUpdate is 1
     * with no previous mark and 2 with one. For example, old 40 and new 42 give 2, so the scan
     * from the newest row stops after both rows are redrawn. computeLastSeenTime returns 0 for
     * basic accounts, so they return early.
     */
    @em.l_2(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxConversationSeenEvent event) {
        if (conversation == null || conversation.getId() != event.getConversationId()) {
            return;
        }

        if (messageAdapter == null || conversation.getSeenTimes() == null) {
            return;
        }

        long newSeenTime = computeLastSeenTime();
        if (newSeenTime <= 0) return;

        int maxUpdate = 1 + (lastSeenTime > 0 ? 1 : 0);
        for (int i = messageAdapter.getItemCount() - 1; i >= 0; i--) {
            InboxMessage message = messageAdapter.getMessageAt(i);
            if (message == null) continue;
            if (message.getId() == newSeenTime || message.getId() == lastSeenTime) {
                messageAdapter.notifyItemChanged(i);
                maxUpdate--;
                if (maxUpdate <= 0) break;
            }
        }

        lastSeenTime = newSeenTime;
    }

    @em.l_2(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onEvent(NewConversationEvent event) {
        withActivity(activity -> onNewConversation(event, activity));
    }

    /**
     * Routed through photoPickerLauncher so the result reaches onPhotoPicked.
     */
    @Override
    public void onIntent(Intent intent) {
        photoPickerLauncher.launch(intent);
    }

    /**
     * With a conversation already open, a matching event only refreshes the list. Without one, the
     * event for the awaited id loads the new conversation off the main thread when the status is
     * success. A failure, or no service, finishes the activity. Events for other ids are ignored.
     */
    private void onNewConversation(NewConversationEvent event, FragmentActivity activity) {
        ((BaseTwineActivity) activity).hideLoading();
        if (conversation != null) {
            if (conversation.getId() == event.getConversationId()) {
                scheduleRefresh();
            }
        } else if (event.getConversationId() == conversationId) {
            InboxService service = TwineApplication.getInstance().getInboxService();
            if (service != null && "success".equalsIgnoreCase(event.getStatus())) {
                c0_2.p(() -> loadConversation(service))
                        .e(AppSchedulers.background())
                        .b(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                .from(InboxConversationFragment.this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(
                                conv -> applyConversation(service, conv),
                                ErrorLogger::logError);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Returns an id-0 placeholder instead of null. applyConversation skips anything whose id is 0.
     */
    private InboxConversation loadConversation(InboxService service) throws Exception {
        InboxConversation conv = service.getConversation(conversationId);
        if (conv == null) {
            conv = new InboxConversation();
        }
        return conv;
    }

    /**
     * Applies only a real conversation. It resolves both participants before setupConversation,
     * because the adapter setup and the notices read them.
     */
    private void applyConversation(InboxService service, InboxConversation conv) throws Exception {
        if (conv != null && conv.getId() != 0) {
            conversation = conv;
            conversationId = conv.getId();
            selfInboxUser = service.getSelfUser(conversation);
            partnerInboxUser = service.getPartnerUser(conversation);
            setupConversation();
            refreshView();
            binding.messageList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a first message, success only records the new id, since the conversation is applied
     * later by onNewConversation. A failure hides the loading state, shows the error and turns its
     * reason into a restriction. For an existing conversation the list is refreshed and scrolled.
     * The two scheduleRefresh calls merge into one pending run, because each call removes the
     * previous post.
     */
    private void onSendMessageEvent(InboxSendMessageEvent event, FragmentActivity activity) {
        if (event.isNewConversation()) {
            if ("success".equalsIgnoreCase(event.getStatus())) {
                conversationId = event.getConversationId();
            } else {
                ((BaseTwineActivity) activity).hideLoading();
                Throwable throwable = event.getError();
                if (throwable != null) {
                    DialogUtils.showMessageDialog(activity, throwable.getMessage(), null);
                }
                if (!TextUtils.isEmpty(event.getReason())) {
                    restriction = SendRestriction.forReminder(event.getReason());
                }
                refreshRestrictionUi();
                updateHelperButton();
            }
        } else {
            if (conversation == null || event.getConversationId() != conversation.getId()) {
                return;
            }
            scheduleRefresh();
            scrollToBottom();
            scheduleRefresh();

            if ("failed".equalsIgnoreCase(event.getStatus())) {
                ((BaseTwineActivity) activity).hideLoading();
                Throwable throwable = event.getError();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    DialogUtils.showMessageDialog(activity, throwable.getMessage(), null);
                }
                if (!TextUtils.isEmpty(event.getReason())) {
                    restriction = SendRestriction.forReminder(event.getReason());
                }
                refreshRestrictionUi();
                updateHelperButton();
            }
        }
    }

    private void onUploadVideoFailed(InboxUploadVideoEvent event, FragmentActivity activity) {
        Toast.makeText(activity,
                activity.getString(R.string.inbox_message_send_failed),
                Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getMessage());
        scheduleRefresh();
    }

    private void onUploadPhotosFailed(InboxUploadPhotosEvent event, FragmentActivity activity) {
        Toast.makeText(activity,
                activity.getString(R.string.inbox_message_send_failed),
                Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getMessage());
        scheduleRefresh();
    }

    private void onUploadAudioFailed(InboxUploadAudioEvent event, FragmentActivity activity) {
        Toast.makeText(activity,
                activity.getString(R.string.inbox_message_send_failed),
                Toast.LENGTH_SHORT).show();
        conversation.getMessages().remove(event.getMessage());
        scheduleRefresh();
    }

    /**
     * Looks for a system message: no sender and the exact text "You two have been matched!",
     * compared ignoring case. An empty or null message list gives false.
     */
    private boolean hasMatchMessage() {
        ArrayList<InboxMessage> messages = conversation.getMessages();
        if (EmailValidator.isNullOrEmpty(messages)) {
            return false;
        }

        for (InboxMessage message : messages) {
            if (message.getSender() == null
                    && "You two have been matched!".equalsIgnoreCase(message.getText())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when the item has no images. Preview and original URLs are copied only when
     * present, and the flash-chat duration comes from the bar when one is attached.
     */
    private @Nullable InboxMessage buildGiphyMessage(GiphyData giphyMessage) {
        if (giphyMessage == null || giphyMessage.getImages() == null) {
            return null;
        }

        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setSenderId(currentUser.getInboxUserId());
            message.setSender(selfInboxUser);
        } else {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                message.setSenderId(user.getInboxUserId());
            }
        }

        message.setLocal(true);
        message.setContentType("giphy");

        InboxGiphyContent giphyContent = new InboxGiphyContent();
        giphyContent.setId(giphyMessage.getId());

        if (giphyMessage.getImages().getPreview() != null) {
            giphyContent.setPreviewUrl(giphyMessage.getImages().getPreview().getUrl());
        }

        if (giphyMessage.getImages().getOriginal() != null) {
            giphyContent.setOriginalUrl(giphyMessage.getImages().getOriginal().getUrl());
        }
        message.setGiphyContent(giphyContent);
        if (inputBar != null) {
            message.setFlashChatDuration(inputBar.getFlashChatDuration());
        }
        return message;
    }

    /**
     * Maps the bar's data type to message content and an analytics category: text, audio, img or
     * video. Audio and video start with empty media info and only a local path, while a photo also
     * gets its URI as the info URL. An unknown type yields a message with no content and a null
     * category.
     */
    private @NotNull InboxMessage buildInputMessage(InputBarData data) {
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setSenderId(currentUser.getInboxUserId());
            message.setSender(selfInboxUser);
        } else {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                message.setSenderId(user.getInboxUserId());
            }
        }
        message.setFlashChatDuration(data.getFlashChatDuration());
        message.setLocal(true);

        String category = null;
        if (data.getType() == InputBarData.Type.TEXT) {
            message.setText(data.getText());
            category = "text";
        } else if (data.getType() == InputBarData.Type.AUDIO) {
            message.setAudioInfo(new InboxMediaInfo());
            message.setAudioPath(data.getAudioPath());
            category = "audio";
        } else if (data.getType() == InputBarData.Type.PHOTO) {
            InboxPhotoInfo info = new InboxPhotoInfo();
            info.setUrl(data.getPhotoUri());
            message.setPhotoInfo(info);
            message.setPhotoPath(data.getPhotoPath());
            category = "img";
        } else if (data.getType() == InputBarData.Type.VIDEO) {
            InboxMediaInfo info = new InboxMediaInfo();
            message.setVideoPath(data.getVideoPath());
            message.setVideoInfo(info);
            category = "video";
        }
        Analytics.trackMessageSent(category);
        return message;
    }

    /**
     * Builds the automatic reply sent from the message-created handler. It has a fixed text and
     * content type "text", and it uses the bar's flash-chat duration when a bar exists.
     */
    private @NotNull InboxMessage buildWaveMessage() {
        InboxMessage message = new InboxMessage();
        if (conversation != null) {
            message.setConversationId(conversation.getId());
            message.setSenderId(currentUser.getInboxUserId());
            message.setSender(selfInboxUser);
        } else {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                message.setSenderId(user.getInboxUserId());
            }
        }
        message.setLocal(true);
        message.setContentType("text");
        message.setText("\ud83d\udc4b");
        if (inputBar != null) {
            message.setFlashChatDuration(inputBar.getFlashChatDuration());
        }
        return message;
    }

    /**
     * The notice stub is inflated on first use and hidden later only if it was inflated. Any
     * gender other than "male", including null, picks the she/her strings. The format string
     * receives the pronoun pair in that order.
     */
    private void showSentNotice(boolean showNotice) {
        if (showNotice) {
            if (!binding.sentNoticeStub.isInflated() && binding.sentNoticeStub.getViewStub() != null) {
                binding.sentNoticeStub.getViewStub().inflate();
            }
            binding.sentNoticeStub.getRoot().setVisibility(View.VISIBLE);

            BaseRemindedBinding base = (BaseRemindedBinding) binding.sentNoticeStub.getBinding();
            if (base != null && feedUser != null) {
                if ("male".equalsIgnoreCase(feedUser.getGender())) {
                    base.noticeText.setText(
                            String.format(Locale.US,
                                    getString(R.string.tw_remind_inbox_notice_sent),
                                    getString(R.string.tw_say_hi_confirm_dialog_he),
                                    getString(R.string.tw_gender_he)));
                } else {
                    base.noticeText.setText(
                            String.format(Locale.US,
                                    getString(R.string.tw_remind_inbox_notice_sent),
                                    getString(R.string.tw_say_hi_confirm_dialog_she),
                                    getString(R.string.tw_gender_she)));
                }
            }
        } else if (binding.sentNoticeStub.isInflated()) {
            binding.sentNoticeStub.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Fills the partner's name and a pronoun into the received-notice text. When feedUser is null
     * the layout is still shown, with whatever text it already has.
     */
    private void showReceivedNotice(boolean showNotice) {
        if (showNotice) {
            if (feedUser != null) {
                String he;

                if ("male".equalsIgnoreCase(feedUser.getGender())) {
                    he = getString(R.string.tw_say_hi_confirm_dialog_he);
                } else {
                    he = getString(R.string.tw_say_hi_confirm_dialog_she);
                }

                binding.receivedNoticeText.setText(
                        String.format(Locale.US,
                                getString(R.string.tw_remind_inbox_notice_received),
                                getPartnerName(),
                                he));
            }
            binding.receivedNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.receivedNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputed from scratch on each call, so the result never depends on the button's previous
     * visibility. It is hidden by default.
     */
    private void updateHelperButton() {
        boolean showReadReceipt = false;

        // Only offered to accounts without read receipts while the chat is not blocked
        if (currentUser != null && currentUser.isBasicAccount() && binding != null && binding.blockedLayout.getVisibility() != View.VISIBLE) {

            // Shown only when the last message was sent by the current user
            if (conversation != null && !EmailValidator.isNullOrEmpty(conversation.getMessages())) {
                ArrayList<InboxMessage> messages = conversation.getMessages();
                InboxMessage lastMessage = messages.get(messages.size() - 1);

                if (lastMessage != null &&
                        lastMessage.getSender() != null &&
                        lastMessage.getSender().getInboxUserId() == currentUser.getInboxUserId()) {

                    showReadReceipt = true;
                } else {
                    showReadReceipt = false;
                }
            }

            // Hidden while a send restriction is active
            if (restriction != null && (restriction.needsReply() || restriction.requiresVerifiedPartner() || restriction.isAccountNotFound())) {
                showReadReceipt = false;
            }
        }

        if (binding != null) {
            binding.readReceiptButton.setVisibility(showReadReceipt ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Non-basic accounts can always send. A basic account also needs isReplyAllowed and a
     * conversation that already has replies. The result gates auto-delete, the tooltip and the
     * camera flag.
     */
    private boolean canSendMessages() {
        if (currentUser == null) {
            return false;
        }
        if (!currentUser.isBasicAccount()) {
            return true;
        }
        return isReplyAllowed()
                && conversation != null
                && conversation.hasReplies();
    }

    /**
     * Turns the can-send answer into restriction. A non-HTTP error, or an HTTP error whose body
     * code is not "account_is_not_found", shows a toast and finishes the activity. That one code
     * becomes a synthetic restriction carrying that reason. Afterwards the adapter is built, or
     * the conversation is fetched when none exists yet. If both response and error are null,
     * restriction stays unchanged.
     */
    private void onCanSendResult(int userId, CanSendMessageResponse response, Throwable throwable) {
        if (response != null) {
            restriction = new SendRestriction(response);
        } else if (throwable != null) {
            if (!(throwable instanceof HttpException)) {
                withActivity(activity -> showLoadError(throwable, activity));
                return;
            }

            HttpException exception = (HttpException) throwable;
            Response<?> httpResponse = exception.response();
            // The error body may be absent. parseError then receives null and may return null,
            // which falls into the finishing branch.
            f0_2 errorBody = httpResponse != null ? httpResponse.errorBody() : null;
            BaseError bodyError = TwineApplication.getInstance().getRetrofitHelper().parseError(errorBody);
            if (bodyError == null || !"account_is_not_found".equals(bodyError.getCode())) {
                withActivity(activity -> showSendError(throwable, activity));
                return;
            }

            CanSendMessageResponse message = new CanSendMessageResponse();
            message.setCanSend(false);
            message.setReasons(new ArrayList<>(Collections.singletonList("account_is_not_found")));
            restriction = new SendRestriction(message);
        }

        if (conversation != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseTwineActivity) {
                ((BaseTwineActivity) activity).hideLoading();
            }
            setupConversation();
            refreshView();
        } else {
            InboxService service = TwineApplication.getInstance().getInboxService();
            if (service != null) {
                service.fetchConversation(userId, conversationLoadCallback);
            }
        }
    }

    /**
     * Both error helpers end the screen after the toast, so any failure that reaches them closes
     * the chat.
     */
    private static void showLoadError(Throwable throwable, FragmentActivity activity) {
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    private static void showSendError(Throwable throwable, FragmentActivity activity) {
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Has no effect until a conversation exists. The blocked check needs the partner that comes
     * with it.
     */
    private void refreshView() {
        if (conversation != null) {
            withActivity(activity -> observeBlockedState(activity));
        }
    }

    private void onSayHiClicked(FeedUser feedUser) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && feedUser != null) {
            withActivity(activity -> handleSayHiCost(user, feedUser, activity));
        }
    }

    private static void openProfile(InboxUser inboxUser, FragmentActivity a) {
        FeedProfileActivity.openFeedProfile(
                a, inboxUser.getUserId(), "conversation_profile");
    }

    /**
     * Keeps each audio row's progress and duration in step with the shared player. Switching
     * tracks resets the previous row to 0, and completion does the same. Updates go out as payload
     * notifications carrying the message. The callbacks read the messageAdapter field, so they
     * follow each newly built adapter.
     */
    private void setupAudioListener() {
        audioPlayer.addListener(
                new AudioPlayer.AudioPlayerListener() {
                    @Override
                    public void onTrackChanged(@Nullable AudioMessageModel previous,
                                               @NonNull AudioMessageModel current) {
                        if (previous != null) {
                            int previousMessagePos =
                                    messageAdapter.findPositionById(previous.getMessageId());
                            if (previousMessagePos != -1) {
                                InboxMessage inboxMessage =
                                        messageAdapter.getMessageAt(previousMessagePos);
                                if (inboxMessage != null) {
                                    InboxMediaInfo mediaInfo = inboxMessage.getAudioInfo();
                                    mediaInfo.setProgress(0);
                                    mediaInfo.setDuration(0);
                                    messageAdapter.notifyItemChanged(previousMessagePos, inboxMessage);
                                }
                            }
                        }

                        int pos = messageAdapter.findPositionById(current.getMessageId());
                        if (pos != -1) {
                            InboxMessage inboxMessage = messageAdapter.getMessageAt(pos);
                            if (inboxMessage != null) {
                                InboxMediaInfo mediaInfo = inboxMessage.getAudioInfo();
                                mediaInfo.setProgress(current.getProgress());
                                mediaInfo.setDuration(current.getDuration());
                                messageAdapter.notifyItemChanged(pos, inboxMessage);
                            }
                        }
                    }

                    @Override
                    public void onTrackCompleted(@NonNull AudioMessageModel model) {
                        int previousMessagePos =
                                messageAdapter.findPositionById(model.getMessageId());
                        if (previousMessagePos != -1) {
                            InboxMessage inboxMessage =
                                    messageAdapter.getMessageAt(previousMessagePos);
                            if (inboxMessage != null) {
                                InboxMediaInfo mediaInfo = inboxMessage.getAudioInfo();
                                mediaInfo.setProgress(0);
                                mediaInfo.setDuration(0);
                                messageAdapter.notifyItemChanged(previousMessagePos, inboxMessage);
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(@NonNull PlayerStateModel stateModel) {
                        int position =
                                messageAdapter.findPositionById(stateModel.getAudio().getMessageId());
                        if (position != -1) {
                            InboxMessage inboxMessage = messageAdapter.getMessageAt(position);
                            if (inboxMessage != null) {
                                InboxMediaInfo mediaInfo = inboxMessage.getAudioInfo();
                                mediaInfo.setProgress(stateModel.getAudio().getProgress());
                                mediaInfo.setDuration(stateModel.getDuration());
                                messageAdapter.notifyItemChanged(position, inboxMessage);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull String error) {}
                });
    }

    /**
     * Runs at the end of every setupAdapter. The click listener is set on each button, and a fresh
     * load-more scroll listener calls maybeLoadMore.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {

        binding.unblockButton.setOnClickListener(clickListener);
        binding.newMessageButton.setOnClickListener(clickListener);
        binding.readReceiptButton.setOnClickListener(clickListener);
        binding.sayHiButton.setOnClickListener(clickListener);
        binding.scrollDownButton.setOnClickListener(clickListener);

        loadMoreScrollListener =
                new EndlessScrollListener((LinearLayoutManager) binding.messageList.getLayoutManager()) {
                    @Override
                    public void onLoadMore(int currentPage, int totalItemsCount) {
                        maybeLoadMore();
                    }
                };

        binding.messageList.addOnScrollListener(loadMoreScrollListener);

        binding.messageList.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * commitAllowingStateLoss avoids the exception a commit would throw after state was saved.
     * executePendingTransactions runs the transaction now instead of later on the main thread.
     */
    private void setupInputBarFragment() {
        StickerKeyboardFragment inputBarFragment =
                StickerKeyboardFragment.newInstance(this, ApiConfig.STICKER_KEYBOARD);
        FragmentManager manager = getChildFragmentManager();
        manager
                .beginTransaction()
                .replace(R.id.inputbar_holder_frame, inputBarFragment)
                .commitAllowingStateLoss();
        manager.executePendingTransactions();

        binding.keyboardLayout.setListener(this::onKeyboardVisibility);
    }

    private void setupConversationUi() {
        withActivity(this::bindInboxService);
    }

    /**
     * If any participant was updated more than 30 * 60 * 1000 = 1,800,000 ms ago, or has no avatar
     * URL, the participant ids are fetched in the background and passed on. It returns after the
     * first match, so at most one request is made.
     */
    @SuppressLint("CheckResult")
    private void loadStaleMessages() {
        if (conversation == null) {
            return;
        }

        for (int i = 0; i < conversation.getUsers().size(); i++) {
            if ((System.currentTimeMillis() - ((InboxUser) conversation.getUsers().get(i)).getUpdatedAt()) > 30 * 60 * 1000
                    || TextUtils.isEmpty(((InboxUser) conversation.getUsers().get(i)).getAvatarUrl())) {
                c0_2.p(InboxConversationFragment.this::fetchMessagesPage)
                        .e(AppSchedulers.background())
                        .b(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                .from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(this::saveLoadedMessages, ErrorLogger::logError);
                return;
            }
        }
    }

    private void maybeLoadMore() {
        // Loading older messages is requested only when hasMore is set, noMoreMessages is not set,
        // and the top row's view type is non-zero.
        if (hasMore && !noMoreMessages) {
            if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                final int current = messageAdapter.getItemViewType(0);
                if (current != 0) {
                    loadMoreMessages(true);
                }
            }
        }
    }

    /**
     * Asks for older messages only when the conversation already has some. The progress indicator
     * is animated either way and fades back out when the more-messages event arrives.
     */
    private void loadMoreMessages(boolean showProgress) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && conversation != null && conversation.getMessages().size() > 0) {
            service.loadMoreMessages(conversation.getId());
        }
        binding.loadMoreProgress.animate().alpha(showProgress ? 1 : 0).setDuration(200).start();
    }

    private void onIceBreakToggleClick(View view) {
        toggleIceBreakPanelAnimated();
    }

    /**
     * Disabling puts empty disabled text on the bar, and enabling calls enable. Nothing happens
     * without a bar.
     */
    private void setInputEnabled(boolean enable) {
        if (enable) {
            if (inputBar != null) {
                inputBar.enable();
            }
        } else {
            if (inputBar != null) {
                inputBar.setDisabledText("");
            }
        }
    }

    /**
     * A photo path short-circuits to valid. A video is checked against MAX_VIDEO_SIZE. Otherwise
     * the message passes unless an audio path exists and fails validateImageSize, so a plain text
     * message passes.
     */
    private boolean validateAttachment(InboxMessage message) {
        if (!TextUtils.isEmpty(message.getPhotoPath())) {
            return true;
        }
        if (!TextUtils.isEmpty(message.getVideoPath())) {
            return validateVideoSize(message.getVideoPath());
        }

        return !(!TextUtils.isEmpty(message.getAudioPath()) && !validateImageSize(message.getAudioPath()));
    }

    /**
     * File.length returns 0 for a missing file, so a path that no longer exists passes the check.
     * An oversize file shows the 5 MB toast and returns false.
     */
    private boolean validateImageSize(String imagePath) {
        if (new File(imagePath).length() > MAX_IMAGE_SIZE) {
            withActivity(InboxConversationFragment::showMaxImageSizeToast);
            return false;
        }
        return true;
    }

    /**
     * Same check as validateImageSize, against the 25 MB limit and its toast.
     */
    private boolean validateVideoSize(String imagePath) {
        if (new File(imagePath).length() > MAX_VIDEO_SIZE) {
            withActivity(InboxConversationFragment::showMaxVideoSizeToast);
            return false;
        }
        return true;
    }

    private static void showMaxImageSizeToast(FragmentActivity activity) {
        Toast.makeText(
                        activity,
                        activity.getString(R.string.global_maximum_file_size_is_mb, 5),
                        Toast.LENGTH_LONG)
                .show();
    }

    private static void showMaxVideoSizeToast(FragmentActivity activity) {
        Toast.makeText(
                        activity,
                        activity.getString(R.string.global_maximum_file_size_is_mb, 25),
                        Toast.LENGTH_LONG)
                .show();
    }

    private void clearInput() {
        if (inputBar != null && inputBar.getEditTextMessage() != null) {
            inputBar.clearInput();
        }
    }

    /**
     * Forces the ice-break strip to lay out again when the keyboard appears while the strip is
     * showing.
     */
    private void onKeyboardVisibility(boolean visibility) {
        if (visibility && binding.iceBreakContainer.getVisibility() == View.VISIBLE) {
            binding.iceBreakContainer.requestLayout();
        }
    }

    /**
     * Merges bursts of refresh requests into one. Removing the pending post before posting leaves
     * a single refreshRunnable queued. lastSeenTime is updated at once, before the redraw runs, so
     * conversation must be non-null for non-basic users here.
     */
    private void scheduleRefresh() {
        handler5.removeCallbacks(refreshRunnable);
        handler5.post(refreshRunnable);
        lastSeenTime = computeLastSeenTime();
    }

    /**
     * Only flash-chat messages are redrawn. The nearest earlier row whose view type is not 3 is
     * redrawn with them. The helper, input and auto-delete state are recomputed even when the
     * position is out of range.
     */
    private void notifyMessageChanged(int position) {
        if (messageAdapter != null && position >= 0 && position < messageAdapter.getItemCount()) {
            InboxMessage inboxMessage = messageAdapter.getMessageAt(position);
            if (inboxMessage != null && conversation != null && conversation.getMessages() != null) {
                if (inboxMessage.isFlashChat()) {
                    messageAdapter.notifyItemChanged(position);
                    for (int pos = position - 1; pos >= 0; pos--) {
                        if (messageAdapter.getItemViewType(pos) != 3) {
                            messageAdapter.notifyItemChanged(pos);
                            break;
                        }
                    }
                }
            }
        }
        updateHelperButton();
        refreshInputState();
        updateAutoDelete();
    }

    /**
     * While the new-message button is visible, the scroll-down button is always hidden. Otherwise
     * it shows when the first layout-manager value is more than 10 below the second: 50 against
     * 100 gives 50 < 90, so it shows.
     */
    private void updateJumpButton() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.messageList.getLayoutManager();
        if (layoutManager != null && binding.newMessageButton.getVisibility() != View.VISIBLE) {
            if (layoutManager.p2()
                    < (layoutManager.k0() - 10)) {
                binding.scrollDownButton.setVisibility(View.VISIBLE);
            } else {
                binding.scrollDownButton.setVisibility(View.GONE);
            }
        } else {
            binding.scrollDownButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the message id from the first seen entry that belongs to someone other than the
     * current user. It returns 0 for basic accounts, or when there are no seen times or no such
     * entry.
     */
    private long computeLastSeenTime() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && !user.isBasicAccount() && conversation.getSeenTimes() != null) {
            for (InboxSeenTime seenTime : conversation.getSeenTimes()) {
                if (seenTime != null && seenTime.getUserId() != user.getInboxUserId()) {
                    return seenTime.getMessageId();
                }
            }
        }
        return 0L;
    }

    private void sendMessage(InboxMessage message) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            service.sendMessage(conversation, message);
        }
    }

    /**
     * Only the first view is recorded. Once viewedAt is non-zero, later calls do nothing, so the
     * service update is sent once per message.
     */
    private void queueMessage(InboxMessage message) {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null && message.getViewedAt() == 0L) {
            message.setViewedAt(System.currentTimeMillis());
            message.setViewed(true);
            service.updateMessage(message);
        }
    }

    /**
     * Adds the message to the local list before the service send, so it appears at once.
     * lastMessageAt is also updated for conversation ordering.
     */
    private void appendMessage(InboxMessage message) {
        conversation.getMessages().add(message);
        conversation.setLastMessageAt(message.getCreatedAt());

        if (!binding.messageList.isComputingLayout()) {
            scheduleRefresh();
        }
        scrollToBottom();
    }

    /**
     * Both buttons are hidden even when there is nothing to scroll to.
     */
    private void scrollToBottom() {
        binding.newMessageButton.setVisibility(View.INVISIBLE);
        binding.scrollDownButton.setVisibility(View.GONE);
        if (messageAdapter == null
                || binding.messageList.getLayoutManager() == null
                || messageAdapter.getItemCount() <= 0) {
            return;
        }
        binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    private void loadIceBreaks(List<IceBreakMessage> iceBreaks) {
        withActivity(activity -> showIceBreaks(iceBreaks, activity));
    }

    /**
     * The adapter, title and click handlers are set up only on the first call, and only if a
     * session user exists. Each call then waits for the strip to get a non-zero height, parks it
     * one strip-height down and slides it up with toggleIceBreakPanelAnimated.
     */
    private void showIceBreaks(List<IceBreakMessage> iceBreaks, FragmentActivity activity) {
        if (iceBreakAdapter == null) {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                String partnerName = getPartnerName();
                iceBreakAdapter = new IceBreakAdapter(partnerName);
                iceBreakAdapter.setListener(this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                binding.iceBreakList.setLayoutManager(layoutManager);
                binding.iceBreakList.setAdapter(iceBreakAdapter);

                iceBreakAdapter.setItems(iceBreaks);

                CharSequence header = EmailValidator.boldSpan(
                        String.format(Locale.US, getString(R.string.tw_ice_break_name), user.getName()),
                        Typeface.DEFAULT_BOLD,
                        user.getName());
                binding.iceBreakTitle.setText(header, TextView.BufferType.SPANNABLE);
                binding.iceBreakHeader.setOnClickListener(this::onIceBreakToggleClick);
                binding.iceBreakOverlay.setOnClickListener(this::toggleIceBreakPanel);
            }
        }
        binding.iceBreakList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (binding.iceBreakList.getHeight() != 0) {
                            binding.iceBreakList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            binding.iceBreakContainer.setTranslationY(binding.iceBreakList.getHeight());
                            toggleIceBreakPanelAnimated();
                        }
                    }
                });
        showIceBreakPanel();
    }

    /**
     * Used by the overlay and only collapses. It slides the strip and the message list down by the
     * strip height and turns the arrow back to 0; when the strip is not visible it does nothing.
     */
    private void toggleIceBreakPanel(View view) {
        if (binding.iceBreakContainer.getVisibility() == View.VISIBLE) {
            binding.iceBreakContainer.animate().translationY(binding.iceBreakList.getHeight()).setDuration(300).start();
            binding.iceBreakArrow.animate().rotation(0).setDuration(300).start();
            binding.messageList.animate().translationY(binding.iceBreakList.getHeight()).setDuration(300).start();
        }
    }

    /**
     * A strip at translation 0 is open and gets collapsed to its height with the arrow at 0. Any
     * other offset opens it to 0 with the arrow at 180. isAnimating is cleared only when the
     * message list animation ends.
     */
    private void toggleIceBreakPanelAnimated() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        binding.iceBreakList.setVisibility(View.VISIBLE);
        int rotation = 180;
        int translationy = 0;
        if (binding.iceBreakContainer.getTranslationY() == 0) {
            translationy = binding.iceBreakList.getHeight();
            rotation = 0;
        }
        binding.iceBreakContainer.animate().translationY(translationy).setDuration(300).start();
        binding.iceBreakArrow.animate().rotation(rotation).setDuration(300).start();
        binding.messageList.animate()
                .translationY(translationy)
                .setDuration(300)
                .setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimating = false;
                            }
                        })
                .start();
    }

    /**
     * Builds the preview intent in a chain bound to ON_DESTROY through AutoDispose. The intent is
     * launched with photoPickerLauncher, so the chosen media comes back through onPhotoPicked.
     */
    private void openMediaPreview(GalleryAdapter.SelectionEvent event, FragmentActivity activity) {
        c0_2.p(() -> buildMediaPreviewIntent(activity, event))
                .x(mk.a_2.b())
                .t(pj.a_2.a())
                .b(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(photoPickerLauncher::launch, Throwable::printStackTrace);
    }

    /**
     * Menu items are passed as labels, and onMessageMenuItem finds the action by matching those
     * labels.
     */
    private void showMessageMenu(Context context, InboxMessage inboxMessage, String[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(null);
        builder.setItems(options, (dialog, which) -> onMessageMenuItem(context, options, inboxMessage, dialog, which));
        builder.show();
    }

    /**
     * Picks the action by comparing the clicked label with the same localized strings used to
     * build the menu. Copy puts the message text on the clipboard, and Delete asks for
     * confirmation.
     */
    private void onMessageMenuItem(Context context, String[] options, InboxMessage inboxMessage, DialogInterface dialogInterface, int position) {
        if (context.getString(R.string.tw_copy).equalsIgnoreCase(options[position])) {
            EmailValidator.copyToClipboard(context, inboxMessage.getText());
        } else if (getString(R.string.tw_delete).equalsIgnoreCase(options[position])) {
            confirmDeleteMessage(context, inboxMessage);
        }
    }

    private void confirmDeleteMessage(Context context, InboxMessage inboxMessage) {
        DialogUtils.showConfirmDialog(
                context,
                "",
                getString(R.string.inbox_message_delete),
                (view -> deleteMessage(inboxMessage, view)),
                null);
    }

    /**
     * Deletion is handed to the service. The list changes when InboxDeleteMessageEvent or
     * InboxMessageDeletedEvent comes back.
     */
    private void deleteMessage(InboxMessage inboxMessage, View view) {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            inboxService.deleteMessage(conversation.getId(), inboxMessage);
        }
    }

    /**
     * Only one of photo_path and video_path gets a resolved file path, depending on the item's
     * type, and the other is null. Auto-delete is allowed when no bar is attached.
     */
    private Intent buildMediaPreviewIntent(FragmentActivity activity, GalleryAdapter.SelectionEvent event) throws Exception {
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putExtra("photo_path",
                event.item.isImage()
                        ? UriPathResolver.resolvePath(activity, event.item.getContentUri())
                        : null);
        intent.putExtra("video_path",
                event.item.isVideo()
                        ? UriPathResolver.resolvePath(activity, event.item.getContentUri())
                        : null);
        intent.putExtra("enable_auto_delete",
                inputBar == null || inputBar.getEnableAutoDelete());
        return intent;
    }

    /**
     * Only RESULT_OK results go to the bar. Cancelled or failed picks are dropped.
     */
    private void onPhotoPicked(ActivityResult rst) {
        if (rst.getResultCode() == Activity.RESULT_OK && inputBar != null) {
            inputBar.handleActivityResult(rst.getResultCode(), rst.getData());
        }
    }

    /**
     * Configures the bar once it attaches. If the conversation is already loaded, its state is
     * loaded now. Otherwise bindInboxService does it later, so whichever of bar and conversation
     * arrives second triggers refreshConversationState.
     */
    private void setupInputBar(StickerInputBar inputBar, FragmentActivity a) {
        this.inputBar = inputBar;

        inputBar.setFragmentManager(getChildFragmentManager());
        inputBar.setInputBarActionHandler(inputBarListener);

        currentUser = SessionManager.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getInboxSettings() != null) {
            inputBar.setEnterKeyToSend(currentUser.getInboxSettings().isEnterToSend());
        }

        inputBar.setFlashColor(ContextCompat.getColor(a, R.color.colorStickerFlash));
        inputBar.setIconColor(ContextCompat.getColor(a, R.color.tw_inputbar_color_unselected));
        inputBar.setActiveColor(ContextCompat.getColor(a, R.color.tw_primaryColor));
        inputBar.setEnabled(true);
        inputBar.setEnableText(true);
        inputBar.setEnableAudio(true);
        inputBar.setEnablePhotoAndVideo(true);
        inputBar.setText("");

        if (conversation != null) {
            refreshConversationState();
        }
    }

    /**
     * A conversation the partner has left shows that notice in the bar and draws only local
     * messages. Any other conversation asks the service for the latest messages, and the answer
     * arrives as InboxGetLatestMessageEvent.
     */
    private void refreshConversationState() {
        if (conversation != null) {
            if ("left".equalsIgnoreCase(conversation.getStatus())) {
                inputBar.setText(getString(R.string.tw_inbox_conversation_has_left));
                scheduleRefresh();
                binding.messageList.setVisibility(View.VISIBLE);
            } else {
                InboxService service = TwineApplication.getInstance().getInboxService();
                if (service != null) {
                    service.loadLatestMessages(conversation.getId());
                }
            }
        }

        markReadIfNeeded();
        refreshView();
    }

    /**
     * Waits for the inbox service to become available, then removes this observer so the setup
     * runs once. The conversation is looked up by id, then by target user, then falls back to an
     * id-0 placeholder that is stored as null. With no session user, or a conversation missing a
     * participant, the activity is finished. Otherwise the can-send check is started.
     */
    private void bindInboxService(FragmentActivity a) {
        TwineApplication.getInstance()
                .getInboxServiceLiveData()
                .observe(
                        this,
                        new Observer<InboxService>() {
                            @Override
                            public void onChanged(final InboxService service) {
                                if (service == null) {
                                    return;
                                }
                                TwineApplication.getInstance()
                                        .getInboxServiceLiveData()
                                        .removeObserver(this);
                                currentUser = SessionManager.getInstance().getCurrentUser();
                                c0_2.p(() -> {
                                    InboxConversation conv =
                                            service.getConversation(conversationId);
                                    if (conv == null) {
                                        conv = service.getConversationWithUser(targetInboxUserId);
                                    }
                                    if (conv == null) {
                                        conv = new InboxConversation();
                                    }
                                    return conv;
                                })
                                        .e(AppSchedulers.background())
                                        .b(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                                                .from(
                                                        InboxConversationFragment.this,
                                                        Lifecycle.Event.ON_DESTROY)))
                                        .subscribe(conv -> {
                                            conversation = conv.getId() == 0 ? null : conv;
                                            selfInboxUser = service.getSelfUser(conversation);
                                            partnerInboxUser = service.getPartnerUser(conversation);
                                            if (currentUser == null
                                                    || (conversation != null
                                                    && (selfInboxUser == null || partnerInboxUser == null))) {
                                                a.finish();
                                            } else {
                                                final int selfId = currentUser.getInboxUserId();
                                                final int otherId =
                                                        conversation == null
                                                                ? targetInboxUserId
                                                                : partnerInboxUser.getInboxUserId();
                                                ((InboxConversationActivity) a).showLoading(false);
                                                // Its answer comes back as InboxCanSendMessageEvent,
                                                // and onCanSendResult then builds the adapter or
                                                // fetches the conversation.
                                                service.checkCanSendMessage(selfId, otherId);
                                                if (inputBar != null) {
                                                    refreshConversationState();
                                                }
                                            }
                                        }, ErrorLogger::logError);
                            }
                        });
    }

    /**
     * Builds a new adapter on each call and marks this conversation as the service's active one.
     * Removing the scroll listener before adding it keeps it registered only once across rebuilds.
     * After that the list is refreshed and scrolled, and every restriction-dependent view is
     * recomputed.
     */
    private void setupAdapter(FragmentActivity a) {

        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            inboxService.setActiveConversation(conversation);
        }

        // The audio listener is registered once, before the first adapter that shares audioPlayer.
        if (messageAdapter == null) {
            setupAudioListener();
        }

        messageAdapter =
                new MessageListAdapter(
                        audioPlayer,
                        a,
                        currentUser,
                        conversation,
                        messageActionListener,
                        messageSelectListener,
                        this,
                        messageLongPressListener);
        binding.messageList.setAdapter(messageAdapter);
        binding.messageList.removeOnScrollListener(recyclerScrollListener);
        binding.messageList.addOnScrollListener(recyclerScrollListener);

        scheduleRefresh();
        loadStaleMessages();

        if (partnerInboxUser != null && !TextUtils.isEmpty(partnerInboxUser.getName())) {
            String plusPowerPartners =
                    String.format(
                            Locale.US,
                            getString(R.string.tw_plus_power_account_conversation),
                            partnerInboxUser.getName());
            if (isAdded()) {
                CharSequence spannable =
                        EmailValidator.boldSpan(
                                plusPowerPartners, null, partnerInboxUser.getName());
                binding.powerAccountText.setText(spannable, TextView.BufferType.SPANNABLE);
            }
        }

        setupListeners();
        scrollToBottom();
        refreshRestrictionUi();
        refreshInputState();
        updateHelperButton();
        updateAutoDelete();
    }

    /**
     * Fetches the conversation's participant ids. With no service it gives an empty list, which
     * saveLoadedMessages ignores.
     */
    private ArrayList fetchMessagesPage() throws Exception {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            return service.getConversationUserIds(conversation.getId());
        }

        return new ArrayList(0);
    }

    private void saveLoadedMessages(ArrayList list) throws Exception {
        if (EmailValidator.isNullOrEmpty(list)) {
            return;
        }

        TwineApplication.getInstance()
                .onInboxUsersRequested(
                        conversation.getId(), list, false);
    }

    /**
     * Validation runs first, so an oversize attachment is never shown or sent. With a
     * conversation, the message is appended locally, then sent. Without one, a loading state is
     * shown and sendFirstMessage creates the conversation, with the outcome arriving as
     * InboxSendMessageEvent. Without a service or a session user nothing happens.
     */
    private void sendComposedMessage(InboxMessage inboxMessage) {
        if (validateAttachment(inboxMessage)) {
            InboxService inboxService = TwineApplication.getInstance().getInboxService();
            if (inboxService != null) {
                if (conversation != null) {
                    appendMessage(inboxMessage);
                    scheduleInterstitialAd();
                    inboxService.sendMessage(conversation, inboxMessage);
                    updateHelperButton();
                    resetPanels();
                } else {
                    User user = SessionManager.getInstance().getCurrentUser();
                    if (user != null) {
                        withActivity(a -> showProgressDialog(a));
                        scheduleInterstitialAd();
                        inboxService.sendFirstMessage(
                                inboxMessage, targetInboxUserId, user.getName(), isDirectChatByAd);
                        resetPanels();
                    }
                }
            }
        }
    }

    private static void showProgressDialog(FragmentActivity a) {
        ((BaseTwineActivity) a).showLoading(false);
    }

    /**
     * Records that a message was sent before asking whether an interstitial is due, so the check
     * counts this send.
     */
    private void scheduleInterstitialAd() {
        PreferenceStore.getInstance().setMessageSent(TwineApplication.getInstance(), true);
        if (PreferenceStore.getInstance().shouldShowInterstitial(TwineApplication.getInstance())
                && getActivity() instanceof BaseTwineActivity) {
            ((BaseTwineActivity) getActivity()).showInterstitialAd();
        }
    }

    private void showIceBreakPanel() {
        binding.iceBreakOverlay.setVisibility(View.VISIBLE);
        binding.iceBreakContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears the message list offset left by the ice-break slide, so the list returns to its
     * resting place.
     */
    private void resetPanels() {
        binding.iceBreakOverlay.setVisibility(View.GONE);
        binding.iceBreakContainer.setVisibility(View.GONE);
        binding.messageList.setTranslationY(0f);
    }

    /**
     * Needs both restriction and feedUser, otherwise nothing changes, including input enabling.
     * already_sent_reminded_request is checked first, so it wins when both reminder reasons are
     * present. The sent notice is hidden once the users have matched.
     */
    private void refreshRestrictionUi() {
        if (restriction == null) {
            return;
        }

        if (feedUser != null) {
            if (restriction.alreadySentRequest()) {
                showSentNotice(!(feedUser.isMatched()
                        || currentUser.hasMatchWith(feedUser.getId())));
                showReceivedNotice(false);
                showVerifyPhotoChat(restriction.requiresVerifiedPartner());
            } else if (restriction.needsReply()) {
                showSentNotice(false);
                showReceivedNotice(true);
                showVerifyPhotoChat(false);
            } else {
                showSentNotice(false);
                showReceivedNotice(false);
                showVerifyPhotoChat(restriction.requiresVerifiedPartner());
            }

            setInputEnabled(isReplyAllowed());
        }
    }

    /**
     * False until restriction is known. Account-not-found and the verified-partner requirement
     * block every account. Basic accounts also need the response to allow sending.
     */
    private boolean isReplyAllowed() {
        return currentUser != null
                && restriction != null
                && !restriction.isAccountNotFound()
                && !restriction.requiresVerifiedPartner()
                && (!currentUser.isBasicAccount() || restriction.isAllowed());
    }

    /**
     * True when replying is allowed and there is no conversation or it has no replies yet. This is
     * the state that offers ice-break suggestions.
     */
    private boolean isPendingReplyFromPartner() {
        boolean hasReplied = conversation == null || !conversation.hasReplies();
        return isReplyAllowed() && hasReplied;
    }

    /**
     * Always collapses the panels first. Ice breaks are then offered only in the pending-reply
     * state and only when the bar holds no draft. The cached list is used when non-empty,
     * otherwise they are fetched.
     */
    private void refreshInputState() {
        resetPanels();
        if (isPendingReplyFromPartner()) {
            if (inputBar == null || !inputBar.hasDraft()) {
                if (FeedManager.getInstance().getIceBreakMessages().size() > 0) {
                    loadIceBreaks(FeedManager.getInstance().getIceBreakMessages());
                } else {
                    ApiService.getInstance()
                            .getIceBreaks()
                            .b(
                                    AutoDispose.autoDisposable(
                                            AndroidLifecycleScopeProvider.from(
                                                    this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(
                                    InboxConversationFragment.this::loadIceBreaks,
                                    ErrorLogger::logError);
                }
            }
        }
    }

    private void setupConversation() {
        withActivity(a -> setupAdapter(a));
    }

    /**
     * The match banner shows only before anyone has replied, and only when feedUser is matched or
     * the current user has a match with them; otherwise an inflated banner is hidden. The
     * partner's photo is used first and their video image second.
     */
    private void refreshPartnerPhoto() {
        if (conversation.hasReplies()
                || feedUser == null
                || (!feedUser.isMatched() && !currentUser.hasMatchWith(feedUser.getId()))) {
            if (binding.matchedStub.isInflated()) {
                binding.matchedStub.getRoot().setVisibility(View.GONE);
            }
            return;
        }
        if (!binding.matchedStub.isInflated() && binding.matchedStub.getViewStub() != null) {
            binding.matchedStub.getViewStub().inflate();
        }
        binding.matchedStub.getRoot().setVisibility(View.VISIBLE);

        LottieAvatarBinding lottieAvatarBinding = (LottieAvatarBinding) binding.matchedStub.getBinding();
        if (lottieAvatarBinding != null) {
            GlideUtils.with(this)
                    .r(currentUser.getAvatarUrl())
                    .a0(R.drawable.tw_image_holder)
                    .m(R.drawable.tw_image_holder)
                    .W0()
                    .C0(lottieAvatarBinding.myAvatar);
            if (feedUser.getPhoto() != null) {
                GlideUtils.with(this)
                        .r(UserPhoto.buildUrl(feedUser.getPhoto()))
                        .a0(R.drawable.tw_image_holder)
                        .m(R.drawable.tw_image_holder)
                        .W0()
                        .C0(lottieAvatarBinding.partnerAvatar);
            } else if (feedUser.getVideo() != null) {
                GlideUtils.with(this)
                        .r(UserVideo.buildUrl(feedUser.getVideo()))
                        .a0(R.drawable.tw_image_holder)
                        .m(R.drawable.tw_image_holder)
                        .W0()
                        .C0(lottieAvatarBinding.partnerAvatar);
            }
        }
    }

    /**
     * Logs an analytics event each time it is shown, and collapses the panels so the prompt is not
     * covered.
     */
    private void showVerifyPhotoChat(boolean shouldShow) {
        if (shouldShow) {
            Analytics.trackPhotoVerifyShown("conversation");
            binding.verifyPhotoLayout.setVisibility(View.VISIBLE);
            binding.verifyPhotoTitle.setText(getString(R.string.tw_verify_photo_chat_title));
            resetPanels();
        } else {
            binding.verifyPhotoLayout.setVisibility(View.GONE);
        }
    }

    private void markConversationRead() {
        InboxService inboxService = TwineApplication.getInstance().getInboxService();
        if (inboxService != null) {
            inboxService.markSeen(conversation);
            inboxService.saveConversation(conversation);
        }
    }

    /**
     * Marks the conversation seen and saved only when it has unread messages, so repeated resumes
     * send nothing new.
     */
    private void markReadIfNeeded() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        if (service != null) {
            if (InboxUtils.hasUnreadMessages(conversation)) {
                markConversationRead();
                conversation.setRead(true);
            }
        }
    }

    /**
     * The block check runs in a chain bound to ON_DESTROY. Its result shows or hides blockedLayout
     * through setProgressVisible.
     */
    private void observeBlockedState(FragmentActivity a) {
        c0_2.p(() -> isBlocked(a))
                .e(AppSchedulers.background())
                .b(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                        this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(InboxConversationFragment.this::setProgressVisible, Throwable::printStackTrace);
    }

    /**
     * Blocked when the session says the partner cannot be chatted with. In that case focus leaves
     * the bar and the keyboard is hidden.
     */
    private Boolean isBlocked(FragmentActivity a) throws Exception {
        if (partnerInboxUser != null) {
            if (!SessionManager.getInstance().canChatWith(partnerInboxUser.getUserId())) {
                if (inputBar != null) {
                    inputBar.clearFocus();
                    KeyboardUtils.hideKeyboard(a, inputBar.getWindowToken());
                }
                return true;
            }
        }
        return false;
    }

    private void setProgressVisible(boolean show) {
        if (binding != null) {
            binding.blockedLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateAutoDelete() {
        if (inputBar != null) {
            inputBar.setEnableAutoDelete(canSendMessages());
        }
    }

    /**
     * With enough coins, the first Say Hi shows a confirmation dialog, and the count is raised
     * before showing, so it appears only once. Later taps send directly with source "coin". For
     * example, 10 coins against a cost of 5 takes the coin path. Otherwise a watch-ad dialog is
     * shown, and the reward sends with "ads".
     */
    private void handleSayHiCost(User user, FeedUser feedUser, FragmentActivity activity) {
        if (user.getCoins() >= user.getAppSettings().getSayHiSettings().getCoinCost()) {
            if (AppPrefs.getInstance().getSayHiDialogCount(activity) < 1) {
                AppPrefs.getInstance().setSayHiDialogCount(activity, AppPrefs.getInstance().getSayHiDialogCount(activity) + 1);
                DialogUtils.showSayHiDialog(
                        activity,
                        feedUser,
                        new AdCallbacks.RewardDialogListener() {
                            @Override
                            public void onConfirm() {
                                if (activity instanceof BaseTwineActivity) {
                                    ((BaseTwineActivity) activity)
                                            .sayHi(
                                                    feedUser,
                                                    "coin",
                                                    getClass().getName());
                                }
                            }

                            @Override
                            public void onCancel() {}
                        });
            } else if (activity instanceof BaseTwineActivity) {
                ((BaseTwineActivity) activity).sayHi(
                        feedUser,
                        "coin",
                        getClass().getName());
            }
        } else {
            DialogUtils.showWatchAdDialog(
                    activity,
                    "say_hi",
                    new OutOfCoinsDialog.RewardCallback() {
                        @Override
                        public void onRewardGranted() {
                            ((BaseTwineActivity) activity)
                                    .sayHi(
                                            feedUser,
                                            "ads",
                                            getClass().getName());
                        }
                    });
        }
    }

    /**
     * Reuses the fragment found by its class-name tag so only one instance exists. Showing adds it
     * or unhides it and returns true. Hiding returns its visibility from before the hide.
     */
    private boolean togglePhotoFragment(FragmentActivity a, boolean show) {
        FragmentManager fragmentManager = a.getSupportFragmentManager();
        photoFragment =
                (PhotoFragment)
                        fragmentManager.findFragmentByTag(
                                PhotoFragment.class.getName());

        if (photoFragment == null) {
            photoFragment = PhotoFragment.createDefault();
        }

        photoFragment.setListener(this);

        if (show) {
            if (!photoFragment.isAdded()) {
                fragmentManager.beginTransaction()
                        .add(R.id.photo_fragment,
                                photoFragment,
                                PhotoFragment.class.getName())
                        .show(photoFragment)
                        .commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction()
                        .show(photoFragment)
                        .commitAllowingStateLoss();
            }

            return true;
        }

        boolean visible = photoFragment.isVisible();

        if (photoFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .hide(photoFragment)
                    .commitAllowingStateLoss();
        }

        return visible;
    }

    /**
     * Adds the photo panel hidden at startup so later toggles only need to show or hide it.
     */
    private void addPhotoFragment(FragmentActivity a) {
        FragmentManager fragmentManager = a.getSupportFragmentManager();
        photoFragment =
                (PhotoFragment)
                        fragmentManager.findFragmentByTag(
                                PhotoFragment.class.getName());

        if (photoFragment == null) {
            photoFragment = PhotoFragment.createDefault();
        }

        if (!photoFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.photo_fragment,
                            photoFragment,
                            PhotoFragment.class.getName())
                    .hide(photoFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void setupPhotoFragment() {
        withActivity(a -> addPhotoFragment(a));
    }

    private void openUserProfile(InboxUser inboxUser) {
        withActivity(activity -> openProfile(inboxUser, activity));
    }

    /**
     * Uses the service's partner name and falls back to targetName when that is empty. When both
     * are empty it returns "".
     */
    private String getPartnerName() {
        InboxService service = TwineApplication.getInstance().getInboxService();
        InboxUser user;
        String name;
        if (service != null && (user = service.getPartnerUser(conversation)) != null) {
            name = user.getName();
        } else {
            name = "";
        }
        return TextUtils.isEmpty(name) && !TextUtils.isEmpty(targetName) ? targetName : name;
    }

    /**
     * Wraps a can-send response and answers questions by looking for reason strings. The clear
     * methods edit the response's reason list in place and then set canSend to true only when no
     * reasons are left.
     */
    private static class SendRestriction {
        private final CanSendMessageResponse response;

        SendRestriction(CanSendMessageResponse response) {
            this.response = response;
        }

        /**
         * Only the three reminder and verification reasons are kept, with canSend set to false.
         * Any other reason gives an empty reason list and leaves canSend at the new response's
         * default.
         */
        static SendRestriction forReminder(String reason) {
            CanSendMessageResponse response = new CanSendMessageResponse();
            ArrayList<String> reasons = new ArrayList<>();

            if ("already_sent_reminded_request".equalsIgnoreCase(reason)
                    || "need_to_reply_reminded_request".equalsIgnoreCase(reason)
                    || "require_verified_partner".equalsIgnoreCase(reason)) {
                response.setCanSend(false);
                reasons.add(reason);
            }

            response.setReasons(reasons);
            return new SendRestriction(response);
        }

        private boolean isAllowed() {
            return response != null && response.isCanSend();
        }

        private boolean isAccountNotFound() {
            return response != null
                    && response.getReasons() != null
                    && response.getReasons().contains("account_is_not_found");
        }

        private boolean needsReply() {
            return response != null
                    && response.getReasons() != null
                    && response
                    .getReasons()
                    .contains("need_to_reply_reminded_request");
        }

        private boolean requiresVerifiedPartner() {
            return response != null
                    && response.getReasons() != null
                    && response
                    .getReasons()
                    .contains("require_verified_partner");
        }

        private boolean alreadySentRequest() {
            return response != null
                    && response.getReasons() != null
                    && response
                    .getReasons()
                    .contains("already_sent_reminded_request");
        }

        /**
         * Removes both reminder reasons and recomputes canSend. For example, reminder plus
         * verified-partner leaves only verified-partner, so canSend becomes false.
         */
        private void clearReplyReminders() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("already_sent_reminded_request");
                    reasons.remove("need_to_reply_reminded_request");
                }
                response.setCanSend(EmailValidator.isNullOrEmpty(reasons));
            }
        }

        private void clearVerifiedRequirement() {
            if (response != null) {
                ArrayList<String> reasons = response.getReasons();
                if (reasons != null) {
                    reasons.remove("require_verified_partner");
                }
                response.setCanSend(EmailValidator.isNullOrEmpty(reasons));
            }
        }

        /**
         * Does nothing for a null or basic user. For an upgraded account it removes both reminder
         * reasons and recomputes canSend the same way as clearReplyReminders.
         */
        private void clearReminders(User user) {
            if (user == null || user.isBasicAccount()) {
                return;
            }
            ArrayList<String> reasons = response.getReasons();
            if (reasons != null) {
                reasons.remove("already_sent_reminded_request");
                reasons.remove("need_to_reply_reminded_request");
            }
            response.setCanSend(EmailValidator.isNullOrEmpty(reasons));
        }
    }
}
