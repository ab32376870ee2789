/*
 * Keeps the signed-in user's inbox conversations in two in-memory lists, mirrored into
 * InboxDatabase, and calls the inbox server through a Retrofit interface built once in onBind.
 * onBind has to run before connect, because connect and the server methods use the api it builds;
 * connect then fills the lists from storage and loads the server's newest page. Server answers are
 * merged by store, which updates an already held conversation object in place and files it through
 * keep into the list its type selects; the app's callback is then asked for profiles not yet
 * known. The app answers through updateConversationUsers or updateConversationsUsers, and realtime
 * payloads enter through the handle methods, which reuse the same fetch-and-store path. Outcomes
 * of call() run on the main thread, and most are announced as EventBus events marked success or
 * failed.
 */
package com.mingle.inbox.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;
import com.mingle.global.model.response.S3PreSignedPost;
import com.mingle.inbox.interfaces.InboxGetConversationCallback;
import com.mingle.inbox.interfaces.InboxServiceCallback;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxSeenTime;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxConversationRequestResolved;
import com.mingle.inbox.model.eventbus.InboxLocalConversationsLoaded;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxCanSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxConversationMediaChangedEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetNewConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetOlderConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxSendMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxGetMoreMessageEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateEncounterLikeEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUpdateProfileForConversationsEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadAudioEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadPhotosEvent;
import com.mingle.inbox.model.eventbus.net.InboxUploadVideoEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageDeletedEvent;
import com.mingle.inbox.model.response.CanSendMessageResponse;
import com.mingle.inbox.model.response.SendMessageResponse;
import com.mingle.twine.net.RetrofitHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.inbox.dao.InboxDatabase;
import app.user.ApiService;
import inbox.util.InboxUtils;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.request.MediaTypes;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's conversations, kept in memory and in InboxDatabase, and the calls to the inbox server
 * (its address comes in the binding intent as INBOX_SERVER_ADDRESS). The application binds it and
 * connects it with the signed-in user's inbox identity. The inbox server knows users only by inbox
 * user id: the profiles shown come from the app through InboxServiceCallback. Outcomes of server
 * calls are posted on EventBus from the main thread; realtime changes come in through the handle*
 * methods.
 */
public class InboxService extends Service {

    /**
     * Status strings that post sets on each event; subscribers tell outcomes apart by them.
     */
    private static final String SUCCESS = "success";
    private static final String FAILED = "failed";

    /**
     * Returned by onBind; getService gives every bound client this same instance, so they all
     * share the lists and state below.
     */
    private final InboxBinder binder = new InboxBinder();
    /** Conversations the user takes part in, newest first; requests are kept apart. */
    private final ArrayList<InboxConversation> conversations = new ArrayList<>();
    /**
     * Conversations whose type is "request"; listOf chooses between this list and conversations.
     * Both lists are changed only while holding the lock on the conversations list, never a lock
     * on this one.
     */
    private final ArrayList<InboxConversation> requestConversations = new ArrayList<>();
    /** Profiles already known, by inbox user id. */
    private final Map<Integer, InboxUser> profiles = new HashMap<>();
    /**
     * Inbox user ids blocked through blockUser while this service lives; they are held only in
     * memory and cleared by clearData.
     */
    private final Set<Integer> blockedInboxUserIds = new HashSet<>();
    /**
     * Holds each running server call and each scheduled main-thread task. disconnect and clearData
     * cancel them with clear; onDestroy disposes it, so anything added afterwards is cancelled as
     * soon as it is added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Plain Gson, used for realtime payloads, for createdEvent and for the copy step in store.
     */
    private final Gson gson = new Gson();
    /**
     * Set by the app and may be null; when it is, profile requests are skipped and
     * handleMessageCreated posts its event at once.
     */
    private InboxServiceCallback callback;
    /**
     * Built in the first onBind and null before that, so connect and the server methods need the
     * service bound first.
     */
    private InboxApi api;
    /**
     * The header values below are read by onBind's interceptor at each request, so changes made by
     * connect and setLanguage apply to calls made afterwards.
     */
    private String appName;
    private int inboxUserId;
    private String deviceId;
    private String authToken;
    private String language;
    /**
     * Read from the me answer in connect, where it is 0 when the key is absent, and lowered by
     * sendFirstMessage, which never takes it below 0.
     */
    private int freeChatAdsLeft;

    public class InboxBinder extends Binder {
        public InboxService getService() {
            return InboxService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Later binds reuse the first api, so a different INBOX_SERVER_ADDRESS in a later intent
        // is not picked up.
        if (api == null) {
            // The interceptor reads the fields on every request, not when it is built;
            // String.valueOf turns a field that is not set yet into the text "null".
            OkHttpClient client = RetrofitHelper.configureClient(new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("Authorization", String.valueOf(authToken))
                            .header("Device-Id", String.valueOf(deviceId))
                            .header("App-Name", String.valueOf(appName))
                            .header("Accept-Language", String.valueOf(language))
                            .build()))).build();
            // Retrofit needs a base URL that ends in a slash, so one is appended; the paths in
            // InboxApi are relative to it. The call adapter subscribes every call on the io
            // scheduler.
            api = new Retrofit.Builder()
                    .baseUrl(intent.getStringExtra("INBOX_SERVER_ADDRESS") + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(InboxApi.class);
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        // Disposing instead of clearing means that calls or main-thread tasks added after
        // destruction are cancelled the moment they are added.
        disposables.dispose();
        super.onDestroy();
    }

    public void setCallback(InboxServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Signs in to the inbox server as this inbox user: the stored conversations are shown at once
     * (InboxLocalConversationsLoaded), then the server's are loaded.
     */
    public void connect(String appName, int inboxUserId, String deviceId, String authToken, String language, long appVersion) {
        this.appName = appName;
        this.inboxUserId = inboxUserId;
        this.deviceId = deviceId;
        this.authToken = authToken;
        this.language = language;
        // Blocks the calling thread until the stored list arrives, before anything is shown.
        List<InboxConversation> stored = InboxDatabase.getInstance(this).conversationDao().observeConversations().blockingGet();
        // Both lists are rebuilt under the lock: each stored conversation goes to the list its
        // type picks, and its named participants become known profiles.
        synchronized (conversations) {
            conversations.clear();
            requestConversations.clear();
            for (InboxConversation conversation : stored) {
                listOf(conversation).add(conversation);
                rememberProfiles(conversation);
            }
            InboxUtils.sortConversations(conversations);
            InboxUtils.sortConversations(requestConversations);
        }
        // Posted before any server answer, so screens can show the stored state first.
        EventBus.getDefault().post(new InboxLocalConversationsLoaded());
        // A failure is ignored, and freeChatAdsLeft then keeps its previous value.
        call(api.getMe(), me -> freeChatAdsLeft = me.has("free_chat_ads_left") ? me.get("free_chat_ads_left").getAsInt() : 0, null);
        loadNewConversations(false);
    }

    /**
     * Same as connect; every argument is passed straight through.
     */
    public void start(String appName, int inboxUserId, String deviceId, String authToken, String language, long appVersion) {
        connect(appName, inboxUserId, deviceId, authToken, language, appVersion);
    }

    /** Stops the calls under way; the conversations stay. */
    public void disconnect() {
        // CompositeDisposable.clear cancels the running calls but leaves the container usable, so
        // a later connect can start new ones.
        disposables.clear();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** Forgets every conversation, in memory and stored. */
    public void clearData() {
        // Pending calls are cancelled first, so answers not yet handled cannot store conversations
        // again after the tables are emptied.
        disposables.clear();
        synchronized (conversations) {
            conversations.clear();
            requestConversations.clear();
        }
        profiles.clear();
        blockedInboxUserIds.clear();
        InboxDatabase.getInstance(this).clearAllTables();
    }

    /* ─── Conversations ─── */

    public ArrayList<InboxConversation> getConversations() {
        // Returns the live list, not a copy; it changes under the conversations lock as answers
        // arrive, so a caller that walks it while answers may arrive needs the same lock.
        return conversations;
    }

    /** Conversations someone else started that the user has not answered yet. */
    public ArrayList<InboxConversation> getRequestConversations() {
        return requestConversations;
    }

    /** How many conversations (requests left aside) hold messages the user has not read. */
    public int getUnreadCount() {
        int count = 0;
        synchronized (conversations) {
            for (InboxConversation conversation : conversations) {
                if (InboxUtils.isUnread(conversation)) {
                    count++;
                }
            }
        }
        return count;
    }

    public InboxConversation getConversation(int conversationId) {
        synchronized (conversations) {
            // Searches the normal list first, then the requests; returns null when the id is in
            // neither list.
            InboxConversation conversation = InboxUtils.getConversationById(conversationId, conversations);
            return conversation != null ? conversation : InboxUtils.getConversationById(conversationId, requestConversations);
        }
    }

    public InboxConversation getConversationById(int conversationId) {
        return getConversation(conversationId);
    }

    /** The conversation with the user of this inbox user id, or null. */
    public InboxConversation getConversationByUser(int otherInboxUserId) {
        synchronized (conversations) {
            // Normal conversations are searched before requests, and the first participant match
            // wins.
            for (ArrayList<InboxConversation> list : Arrays.asList(conversations, requestConversations)) {
                for (InboxConversation conversation : list) {
                    // Asking for the user's own id never matches a conversation, so the method
                    // returns null; null participant entries are skipped.
                    if (conversation.users != null && otherInboxUserId != inboxUserId) {
                        for (InboxUser user : conversation.users) {
                            if (user != null && user.inboxUserId == otherInboxUserId) {
                                return conversation;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public InboxConversation getConversationByInboxUserId(int otherInboxUserId) {
        return getConversationByUser(otherInboxUserId);
    }

    public InboxConversation getConversationByUserId(int otherInboxUserId) {
        return getConversationByUser(otherInboxUserId);
    }

    /** The other participant of a conversation, or null. */
    public InboxUser getOtherUser(InboxConversation conversation) {
        if (conversation != null && conversation.users != null) {
            for (InboxUser user : conversation.users) {
                // Returns the first participant, in list order, whose id is not the user's.
                if (user != null && user.inboxUserId != inboxUserId) {
                    return user;
                }
            }
        }
        return null;
    }

    public InboxUser getTargetUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser getInboxUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser getConversationUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser getConversationPartner(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser getRecipient(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser getRecipientUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    public InboxUser findInboxUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    /** The user's own entry among the participants, or null. */
    public InboxUser getSelfUser(InboxConversation conversation) {
        if (conversation != null && conversation.users != null) {
            for (InboxUser user : conversation.users) {
                if (user != null && user.inboxUserId == inboxUserId) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The inbox user ids of a known conversation's participants; empty when it is unknown. */
    public ArrayList<Integer> getInboxUserIds(int conversationId) {
        // Builds a fresh list on each call, so callers may change it without touching the
        // conversation.
        ArrayList<Integer> ids = new ArrayList<>();
        InboxConversation conversation = getConversation(conversationId);
        if (conversation != null && conversation.users != null) {
            for (InboxUser user : conversation.users) {
                ids.add(user.inboxUserId);
            }
        }
        return ids;
    }

    /** The newest conversations from the server, merged into the ones held (InboxGetNewConversationsEvent). */
    public void loadNewConversations(boolean forRequests) {
        // forRequests travels only inside the event, because the server call is the same either
        // way; store files each answered conversation by its own type.
        loadConversations(null, new InboxGetNewConversationsEvent(forRequests));
    }

    public void loadNewConversations() {
        loadNewConversations(false);
    }

    /** The page of conversations older than the oldest held (InboxGetOlderConversationsEvent). */
    public void loadOlderConversations(boolean forRequests) {
        // before becomes the lastMessageCreatedAt of the last, oldest, entry of the chosen list.
        // When the list is empty it stays null, and the call then asks for the newest page, as
        // loadNewConversations does.
        String before = null;
        synchronized (conversations) {
            ArrayList<InboxConversation> list = forRequests ? requestConversations : conversations;
            if (!list.isEmpty()) {
                before = list.get(list.size() - 1).lastMessageCreatedAt;
            }
        }
        loadConversations(before, new InboxGetOlderConversationsEvent(forRequests));
    }

    public void loadOlderConversations() {
        loadOlderConversations(false);
    }

    /** Drops the conversations of that kind held and loads the newest again. */
    public void reloadConversations(boolean forRequests) {
        // Only the chosen list is emptied; the stored copies stay until answers replace them.
        synchronized (conversations) {
            (forRequests ? requestConversations : conversations).clear();
        }
        loadNewConversations(forRequests);
    }

    private void loadConversations(String before, InboxBaseEvent event) {
        // Each loaded conversation is merged by store before profiles are requested, so
        // requestMissingProfiles finds them held. Success is posted without waiting for the
        // profiles to arrive.
        call(api.getConversations(before), loaded -> {
            ArrayList<Integer> ids = new ArrayList<>();
            for (InboxConversation conversation : loaded) {
                store(conversation);
                ids.add(conversation.id);
            }
            requestMissingProfiles(ids);
            post(event, SUCCESS, null);
        }, error -> post(event, FAILED, error));
    }

    /** Fetches a conversation from the server and keeps it. */
    public void fetchConversation(int conversationId, InboxGetConversationCallback conversationCallback) {
        answer(api.getConversation(conversationId), conversationCallback);
    }

    /** Fetches the conversation with this user; a 404 reaches the callback when there is none. */
    public void fetchConversationWithUser(int otherInboxUserId, InboxGetConversationCallback conversationCallback) {
        // The callback's onError receives the throwable, so a 404 arrives there as an error and
        // not as a null conversation.
        answer(api.getConversationWithUser(otherInboxUserId), conversationCallback);
    }

    public void getConversation(int otherInboxUserId, InboxGetConversationCallback conversationCallback) {
        fetchConversationWithUser(otherInboxUserId, conversationCallback);
    }

    /**
     * Shared by both fetches. The callback gets the object store returns, which can be an older
     * held instance updated in place rather than the newly parsed one.
     */
    private void answer(Single<InboxConversation> request, InboxGetConversationCallback conversationCallback) {
        call(request, conversation -> {
            InboxConversation kept = store(conversation);
            requestMissingProfiles(Collections.singletonList(kept.id));
            conversationCallback.onSuccess(kept);
        }, conversationCallback::onError);
    }

    /** Loads a conversation again from the server (InboxGetConversationEvent). */
    public void syncConversation(int conversationId) {
        // Unlike fetchConversation, this does not request missing profiles; on failure the event
        // carries a null conversation.
        call(api.getConversation(conversationId), conversation -> {
            InboxConversation kept = store(conversation);
            post(new InboxGetConversationEvent(kept, 0), SUCCESS, null);
        }, error -> post(new InboxGetConversationEvent(null, 0), FAILED, error));
    }

    /** A conversation comes with all its messages, so there are never older ones to load. */
    public void loadMoreMessages(int conversationId) {
        // Posts at once on the caller's thread, with an empty list and false, and makes no server
        // call.
        post(new InboxGetMoreMessageEvent(conversationId, new ArrayList<>(), false), SUCCESS, null);
    }

    /** The screen's conversation object becomes the one held, so changes reach what it shows. */
    public void attachConversation(InboxConversation conversation) {
        // keep drops any other held object with the same id, so later merges by store write into
        // this one.
        keep(conversation);
    }

    /** Stores the conversation as it is now. */
    public void saveConversation(InboxConversation conversation) {
        keep(conversation);
        InboxDatabase.getInstance(this).conversationDao().insertConversation(conversation);
    }

    /** Forgets a conversation here only; the server keeps it. */
    public void removeConversation(int conversationId) {
        synchronized (conversations) {
            // getConversation finds the object in either list. Removing it from both lists is
            // harmless, because ArrayList.remove of an absent or null object just returns false.
            conversations.remove(getConversation(conversationId));
            requestConversations.remove(getConversation(conversationId));
        }
        // The stored row is deleted even when nothing was held.
        InboxDatabase.getInstance(this).conversationDao().deleteConversation(conversationId);
    }

    /** Forgets the conversation with this user here. */
    public void removeInboxUser(int otherInboxUserId) {
        InboxConversation conversation = getConversationByUser(otherInboxUserId);
        if (conversation != null) {
            removeConversation(conversation.id);
        }
    }

    /** Leaves the conversation on the server and forgets it (InboxDeleteConversationEvent). */
    public void deleteConversation(int conversationId) {
        // Looked up before the call, so the event still carries the conversation after
        // removeConversation has dropped it; it is null when the conversation was not held.
        InboxConversation conversation = getConversation(conversationId);
        call(api.deleteConversation(conversationId), () -> {
            removeConversation(conversationId);
            post(new InboxDeleteConversationEvent(conversationId, conversation), SUCCESS, null);
        }, error -> post(new InboxDeleteConversationEvent(conversationId, conversation), FAILED, error));
    }

    /* ─── Messages ─── */

    /**
     * Sends a message of a conversation (InboxSendMessageEvent); the message held takes the id, time
     * and media addresses the server gave it, and its photo, video or audio file is then uploaded to
     * the storage post the server gave (InboxUploadPhotosEvent, InboxUploadVideoEvent,
     * InboxUploadAudioEvent). Answering a request makes it a conversation like the others.
     */
    public void sendMessage(InboxConversation conversation, InboxMessage message) {
        // Set before sending, so the request body carries the conversation and the sender.
        message.conversationId = conversation.id;
        message.inboxUserId = inboxUserId;
        call(api.sendMessage(conversation.id, message), response -> {
            InboxMessage sent = response.getMessage();
            // The caller's own message object is updated, so a screen that holds it sees the
            // server's id, time, status and media addresses.
            message.id = sent.id;
            message.createdAt = sent.createdAt;
            message.status = sent.status;
            message.isLocal = false;
            message.attachedPhoto = sent.attachedPhoto;
            message.attachedVideo = sent.attachedVideo;
            message.attachedAudio = sent.attachedAudio;
            // The upload starts before the message is placed in the conversation. It reads the
            // local file paths, which the copying above leaves as they were.
            upload(response.getPreSignedPost(), message);
            // The held object is used here, and it can differ from the conversation the caller
            // passed in.
            InboxConversation kept = getConversation(conversation.id);
            if (kept != null) {
                if (kept.messages == null) {
                    kept.messages = new ArrayList<>();
                }
                // contains goes by InboxMessage's equals, so a message the screen already placed
                // is not added twice.
                if (!kept.messages.contains(message)) {
                    kept.messages.add(message);
                }
                kept.lastMessageCreatedAt = sent.createdAt;
                // Once type is no longer "request", the keep inside saveConversation moves the
                // object from requestConversations to conversations;
                // InboxConversationRequestResolved is posted after that.
                boolean answeredRequest = "request".equals(kept.type);
                if (answeredRequest) {
                    kept.type = "normal";
                }
                saveConversation(kept);
                if (answeredRequest) {
                    EventBus.getDefault().post(new InboxConversationRequestResolved());
                }
            }
            // Posted even when the conversation was not held; false marks an existing
            // conversation. On failure the error's message also goes into the event.
            post(new InboxSendMessageEvent(conversation.id, false, null), SUCCESS, null);
        }, error -> post(new InboxSendMessageEvent(conversation.id, false, error.getMessage()), FAILED, error));
    }

    /**
     * Starts a conversation with the first message to this user (InboxSendMessageEvent for a new
     * conversation, then NewConversationEvent); a direct chat bought with an ad uses up one of the
     * free ones.
     */
    public void sendFirstMessage(InboxMessage message, int receiverInboxUserId, String senderName, boolean isDirectChatByAd) {
        message.inboxUserId = inboxUserId;
        Map<String, Object> body = new HashMap<>();
        body.put("receiver_inbox_user_id", receiverInboxUserId);
        body.put("sender_name", senderName);
        // All four keys reach createConversation as a single JSON body, with the message
        // serialized inside it.
        body.put("direct_chat", isDirectChatByAd);
        body.put("message", message);
        call(api.createConversation(body), conversation -> {
            InboxConversation kept = store(conversation);
            // Only a direct chat by ad uses one up, and only while any remain: 1 left becomes 0,
            // and 0 stays 0.
            if (isDirectChatByAd && freeChatAdsLeft > 0) {
                freeChatAdsLeft--;
            }
            requestMissingProfiles(Collections.singletonList(kept.id));
            // The two events are posted in this order. On failure only the send event is posted,
            // with conversation id 0.
            post(new InboxSendMessageEvent(kept.id, true, null), SUCCESS, null);
            post(new NewConversationEvent(kept.id), SUCCESS, null);
        }, error -> post(new InboxSendMessageEvent(0, true, error.getMessage()), FAILED, error));
    }

    /** Posts the message's file with the fields of the storage post, as the app's uploads do. */
    private void upload(List<S3PreSignedPost> posts, InboxMessage message) {
        if (posts == null || posts.isEmpty()) {
            return;
        }
        // Photo wins over video and video over audio; the event kind is chosen in the same order,
        // so the event always matches the file sent.
        String path = message.photoPath != null ? message.photoPath : message.videoPath != null ? message.videoPath : message.audioPath;
        InboxBaseEvent event = message.photoPath != null ? new InboxUploadPhotosEvent(message.conversationId, message)
                : message.videoPath != null ? new InboxUploadVideoEvent(message.conversationId, message)
                : new InboxUploadAudioEvent(message.conversationId, message);
        // Only the first storage post is used: its fields become multipart parts, and the file is
        // added under the key "file".
        Map<String, RequestBody> parts = MediaTypes.toRequestData(posts.get(0).getFields().toMap());
        parts.put("file", RequestBody.create(new File(path), MediaTypes.getMultipartFormData()));
        // Sent to the post's own URL through the app's ApiService, not through InboxApi.
        call(ApiService.getInstance().uploadMedia(posts.get(0).getUrl(), parts), () -> post(event, SUCCESS, null),
                error -> post(event, FAILED, error));
    }

    /** Whether the user may message this user now (InboxCanSendMessageEvent). */
    public void checkCanSendMessage(int receiverInboxUserId) {
        // On failure the event carries a null response, so subscribers need to check the status
        // before reading it.
        call(api.canSendMessage(receiverInboxUserId),
                response -> post(new InboxCanSendMessageEvent(receiverInboxUserId, response), SUCCESS, null),
                error -> post(new InboxCanSendMessageEvent(receiverInboxUserId, null), FAILED, error));
    }

    /** Tells the server of a change to a message (a flash message viewed). */
    public void updateMessage(InboxMessage message) {
        // On success the held conversation is stored as it stands, and the message the server
        // returns is not merged into it; failures are ignored.
        call(api.updateMessage(message.conversationId, message.id, message), updated -> {
            InboxConversation kept = getConversation(message.conversationId);
            if (kept != null) {
                saveConversation(kept);
            }
        }, null);
    }

    /** Deletes a message on the server and here (InboxDeleteMessageEvent). */
    public void deleteMessage(int conversationId, InboxMessage message) {
        // The message is removed by InboxMessage's equals, and the event carries nothing but the
        // conversation id.
        call(api.deleteMessage(conversationId, message.id), () -> {
            InboxConversation kept = getConversation(conversationId);
            if (kept != null && kept.messages != null) {
                kept.messages.remove(message);
                saveConversation(kept);
            }
            post(new InboxDeleteMessageEvent(conversationId), SUCCESS, null);
        }, error -> post(new InboxDeleteMessageEvent(conversationId), FAILED, error));
    }

    /** The user has read the conversation up to its last message: marked here and on the server. */
    public void markConversationSeen(InboxConversation conversation) {
        if (conversation == null) {
            return;
        }
        // The local state changes first, so counts drop at once, before the server answers.
        conversation.status = "read";
        conversation.newMessagesCount = 0;
        InboxMessage last = conversation.getLastMessage();
        if (last != null) {
            if (conversation.seenTimestamp == null) {
                conversation.seenTimestamp = new ArrayList<>();
            }
            // All earlier entries of the user are dropped and one new entry is added, so the list
            // ends with exactly one seen time for the user. With entries for users 3 and 9, and
            // the user being 3, the result is 9 plus a new 3 that points at the last message.
            Iterator<InboxSeenTime> held = conversation.seenTimestamp.iterator();
            while (held.hasNext()) {
                if (held.next().inboxUserId == inboxUserId) {
                    held.remove();
                }
            }
            InboxSeenTime seen = new InboxSeenTime();
            seen.inboxUserId = inboxUserId;
            seen.seenMessageId = last.id;
            seen.seenAt = last.createdAt;
            conversation.seenTimestamp.add(seen);
        }
        // Sent and not waited for: failures are ignored, and the unread event below is posted at
        // once. Only the object changes here; no stored copy is written.
        call(api.markSeen(conversation.id), () -> {
        }, null);
        EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
    }

    public void markConversationSeen(int conversationId) {
        markConversationSeen(getConversation(conversationId));
    }

    public void markConversationAsSeen(InboxConversation conversation) {
        markConversationSeen(conversation);
    }

    public void updateSeenTime(InboxConversation conversation) {
        markConversationSeen(conversation);
    }

    /* ─── People ─── */

    /** The user likes the other participant (InboxUpdateEncounterLikeEvent). */
    public void markLiked(InboxConversation conversation, int likedInboxUserId) {
        Map<String, Object> body = new HashMap<>();
        body.put("inbox_user_id", likedInboxUserId);
        // The server's copy goes through store, so the held object takes its like state.
        call(api.like(conversation.id, body), liked -> {
            store(liked);
            post(new InboxUpdateEncounterLikeEvent(conversation.id), SUCCESS, null);
        }, error -> post(new InboxUpdateEncounterLikeEvent(conversation.id), FAILED, error));
    }

    /** After a like or hello sent from a profile: the conversation with that user shows it. */
    public void updateUserInteraction(int otherInboxUserId, boolean liked) {
        InboxConversation conversation = getConversationByUser(otherInboxUserId);
        if (conversation != null) {
            if (conversation.likedUserIds == null) {
                conversation.likedUserIds = new ArrayList<>();
            }
            // Integer.valueOf makes remove drop the value rather than the entry at that index. One
            // earlier entry of the user is removed and liked adds it back, so passing false takes
            // the like away.
            conversation.likedUserIds.remove(Integer.valueOf(inboxUserId));
            if (liked) {
                conversation.likedUserIds.add(inboxUserId);
            }
            saveConversation(conversation);
        }
    }

    /** The other participant's account status (for example banned), as the server told it. */
    public void updateUserStatus(InboxConversation conversation, String userStatus) {
        if (conversation != null) {
            conversation.userStatus = userStatus;
            saveConversation(conversation);
        }
    }

    /** Lets the other participant send photos and videos (InboxConversationMediaChangedEvent). */
    public void enableMedia(InboxConversation conversation) {
        setMedia(conversation, true);
    }

    public void disableMedia(InboxConversation conversation) {
        setMedia(conversation, false);
    }

    private void setMedia(InboxConversation conversation, boolean enabled) {
        Map<String, Object> body = new HashMap<>();
        body.put("enabled", enabled);
        // The server's copy replaces the media state that is held. The event is posted with an
        // empty list and false in both outcomes.
        call(api.setMedia(conversation.id, body), changed -> {
            store(changed);
            post(new InboxConversationMediaChangedEvent(conversation.id, new ArrayList<>(), false), SUCCESS, null);
        }, error -> post(new InboxConversationMediaChangedEvent(conversation.id, new ArrayList<>(), false), FAILED, error));
    }

    public void blockUser(int userId, int otherInboxUserId) {
        Map<String, Object> body = new HashMap<>();
        body.put("inbox_user_id", otherInboxUserId);
        // Recorded only after the server accepts the block; a failure records nothing and posts no
        // event.
        call(api.block(body), () -> blockedInboxUserIds.add(otherInboxUserId), null);
    }

    /** TRUE once a block of that inbox user went through in this session, else null. */
    public Boolean getBlockStatus(int otherInboxUserId) {
        // Never returns FALSE: an unblocked or unknown user gives null.
        return blockedInboxUserIds.contains(otherInboxUserId) ? Boolean.TRUE : null;
    }

    /** InboxUnblockUserEvent tells the outcome. */
    public void unblockUser(int userId, int otherInboxUserId) {
        // The event carries the userId passed in, not the inbox user id.
        call(api.unblock(otherInboxUserId), () -> {
                    blockedInboxUserIds.remove(otherInboxUserId);
                    post(new InboxUnblockUserEvent(userId), SUCCESS, null);
                },
                error -> post(new InboxUnblockUserEvent(userId), FAILED, error));
    }

    /** Whether a direct chat may still be opened by watching an ad. */
    public boolean hasFreeChatAdsLeft() {
        return freeChatAdsLeft > 0;
    }

    /** The user's own profile changed: it is asked for again for every conversation. */
    public void updateUserProfile() {
        ArrayList<Integer> ids = new ArrayList<>();
        synchronized (conversations) {
            for (ArrayList<InboxConversation> list : Arrays.asList(conversations, requestConversations)) {
                for (InboxConversation conversation : list) {
                    ids.add(conversation.id);
                }
            }
        }
        // Dropping the user's own profile stops fillProfiles from reusing it until the app sends
        // the new one.
        profiles.remove(inboxUserId);
        if (callback != null && !ids.isEmpty()) {
            // Asked in one request for all conversations, with only the user's own id.
            callback.requestInboxUsersForConversations(ids, new ArrayList<>(Collections.singletonList(inboxUserId)));
        }
    }

    /* ─── Prompts ─── */

    public void clickPrompt(int conversationId, int promptId) {
        prompt(conversationId, promptId, "click");
    }

    public void markPromptShown(int conversationId, int promptId) {
        prompt(conversationId, promptId, "shown");
    }

    public void allowPrompt(int conversationId, int promptId) {
        prompt(conversationId, promptId, "allow");
    }

    private void prompt(int conversationId, int promptId, String action) {
        // action becomes the last path segment, for example conversations/12/prompts/4/click;
        // failures are ignored.
        call(api.prompt(conversationId, promptId, action), changed -> {
            InboxConversation kept = store(changed);
            post(new InboxGetConversationEvent(kept, 0), SUCCESS, null);
        }, null);
    }

    /* ─── Profiles the app sends ─── */

    /**
     * The profiles asked for through requestInboxUsers; a system message is announced then. They may come on a
     * network thread: they are applied on the main thread, where the held conversations change (and not once the
     * service is gone, like the answers of its own calls).
     */
    public void updateConversationUsers(int conversationId, ArrayList<InboxUser> users, boolean isSystemMessage) {
        // The scheduled task is kept in disposables, so disconnect, clearData or destruction
        // cancel it if it has not run yet.
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
            InboxConversation conversation = applyProfiles(conversationId, users);
            // Posted as success even when the conversation is not held; the event then carries
            // null.
            post(new InboxUpdateProfileForConversationEvent(conversationId, conversation), SUCCESS, null);
            if (conversation != null) {
                // handleMessageCreated's held-back announcement is completed here: the created
                // event is rebuilt from the id and the flag once the profiles are in place.
                EventBus.getDefault().post(createdEvent(conversationId, isSystemMessage));
            }
        }));
    }

    public void updateConversationsUsers(ArrayList<Integer> conversationIds, ArrayList<InboxUser> users) {
        disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // The same users list is applied to each conversation, so the profiles are stamped
            // again on each pass; a single event follows for all of them.
            for (int conversationId : conversationIds) {
                applyProfiles(conversationId, users);
            }
            post(new InboxUpdateProfileForConversationsEvent(), SUCCESS, null);
        }));
    }

    private InboxConversation applyProfiles(int conversationId, ArrayList<InboxUser> users) {
        for (InboxUser user : users) {
            // Each profile is stamped with the time it arrives, and a later entry with the same id
            // replaces an earlier one.
            user.cacheTime = System.currentTimeMillis();
            profiles.put(user.inboxUserId, user);
        }
        InboxConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            fillProfiles(conversation);
            // saveConversation also re-sorts the list that holds it and writes the stored copy.
            saveConversation(conversation);
        }
        return conversation;
    }

    /* ─── Realtime changes (payloads of the inbox server's events) ─── */

    /** {"conversation_id", "is_system_message", "message"}: the conversation is loaded again. */
    public void handleMessageCreated(String data) {
        // Only conversation_id and is_system_message are read into the event.
        InboxMessageCreatedEvent event = gson.fromJson(data, InboxMessageCreatedEvent.class);
        // The whole conversation is fetched again, and the message in the payload is not added
        // directly. Failures are ignored, so nothing is announced in that case.
        call(api.getConversation(event.conversationId), conversation -> {
            InboxConversation kept = store(conversation);
            EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
            ArrayList<Integer> missing = missingProfiles(kept);
            // When no profiles are missing, or there is no callback to ask, the event goes out
            // now. Otherwise it waits for the app's answer through updateConversationUsers, which
            // posts a rebuilt event.
            if (missing.isEmpty() || callback == null) {
                EventBus.getDefault().post(event);
            } else {
                callback.requestInboxUsers(kept.id, missing, event.isSystemMessage());
            }
        }, null);
    }

    public void handleMessageUpdated(String data) {
        handleConversationUpdated(data);
    }

    public void handleConversationUpdated(String data) {
        // Reads only conversation_id; the change then arrives as InboxGetConversationEvent from
        // syncConversation.
        syncConversation(gson.fromJson(data, JsonObject.class).get("conversation_id").getAsInt());
    }

    public void handleConversationCreated(String data) {
        int conversationId = gson.fromJson(data, JsonObject.class).get("conversation_id").getAsInt();
        // The new conversation is fetched in full, stored, and announced with NewConversationEvent
        // once its missing profiles have been requested; failures are ignored.
        call(api.getConversation(conversationId), conversation -> {
            InboxConversation kept = store(conversation);
            requestMissingProfiles(Collections.singletonList(kept.id));
            post(new NewConversationEvent(kept.id), SUCCESS, null);
        }, null);
    }

    public void handleMessageDeleted(String data) {
        InboxMessageDeletedEvent event = gson.fromJson(data, InboxMessageDeletedEvent.class);
        InboxConversation conversation = getConversation(event.conversationId);
        if (conversation != null && conversation.messages != null) {
            Iterator<InboxMessage> messages = conversation.messages.iterator();
            while (messages.hasNext()) {
                // Every message with that id is removed; the pusher event is posted even when the
                // conversation is not held.
                if (messages.next().id == event.messageId) {
                    messages.remove();
                }
            }
            saveConversation(conversation);
        }
        EventBus.getDefault().post(event);
    }

    public void handleConversationDeleted(String data) {
        int conversationId = gson.fromJson(data, JsonObject.class).get("conversation_id").getAsInt();
        InboxConversation conversation = getConversation(conversationId);
        // Removes it locally only: no server call is made, and the event is posted as success.
        removeConversation(conversationId);
        post(new InboxDeleteConversationEvent(conversationId, conversation), SUCCESS, null);
    }

    /** The friend's profile changed: it is asked for again. */
    public void handleFriendChanged(int friendInboxUserId) {
        ArrayList<Integer> ids = new ArrayList<>();
        synchronized (conversations) {
            for (ArrayList<InboxConversation> list : Arrays.asList(conversations, requestConversations)) {
                for (InboxConversation conversation : list) {
                    // getInboxUserIds takes the same lock again through getConversation; Java
                    // monitors are reentrant, so this does not deadlock.
                    if (getInboxUserIds(conversation.id).contains(friendInboxUserId)) {
                        ids.add(conversation.id);
                    }
                }
            }
        }
        // The old profile is forgotten, so fillProfiles does not reuse it until the app sends the
        // new one.
        profiles.remove(friendInboxUserId);
        if (callback != null && !ids.isEmpty()) {
            callback.requestInboxUsersForConversations(ids, new ArrayList<>(Collections.singletonList(friendInboxUserId)));
        }
    }

    /* ─── Helpers ─── */

    private ArrayList<InboxConversation> listOf(InboxConversation conversation) {
        // Any type other than "request", null included, belongs to conversations.
        return "request".equals(conversation.type) ? requestConversations : conversations;
    }

    /**
     * Keeps a conversation from the server, with the profiles known. The one held takes its state in
     * place, its message list staying the same list, so that a screen showing it shows the change;
     * the messages held that this copy does not have yet (still being sent, or sent after it was
     * made) stay.
     */
    private InboxConversation store(InboxConversation conversation) {
        // Known profiles are filled into the incoming copy before the merge, so the held object
        // takes them too.
        fillProfiles(conversation);
        InboxConversation held = getConversation(conversation.id);
        // There is nothing to merge when nothing is held or the same object came back; the
        // conversation is then kept as it is.
        if (held != null && held != conversation) {
            ArrayList<InboxMessage> shown = held.messages;
            // Gson fills held itself through the instance creator. Each field present in the
            // server copy's JSON overwrites the held value, while fields that are null there are
            // left out of the tree and keep the held value. This replaces held.messages with a new
            // list, which is why that list was saved in shown.
            new GsonBuilder().registerTypeAdapter(InboxConversation.class, (InstanceCreator<InboxConversation>) type -> held).create()
                    .fromJson(gson.toJsonTree(conversation), InboxConversation.class);
            if (shown != null && conversation.messages != null) {
                // newest is the highest message id in the server copy, or 0 when it has no
                // messages.
                long newest = 0;
                for (InboxMessage message : conversation.messages) {
                    newest = Math.max(newest, message.id);
                }
                ArrayList<InboxMessage> messages = new ArrayList<>(conversation.messages);
                for (InboxMessage message : shown) {
                    // Held messages are kept on top of the server's when they are local or newer
                    // than its newest. Server ids 10, 11 and 12, with held 12, 13 and one local
                    // message, give 10, 11, 12, 13 and the local one.
                    if (message.isLocal || message.id > newest) {
                        messages.add(message);
                    }
                }
                // The list object that screens hold is refilled rather than replaced, then set
                // back on held.
                shown.clear();
                shown.addAll(messages);
                held.messages = shown;
            }
            conversation = held;
        }
        // When a conversation was held, keep and the stored row always get that held object.
        keep(conversation);
        InboxDatabase.getInstance(this).conversationDao().insertConversation(conversation);
        return conversation;
    }

    private void keep(InboxConversation conversation) {
        synchronized (conversations) {
            for (ArrayList<InboxConversation> list : Arrays.asList(conversations, requestConversations)) {
                Iterator<InboxConversation> iterator = list.iterator();
                while (iterator.hasNext()) {
                    InboxConversation held = iterator.next();
                    // The same conversation leaves the other list when its kind changed (a request answered).
                    if (held.id == conversation.id && (held != conversation || list != listOf(conversation))) {
                        iterator.remove();
                    }
                }
            }
            // Other objects with the same id are gone from both lists by now, so adding this one
            // when absent leaves a single entry for the id; only this list is re-sorted.
            ArrayList<InboxConversation> list = listOf(conversation);
            if (!list.contains(conversation)) {
                list.add(conversation);
            }
            InboxUtils.sortConversations(list);
        }
    }

    /**
     * Only users with a name count as known profiles; nameless entries wait for the app.
     */
    private void rememberProfiles(InboxConversation conversation) {
        if (conversation.users != null) {
            for (InboxUser user : conversation.users) {
                if (user != null && user.name != null) {
                    profiles.put(user.inboxUserId, user);
                }
            }
        }
    }

    private void fillProfiles(InboxConversation conversation) {
        if (conversation.users != null) {
            for (int i = 0; i < conversation.users.size(); i++) {
                // Entries are replaced by the shared known objects, so a single profile update
                // reaches every conversation that holds it.
                InboxUser known = profiles.get(conversation.users.get(i).inboxUserId);
                if (known != null) {
                    conversation.users.set(i, known);
                }
            }
        }
        if (conversation.messages != null) {
            for (InboxMessage message : conversation.messages) {
                // Set for every message, so a sender with no known profile gets null even if the
                // message had a user before.
                message.user = profiles.get(message.inboxUserId);
            }
        }
    }

    private ArrayList<Integer> missingProfiles(InboxConversation conversation) {
        ArrayList<Integer> missing = new ArrayList<>();
        // The user's own id counts as missing too when its profile is not known.
        for (int id : getInboxUserIds(conversation.id)) {
            if (!profiles.containsKey(id)) {
                missing.add(id);
            }
        }
        return missing;
    }

    private void requestMissingProfiles(List<Integer> conversationIds) {
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Integer> users = new ArrayList<>();
        // Conversation 5 missing 7 and conversation 6 missing 7 and 8 give ids 5, 6 and users 7,
        // 8, asked for in one call.
        for (int conversationId : conversationIds) {
            InboxConversation conversation = getConversation(conversationId);
            ArrayList<Integer> missing = conversation == null ? new ArrayList<>() : missingProfiles(conversation);
            if (!missing.isEmpty()) {
                ids.add(conversationId);
                for (int id : missing) {
                    if (!users.contains(id)) {
                        users.add(id);
                    }
                }
            }
        }
        if (callback != null && !ids.isEmpty()) {
            callback.requestInboxUsersForConversations(ids, users);
        }
    }

    private InboxMessageCreatedEvent createdEvent(int conversationId, boolean isSystemMessage) {
        // Built through JSON because systemMessage is private and has no setter; Gson sets it from
        // is_system_message.
        JsonObject json = new JsonObject();
        json.addProperty("conversation_id", conversationId);
        json.addProperty("is_system_message", isSystemMessage);
        return gson.fromJson(json, InboxMessageCreatedEvent.class);
    }

    /**
     * Sets the status and error on the event object itself, then posts it on the caller's thread.
     */
    private static void post(InboxBaseEvent event, String status, Throwable error) {
        event.setStatus(status);
        event.setError(error);
        EventBus.getDefault().post(event);
    }

    /** Runs a server call; its outcome is handled on the main thread. */
    private <T> void call(Single<T> request, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // An empty error handler is used when none is given, so a failed call is dropped instead
        // of reaching RxJava's global error handler.
        disposables.add(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError != null ? onError : error -> { }));
    }

    /**
     * Same as the Single version, for calls that return no body.
     */
    private void call(Completable request, Action onComplete, Consumer<Throwable> onError) {
        disposables.add(request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete, onError != null ? onError : error -> { }));
    }

    /** The inbox server's API. */
    interface InboxApi {
        @GET("me")
        Single<JsonObject> getMe();

        /**
         * Retrofit leaves the before query out of the request when it is null, which asks for the
         * newest page.
         */
        @GET("conversations")
        Single<ArrayList<InboxConversation>> getConversations(@Query("before") String before);

        @GET("conversations/{id}")
        Single<InboxConversation> getConversation(@Path("id") int conversationId);

        @GET("conversations/with/{inboxUserId}")
        Single<InboxConversation> getConversationWithUser(@Path("inboxUserId") int inboxUserId);

        @POST("conversations")
        Single<InboxConversation> createConversation(@Body Map<String, Object> body);

        @DELETE("conversations/{id}")
        Completable deleteConversation(@Path("id") int conversationId);

        @POST("conversations/{id}/messages")
        Single<SendMessageResponse> sendMessage(@Path("id") int conversationId, @Body InboxMessage message);

        @PUT("conversations/{id}/messages/{messageId}")
        Single<InboxMessage> updateMessage(@Path("id") int conversationId, @Path("messageId") long messageId, @Body InboxMessage message);

        @DELETE("conversations/{id}/messages/{messageId}")
        Completable deleteMessage(@Path("id") int conversationId, @Path("messageId") long messageId);

        @PUT("conversations/{id}/seen")
        Completable markSeen(@Path("id") int conversationId);

        @PUT("conversations/{id}/media")
        Single<InboxConversation> setMedia(@Path("id") int conversationId, @Body Map<String, Object> body);

        @POST("conversations/{id}/likes")
        Single<InboxConversation> like(@Path("id") int conversationId, @Body Map<String, Object> body);

        @POST("conversations/{id}/prompts/{promptId}/{action}")
        Single<InboxConversation> prompt(@Path("id") int conversationId, @Path("promptId") int promptId, @Path("action") String action);

        @POST("blocks")
        Completable block(@Body Map<String, Object> body);

        @DELETE("blocks/{inboxUserId}")
        Completable unblock(@Path("inboxUserId") int inboxUserId);

        @GET("users/{inboxUserId}/can_send_message")
        Single<CanSendMessageResponse> canSendMessage(@Path("inboxUserId") int inboxUserId);

        @POST("messages/{id}/reports")
        Completable reportMessage(@Path("id") long messageId, @Body Map<String, Object> body);
    }

    /** Reports a message (the id the report dialog is given); the server then blocks its sender for this user. */
    public Completable reportInbox(long messageId, String subReasonKey, String reasonKey, String subReasonLabel, String text) {
        // The Completable is returned without being subscribed: nothing is sent until the caller
        // subscribes, it is not kept in disposables, and its outcome is not moved to the main
        // thread.
        Map<String, Object> body = new HashMap<>();
        body.put("reason_key", reasonKey);
        body.put("sub_reason_key", subReasonKey);
        body.put("sub_reason_label", subReasonLabel);
        body.put("text", text);
        return api.reportMessage(messageId, body);
    }
}
