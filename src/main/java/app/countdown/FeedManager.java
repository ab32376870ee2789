/*
 * Process-wide singleton that keeps the signed-in user's in-memory social state and the background
 * jobs that fill and sync it. That state is the main feed list, published through LiveData, plus
 * the who-online, viewed-me, fans and liked-people lists, ice-breaker messages, a notification
 * counter and a random reward status. Loaders run RxJava chains against ApiService or TwineStore,
 * write the results back into these fields, persist them through AppPrefs, PreferenceStore or
 * TwineStore, and notify through LiveData or EventBus posts. The user-dependent checks read
 * SessionManager's current user on each call and fall back to false, zero or defaults when it is
 * missing. Media uploads and Branch link generation hand their results to TwineApplication or the
 * User model rather than returning them. The consume, disconnect and release calls do nothing
 * until initBilling has created a billing client.
 */
package app.countdown;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.innovate.HongKongSocial.R;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.inbox.model.eventbus.net.InboxBaseEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.CreditRule;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.PhotoSetting;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.SaleEventCampaign;
import com.mingle.twine.models.TwineSession;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.VerifyPhotoSize;
import com.mingle.twine.models.eventbus.ConsumeAfterPurchaseEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.MyFanStatusChangedEvent;
import com.mingle.twine.models.eventbus.MyFansUpdatedEvent;
import com.mingle.twine.models.eventbus.PeopleILikedStatusChangedEvent;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.eventbus.ViewedMeStatusChangedEvent;
import com.mingle.twine.models.eventbus.WhoOnlineStatusChangedEvent;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.FeedUserResponse;
import com.mingle.twine.models.response.GetInboxUserIdResponse;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;
import com.mingle.twine.models.response.amazons3.S3VideoResponse;

import app.prefs.AppPrefs;
import app.prefs.PreferenceStore;
import app.prefs.SessionManager;
import app.twine.store.TwineStore;
import app.user.ApiService;
import actiontoken.ActionTokenCache;
import analytics.Analytics;
import billing.BillingManager;
import com.mingle.global.utils.ArrayUtil;
import network.request.ErrorLogger;
import com.mingle.global.utils.FileUtil;
import com.mingle.twine.utils.scheduler.SchedulerUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.reactivex.Single;
import io.reactivex.Maybe;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class FeedManager {

    private OnBoarding onBoarding;

    /**
     * Read and cleared only by syncPushToken; only setPendingSync sets it.
     */
    private boolean pendingSync;

    /**
     * Null until initBilling and again after releaseBillingClient; each billing method here checks
     * it before use, but getBillingClient may return null.
     */
    private BillingManager billingClient;

    public BillingManager getBillingClient() {
        return billingClient;
    }

    private boolean discountEnabled;

    /**
     * Starts as an empty list but is replaced by whatever list setWhoOnlineUsers receives, so
     * later in-place changes such as filterAndAddWhoOnline's addAll also reach the caller's list.
     */
    private List<FeedUser> whoOnlineUsers = new ArrayList<>();


    /**
     * Replaced wholesale by setViewedMe; clearViewedMe recreates it if that setter left it null.
     */
    private ArrayList<FeedUser> viewedMeUsers = new ArrayList<>();


    /**
     * Either replaced (setMyFans, setMyFansFromResponse) or appended to (addMyFans); each of those
     * posts MyFansUpdatedEvent.
     */
    private ArrayList<FeedUser> myFans = new ArrayList<>();


    /**
     * Replaced by setPeopleILiked; addPeopleILiked appends only entries it does not already
     * contain.
     */
    private ArrayList<FeedUser> peopleILiked = new ArrayList<>();

    /**
     * Backing list for the main feed, cleared and refilled in place; feedLiveData publishes a
     * read-only view of this same list, so a published value reflects later edits until it is set
     * again.
     */
    private final List<FeedUser> feedUsers = new ArrayList<>();
    private final MutableLiveData<List<FeedUser>> feedLiveData = new MutableLiveData<>();

    /**
     * Filled by loadIceBreakMessages only while empty, and kept until clearFeedLists empties it.
     */
    private final List<IceBreakMessage> iceBreakMessages = new ArrayList<>();

    /**
     * Null until loadRandomRewardStatus finds saved JSON or a reward on the user; clearFeedLists
     * sets it back to null.
     */
    private RandomRewardStatus randomRewardStatus;

    private boolean autoRefresh = true;

    /**
     * All four flags start false and nothing here clears them.
     */
    private final TwineSession session = new TwineSession(false, false, false, false);

    /**
     * In-memory count mirrored to notificationCountLiveData and, from the increment, decrement and
     * reset methods, to AppPrefs.
     */
    private final AtomicLong notificationCount = new AtomicLong();
    private final MutableLiveData<Long> notificationCountLiveData = new MutableLiveData<>();

    /**
     * Emitted with a null payload by triggerRefresh; observers react to the emission itself, not
     * to a value.
     */
    private final SingleLiveEvent<Void> refreshSignal = new SingleLiveEvent<>();

    private String deviceId = "";

    /**
     * Carries the delayed inbox-user retries posted by scheduleInboxRetry.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the JVM creates the instance during class initialization on the first
     * getInstance call, which makes creation lazy and thread-safe without locking.
     */
    private static class InstanceHolder {
        static final FeedManager instance = new FeedManager();
    }

    public static FeedManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Stores the current wall-clock time in milliseconds as the last active time.
     */
    private static void recordActivityTime(Context context) throws Exception {
        PreferenceStore.getInstance().setLastActiveTime(context, System.currentTimeMillis());
    }

    /**
     * Runs the write on the scheduler chosen by SchedulerUtils.forCompletable; subscribe is given
     * no error handler.
     */
    public void recordActivityAsync(Context context) {
        io.reactivex.Completable.fromAction(() -> {
            recordActivityTime(context);
        })
                .compose(SchedulerUtils.forCompletable())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    public Single<ActionTokenSettingResponse> loadActionTokenSettings() {
        // Starts from the cached settings, or an empty list and empty string when none are cached,
        // so the sync call always receives a non-null current value.
        return Single.fromCallable(() -> {
                    ActionTokenSettingResponse currentSetting = ActionTokenCache.get(TwineApplication.getInstance().getApplicationContext());
                    return currentSetting != null
                            ? currentSetting
                            : new ActionTokenSettingResponse(new ArrayList<>(), "");
                })
                .flatMap(currentSetting -> ApiService.getInstance().syncActionTokenSettings(currentSetting)
                        .map(latestSetting -> {
                            // an empty server answer keeps the cached settings
                            if (EmailValidator.isNullOrEmpty(latestSetting.getSettings())) {
                                return currentSetting;
                            }
                            Context appContext = TwineApplication.getInstance().getApplicationContext();
                            // Persists the new settings alongside the previous ones before
                            // resetting the HTTP client and updating the inbox profile; each of
                            // those two steps is skipped when its service is not available.
                            ActionTokenCache.save(appContext, latestSetting, currentSetting);
                            if (TwineApplication.getInstance().getRetrofitHelper() != null
                                    && TwineApplication.getInstance().getRetrofitHelper().getClient() != null) {
                                TwineApplication.getInstance().getRetrofitHelper().getClient().reset();
                            }
                            if (TwineApplication.getInstance().getInboxService() != null) {
                                TwineApplication.getInstance().getInboxService().updateUserProfile();
                            }
                            return latestSetting;
                        })
                        .compose(SchedulerUtils.ioToMain()));
    }

    public boolean isSessionStepOne() {
        return session.isStepOne();
    }

    public boolean isSessionStepTwo() {
        return session.isStepTwo();
    }

    public boolean isSessionStepThree() {
        return session.isStepThree();
    }

    /**
     * Step flags can be set here but never cleared, so once enabled a step stays enabled for the
     * life of the singleton.
     */
    public void enableSessionStepOne() {
        session.setStepOne(true);
    }

    public void enableSessionStepTwo() {
        session.setStepTwo(true);
    }

    public void enableSessionStepThree() {
        session.setStepThree(true);
    }

    /**
     * Only purges old notifications in TwineStore; the in-memory lists and LiveData are left as
     * they are.
     */
    public void clearFeedCache() {
        TwineStore.purgeOldNotifications();
    }

    /**
     * A null argument keeps the current messages; otherwise the contents are replaced in place.
     * The raw List parameter means element types are not checked here.
     */
    public void setIceBreakMessages(List iceBreakMessages) throws Exception {
        if (iceBreakMessages != null) {
            this.iceBreakMessages.clear();
            this.iceBreakMessages.addAll(iceBreakMessages);
        }
    }

    /**
     * Returns the internal list itself, so later clears and reloads show through to the caller.
     */
    public List<IceBreakMessage> getIceBreakMessages() {
        return iceBreakMessages;
    }

    /**
     * Removes every runnable pending on the main handler, which includes any scheduled
     * createInboxUser retry.
     */
    public void cancelPendingCallbacks() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies last-seen, online, liked, favorite, matched and blocked from source onto target,
     * stamps savedAt with the current time and saves target asynchronously; if either argument is
     * null nothing happens.
     */
    private void copyFeedUserDetails(FeedUser target, FeedUser source) {
        if (target != null && source != null) {
            target.setLastSeen(source.getLastSeen());
            target.setOnline(source.isOnline());
            target.setLiked(source.isLiked());
            target.setFavorite(source.isFavorite());
            target.setMatched(source.isMatched());
            target.setBlocked(source.isBlocked());
            target.setSavedAt(System.currentTimeMillis());
            TwineStore.saveFeedUserAsync(target);
        }
    }

    /**
     * A null or empty user list leaves the existing fans in place and posts no event.
     */
    private void setMyFansFromResponse(FeedUserResponse feedUserResponse) throws Exception {
        if (!EmailValidator.isNullOrEmpty(feedUserResponse.getUsers())) {
            myFans = feedUserResponse.getUsers();
            org.greenrobot.eventbus.EventBus.getDefault().post(new MyFansUpdatedEvent());
        }
    }

    /**
     * Clearing first means a null or empty response empties the feed; observers then get
     * Collections.emptyList instead of the view over the backing list.
     */
    private void setFeedUsers(ArrayList<FeedUser> feedUsers) throws Exception {
        this.feedUsers.clear();
        if (!EmailValidator.isNullOrEmpty(feedUsers)) {
            this.feedUsers.addAll(feedUsers);
            feedLiveData.setValue(Collections.unmodifiableList(this.feedUsers));
        } else {
            feedLiveData.setValue(Collections.emptyList());
        }
    }

    /**
     * Wraps the Branch link request in a Completable so callers can wait for its callback.
     */
    public io.reactivex.Completable createForgotPasswordCompletable() {
        return io.reactivex.Completable.create(emitter -> {
            createForgotPasswordLink(emitter);
        });
    }

    /**
     * The Branch callback completes the emitter whatever url and error it receives, so subscribers
     * learn only that the request finished; the generated link is not passed on.
     */
    private static void createForgotPasswordLink(io.reactivex.CompletableEmitter emitter) throws Exception {
        TwineApplication app = TwineApplication.getInstance();
        new BranchUniversalObject()
                .setCanonicalIdentifier("jsh/forgotpassword")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("channel_metadata", "com.example.socialapp"))
                .generateShortUrl(app, new LinkProperties()
                                .setFeature("forgot_password")
                                .addControlParameter("app_name", "hongkongcupid")
                                .setAlias("forgot_password")
                        , (url, error) -> {
                            emitter.onComplete();
                        });
    }

    /**
     * Replaces any existing client reference; the previous client is not released or disconnected
     * here.
     */
    public void initBilling(Application application, BillingManager.Listener listener) {
        billingClient = new BillingManager(application, listener);
    }

    /**
     * Clears the listener and then the reference; the connection itself is closed only by
     * disconnectBilling.
     */
    public void releaseBillingClient() {
        if (billingClient != null) {
            billingClient.setListener(null);
            billingClient = null;
        }
    }

    /**
     * Acts only when the client exists, reports ready and the event carries a token: consumable
     * purchases are consumed, all others acknowledged. In every other case the event is dropped
     * without a retry.
     */
    public void handleConsumeAfterPurchase(ConsumeAfterPurchaseEvent event) {
        if (billingClient != null && billingClient.isReady() && event != null) {
            String token = event.token;
            if (token != null) {
                if (event.isConsumable) {
                    billingClient.consumePurchase(token);
                } else {
                    billingClient.acknowledgePurchase(token);
                }
            }
        }
    }

    public boolean isDiscountEnabled() {
        return discountEnabled;
    }

    public void setDiscountEnabled(boolean discountEnabled) {
        this.discountEnabled = discountEnabled;
    }

    public LiveData<List<FeedUser>> getFeedLiveData() {
        return feedLiveData;
    }

    public TwineSession getSession() {
        return session;
    }

    /**
     * Removes blocked users from the passed list in place, then keeps that same list. Example:
     * blocked ids containing 7 and users 3, 7, 9 leave 3, 9. Without a current user nothing is
     * filtered, but the list is still stored.
     */
    public void setWhoOnlineUsers(List<FeedUser> allUsers) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            Iterator<FeedUser> iterator = allUsers.iterator();
            while (iterator.hasNext()) {
                FeedUser userIterator = iterator.next();
                if (ArrayUtil.contains(user.getBlockedUserIds(), userIterator.getId())) {
                    iterator.remove();
                }
            }
        }
        this.whoOnlineUsers = allUsers;
    }

    public List<FeedUser> getWhoOnlineUsers() {
        return whoOnlineUsers;
    }

    public void setViewedMe(ArrayList<FeedUser> viewedMes) {
        this.viewedMeUsers = viewedMes;
    }

    public ArrayList<FeedUser> getViewedMe() {
        return viewedMeUsers;
    }

    public ArrayList<FeedUser> getMyFans() {
        return myFans;
    }

    public void setPeopleILiked(ArrayList<FeedUser> peopleILiked) {
        this.peopleILiked = peopleILiked;
    }

    public ArrayList<FeedUser> getPeopleILiked() {
        return peopleILiked;
    }

    /**
     * Ends the connection only when the client reports ready; the reference and listener are kept,
     * unlike releaseBillingClient.
     */
    public void disconnectBilling() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.cancelPendingRequests();
            billingClient.endConnection();
        }
    }

    public LiveData<Void> getRefreshSignal() {
        return refreshSignal;
    }

    public void triggerRefresh() {
        refreshSignal.setValue(null);
    }

    public OnBoarding getOnBoarding() {
        return onBoarding;
    }

    /**
     * Reads the id through DeviceUtils on the calling thread and caches it for getDeviceId.
     */
    public void loadDeviceId() {
        deviceId = DeviceUtils.getDeviceId(TwineApplication.getInstance());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setOnBoarding(OnBoarding onBoarding) {
        this.onBoarding = onBoarding;
    }

    public LiveData<Long> getNotificationCountLiveData() {
        return notificationCountLiveData;
    }

    /**
     * Removes only the first entry with a matching id and reports whether one was found;
     * removeFromPeopleILiked, removeFromMyFans and removeFromViewedMe follow the same pattern for
     * their lists.
     */
    public boolean removeFromWhoOnline(int userId) {
        if (!CollectionUtils.isEmpty(whoOnlineUsers)) {
            Iterator<FeedUser> iterator = whoOnlineUsers.iterator();
            while (iterator.hasNext()) {
                FeedUser u = iterator.next();
                if (u.getId() == userId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean removeFromPeopleILiked(int userId) {
        if (!CollectionUtils.isEmpty(peopleILiked)) {

            Iterator<FeedUser> iterator = peopleILiked.iterator();
            while (iterator.hasNext()) {
                FeedUser u = iterator.next();
                if (u.getId() == userId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the other removers it returns nothing; it republishes the feed only when an entry was
     * actually removed, and that setValue call needs the main thread.
     */
    public void removeFromFeedUsers(int userId) {
        if (!CollectionUtils.isEmpty(feedUsers)) {
            boolean removed = false;
            Iterator<FeedUser> iterator = feedUsers.iterator();
            while (iterator.hasNext()) {
                FeedUser u = iterator.next();
                if (u.getId() == userId) { iterator.remove(); removed = true; break; }
            }
            if (removed) feedLiveData.setValue(Collections.unmodifiableList(feedUsers));
        }
    }

    public boolean removeFromMyFans(int userId) {
        if (!CollectionUtils.isEmpty(myFans)) {

            Iterator<FeedUser> iterator = myFans.iterator();
            while (iterator.hasNext()) {
                FeedUser u = iterator.next();
                if (u.getId() == userId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean removeFromViewedMe(int userId) {
        if (!CollectionUtils.isEmpty(viewedMeUsers)) {

            Iterator<FeedUser> iterator = viewedMeUsers.iterator();
            while (iterator.hasNext()) {
                FeedUser u = iterator.next();
                if (u.getId() == userId) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    /**
     * Falls back to a fixed default when there is no user or the user has no photo setting;
     * buildUploadMediaForPhoto takes its resize limits from the result.
     */
    public PhotoSetting getPhotoSetting() {
        User user = SessionManager.getInstance().getCurrentUser();
        PhotoSetting photoSetting;
        if (user != null && user.getPhotoSetting() != null) {
            photoSetting = user.getPhotoSetting();
        } else {
            photoSetting = new PhotoSetting(800, 800, new VerifyPhotoSize(300, 300));
        }
        return photoSetting;
    }

    /**
     * Appends without a duplicate check, then posts MyFansUpdatedEvent.
     */
    public void addMyFans(ArrayList<FeedUser> myFans) {
        this.myFans.addAll(myFans);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MyFansUpdatedEvent());
    }

    /**
     * Keeps the passed list itself, so later appends from addMyFans also change the caller's list.
     */
    public void setMyFans(ArrayList<FeedUser> myFans) {
        this.myFans = myFans;
        org.greenrobot.eventbus.EventBus.getDefault().post(new MyFansUpdatedEvent());
    }

    /**
     * Fills the request from the file's MIME type and size; File.length returns 0 for a file that
     * does not exist.
     */
    private static UploadMedia buildUploadMediaForVideo(String filePath, Context context, String tag) throws Exception {
        File output = new File(filePath);
        UploadMedia media = new UploadMedia(context);
        media.setTag(tag);
        media.setMimeType(FileUtil.getMimeType(output));
        media.setFileSize(output.length());
        return media;
    }

    private static ObservableSource<S3VideoResponse> uploadVideoMedia(UploadMedia media) throws Exception {
        return ApiService.getInstance().uploadVideo(media);
    }

    /**
     * Appends the returned video to the current user's videos with status unapproved and the local
     * path, creating the list when absent. It then hands the pre-signed post to TwineApplication
     * for the file transfer and posts ResetAfterAddMediaEvent. A missing user, response or video
     * skips all of this.
     */
    private static void addUploadedVideo(String filePath, S3VideoResponse response) throws Exception {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && response != null && response.getVideo() != null) {
            UserVideo userVideo = response.getVideo();
            ArrayList<UserVideo> userVideos = user.getVideos();
            if (userVideos == null) { userVideos = new ArrayList<>(); user.setVideos(userVideos); }
            userVideo.setStatus("unapproved"); userVideo.setLocalPath(filePath); userVideos.add(userVideo);
            TwineApplication.getInstance().uploadVideo(userVideo, filePath, response.getPreSignedPost());
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetAfterAddMediaEvent());
        }
    }

    /**
     * Builds the request on the computation scheduler, asks the API for the upload target on the
     * io scheduler, then applies the response; the chain is disposed when the process lifecycle
     * reaches ON_DESTROY, and errors are only printed.
     */
    public void uploadVideo(Context context, String tag, String filePath) {
        io.reactivex.Observable.fromCallable(() -> buildUploadMediaForVideo(filePath, context, tag))
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(media -> uploadVideoMedia(media))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> addUploadedVideo(filePath, response), Throwable::printStackTrace);
    }

    // Uploads the resized copy when one was written, otherwise the original file.
    private static UploadMedia buildUploadMediaForPhoto(Context context, String mediaKey, AtomicReference<String> pathHolder, String tag) throws Exception {
        // Resizes against the width and height limits from getPhotoSetting; the path actually used
        // goes into pathHolder so that addUploadedPhoto, later in the same chain, reads the same
        // file.
        String compressed = DeviceStorage.resizeImageToFile(
                context,
                mediaKey,
                getInstance().getPhotoSetting().getWidthLimit(),
                getInstance().getPhotoSetting().getHeightLimit());
        // A null or empty result from the resize means mediaKey itself is sent and recorded as the
        // local path.
        pathHolder.set(!TextUtils.isEmpty(compressed) ? compressed : mediaKey);
        File output = new File(pathHolder.get());
        UploadMedia media = new UploadMedia(context);
        media.setTag(tag); media.setMimeType(FileUtil.getMimeType(output)); media.setFileSize(output.length());
        return media;
    }

    private static ObservableSource<S3PhotoResponse> uploadPhotoMedia(UploadMedia media) throws Exception {
        return ApiService.getInstance().uploadPhoto(media);
    }

    /**
     * Unlike the video path this also requires a pre-signed post, and it calls methods on response
     * without a null check. The local path comes from pathHolder, which buildUploadMediaForPhoto
     * filled earlier in the chain.
     */
    private static void addUploadedPhoto(AtomicReference<String> pathHolder, S3PhotoResponse response) throws Exception {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && response.getPreSignedPost() != null && response.getPhoto() != null) {
            UserPhoto userPhoto = response.getPhoto();
            ArrayList<UserPhoto> userPhotoList = user.getPhotos();
            if (userPhotoList == null) { userPhotoList = new ArrayList<>(); user.setPhotos(userPhotoList); }
            userPhoto.setStatus("unapproved"); userPhoto.setLocalPath(pathHolder.get()); userPhotoList.add(userPhoto);
            TwineApplication.getInstance().uploadPhoto(userPhoto, pathHolder.get(), response.getPreSignedPost());
            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetAfterAddMediaEvent());
        }
    }

    /**
     * Completion callback for compressAndUploadPhoto's subscribe.
     */
    private static void doNothing() throws Exception {
        // no-op
    }

    /**
     * Callback of the nudity check. A positive result shows a warning dialog over the current
     * activity, falls back to a toast if showing it throws, and uploads nothing. Otherwise it
     * starts the resize, upload-target request and apply chain for the photo. It returns null for
     * Kotlin's Unit type.
     */
    private static kotlin.Unit showNudityWarningOrUpload(
            Context context, String mediaKey, String tag,
            Boolean nudityDetected, Float score, Bitmap bitmap) {
        if (nudityDetected) {
            try {
                DialogUtils.showInputDialog(TwineApplication.getInstance().getCurrentActivity(),
                        context.getString(R.string.tw_warning),
                        context.getString(R.string.tw_warning_photo_nudity), null);
            } catch (Exception e) {
                Toast.makeText(context, R.string.tw_warning_photo_nudity, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A fresh holder per upload carries the chosen path from the build step to the apply
            // step, which run in separate lambdas.
            AtomicReference<String> pathHolder = new AtomicReference<>();
            io.reactivex.Observable.fromCallable(() -> buildUploadMediaForPhoto(context, mediaKey, pathHolder, tag))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(media -> uploadPhotoMedia(media))
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                    .subscribe(response -> addUploadedPhoto(pathHolder, response), Throwable::printStackTrace);
        }
        return null;
    }

    /**
     * Loads the file into a Bitmap through Glide and blocks on get(), so it has to run off the
     * main thread; compressAndUploadPhoto puts it on the io scheduler. The bitmap goes to the
     * detector with 0.75f, and its callback decides between warning and upload.
     */
    private static void compressAndCheckPhoto(Context context, String mediaKey, String tag) throws Exception {
        Bitmap bmp = GlideUtils.getRequestManager(context)
                .asBitmap()
                .load(new File(mediaKey))
                .submit()
                .get();

        NsfwDetector.INSTANCE.detectNudity(bmp, 0.75f, (detected, score, resultBmp) ->
                showNudityWarningOrUpload(context, mediaKey, tag, detected, score, resultBmp));
    }

    /**
     * Entry point of the photo flow. Only the load and detection step belongs to this
     * subscription; the upload started in the detector callback has its own subscription and its
     * own ON_DESTROY disposal.
     */
    public void compressAndUploadPhoto(Context context, String tag, String mediaKey) {
        io.reactivex.Completable.fromAction(() -> compressAndCheckPhoto(context, mediaKey, tag))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                .subscribe(FeedManager::doNothing, Throwable::printStackTrace);
    }

    /**
     * Null when there is no current user or the user has no campaign.
     */
    public SaleEventCampaign getSaleEventCampaign() {
        User user = SessionManager.getInstance().getCurrentUser();
        return user != null ? user.getSaleEventCampaign() : null;
    }

    /**
     * Fetches only while the cached list is null or empty, so messages load once until
     * clearFeedLists empties them; failures are logged through Timber and leave the list as it
     * was.
     */
    public void loadIceBreakMessages() {
        if (EmailValidator.isNullOrEmpty(iceBreakMessages)) {
            ApiService.getInstance().getIceBreakMessages()
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(),
                            androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                    .subscribe(iceBreakerMessages -> {
                        setIceBreakMessages(iceBreakerMessages);
                    }, timber.log.Timber::e);
        }
    }

    /**
     * Requests the current user's fans with null as the second argument; with no current user no
     * request is made.
     */
    public void loadMyFans() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            ApiService.getInstance()
                    .getMyFans(user.getId(), null)
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(
                            com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                                    androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(),
                                    androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::setMyFansFromResponse, Throwable::printStackTrace);
        }
    }

    private static io.reactivex.SingleSource<Long> countNotificationsAsync(Context context, List<Notification> cachedNotifications) throws Exception {
        return Single.fromCallable(() -> countVisibleNotifications(cachedNotifications, context));
    }

    /**
     * Drops who_viewed_me notifications when there is no premium subscription, stores the count in
     * AppPrefs and returns it. Example: without premium, 5 pending notifications of which 2 are
     * who_viewed_me give 3; with premium all 5 count.
     */
    private static Long countVisibleNotifications(List<Notification> notifications, Context context) throws Exception {
        List<Notification> nonBlurredNotifications = new ArrayList<>();
        for (Notification notification : notifications) {
            // "who viewed me" notifications only count when that feature is available
            if (!(!getInstance().hasPremiumSubscription()
                    && "who_viewed_me".equalsIgnoreCase(notification.getInfo().getType()))) {
                nonBlurredNotifications.add(notification);
            }
        }
        long count = nonBlurredNotifications.size();
        AppPrefs.getInstance().setNotificationCount(context, count);
        return count;
    }

    /**
     * Picks between two sources. Without an active sale event and with premium, it takes the total
     * from TwineStore.countNotifications. Otherwise it takes the pending notifications filtered by
     * countVisibleNotifications. Both paths store the result in AppPrefs before it is published.
     */
    public void refreshNotificationCount(Context context) {
        if (!isSaleEventActive() && hasPremiumSubscription()) {
            Single.fromCallable(() -> loadNotificationCount(context))
                    .compose(SchedulerUtils.ioToMain())
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::updateNotificationCountFromServer, ErrorLogger::log);
        } else {
            Single.fromCallable(() -> TwineStore.getPendingNotifications())
                    .flatMap(cachedNotifications -> countNotificationsAsync(context, cachedNotifications))
                    .compose(SchedulerUtils.ioToMain())
                    .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                    .subscribe(this::updateNotificationCount, ErrorLogger::log);
        }
        // Runs right after the chains are started, so observers first get the last stored count
        // and then the fresh one when a chain delivers.
        notificationCountLiveData.postValue(AppPrefs.getInstance().getNotificationCount(context));
    }

    /**
     * Sets the in-memory count and posts it; updateNotificationCountFromServer does exactly the
     * same for the other branch of refreshNotificationCount.
     */
    private void updateNotificationCount(Long count) throws Exception {
        notificationCount.getAndSet(count);
        notificationCountLiveData.postValue(count);
    }

    /**
     * Counts every stored notification without the who_viewed_me filter and saves the total to
     * AppPrefs.
     */
    private static Long loadNotificationCount(Context context) throws Exception {
        long count = TwineStore.countNotifications();
        AppPrefs.getInstance().setNotificationCount(context, count);
        return count;
    }

    private void updateNotificationCountFromServer(Long count) throws Exception {
        notificationCount.getAndSet(count);
        notificationCountLiveData.postValue(count);
    }

    /**
     * Uses setValue, so it must be called on the main thread, unlike the increment and decrement
     * methods, which use postValue.
     */
    public void resetNotificationCount(Context context) {
        notificationCount.set(0);
        notificationCountLiveData.setValue(0L);
        AppPrefs.getInstance().setNotificationCount(context, 0);
    }

    /**
     * Increments atomically, then posts and stores the new value; decrementNotificationCount
     * mirrors this with decrementAndGet.
     */
    public void incrementNotificationCount(Context context) {
        long newCount = notificationCount.incrementAndGet();
        notificationCountLiveData.postValue(newCount);
        AppPrefs.getInstance().setNotificationCount(context, newCount);
    }

    public void decrementNotificationCount(Context context) {
        long newCount = notificationCount.decrementAndGet();
        notificationCountLiveData.postValue(newCount);
        AppPrefs.getInstance().setNotificationCount(context, newCount);
    }

    /**
     * Blocking Google Play services call; fetchAdvertisingInfo runs it through the io-to-main
     * transformer.
     */
    private static AdvertisingIdClient.Info fetchAdvertisingIdInfo() throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(TwineApplication.getInstance());
    }

    /**
     * Stores the id and the inverse of the limit-ad-tracking flag, so the stored true means
     * tracking is allowed.
     */
    private static void storeAdvertisingId(AdvertisingIdClient.Info info) throws Exception {
        AppPrefs.getInstance().setGoogleAdsId(TwineApplication.getInstance(), info.getId());
        AppPrefs.getInstance().setAdsTrackingEnabled(TwineApplication.getInstance(), !info.isLimitAdTrackingEnabled());
    }

    /**
     * Maybe.fromCallable lets a null info finish without calling storeAdvertisingId; exceptions go
     * to ErrorLogger.
     */
    public void fetchAdvertisingInfo() {
        Maybe.fromCallable(FeedManager::fetchAdvertisingIdInfo)
                .compose(SchedulerUtils.ioToMain())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                .subscribe(FeedManager::storeAdvertisingId, ErrorLogger::log);
    }

    /**
     * Builds a success InboxCreateUserEvent carrying the given inbox user id, so subscribers
     * handle a found id the same way as a newly created user.
     */
    private void sendInboxCreateUserEvent(int inboxUserId) {
        InboxCreateUserEvent event = new InboxCreateUserEvent();
        CreateUserResponse response = new CreateUserResponse();
        response.setInboxUserId(inboxUserId);
        event.setResponse(response);
        event.setStatus("success");
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Schedules the next attempt 500 ms later on the main looper with the try count raised by one;
     * cancelPendingCallbacks cancels it.
     */
    private void scheduleInboxRetry(int tries) {
        mainHandler.postDelayed(() -> createInboxUser(tries + 1), 500);
    }

    /**
     * A null response or an inbox id of 0 counts as not yet available and schedules another try.
     */
    private void handleInboxUserIdResponse(int tries, GetInboxUserIdResponse response) throws Exception {
        if (response == null || response.getInboxUserId() == 0) {
            scheduleInboxRetry(tries);
        } else {
            sendInboxCreateUserEvent(response.getInboxUserId());
        }
    }

    private void scheduleInboxRetryOnError(int tries, Throwable e) throws Exception {
        scheduleInboxRetry(tries);
    }

    /**
     * Tries while the count is below 3: starting from 0, attempts 0, 1 and 2 run and the call with
     * 3 posts a failed event. A user who already has an inbox id gets the success event at once,
     * and with no current user nothing is posted.
     */
    public void createInboxUser(int tries) {
        if (tries < 3) {
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null && user.getInboxUserId() == 0) {
                ApiService.getInstance().getInboxUserId(user.getId())
                        .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                        .subscribe(response -> handleInboxUserIdResponse(tries, response),
                                e -> scheduleInboxRetryOnError(tries, e));
            } else if (user != null && user.getInboxUserId() != 0) {
                sendInboxCreateUserEvent(user.getInboxUserId());
            }
        } else {
            InboxBaseEvent event = new InboxCreateUserEvent();
            event.setStatus("failed");
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    /**
     * Only a refresh-triggered load publishes null, so observers must handle a null list; any
     * other failure keeps the last published feed.
     */
    private void handleLoadFeedUsersError(boolean fromRefreshSignal, Throwable e) throws Exception {
        if (fromRefreshSignal) {
            feedLiveData.setValue(null);
        }
    }

    /**
     * Results are observed on the main thread because setFeedUsers writes feedLiveData with
     * setValue.
     */
    public void loadFeedUsers(boolean fromRefreshSignal) {
        ApiService.getInstance().getFeedUsers()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::setFeedUsers, e -> handleLoadFeedUsersError(fromRefreshSignal, e));
    }

    /**
     * Stores the link on the user only with no error, a non-empty url and a user; every other
     * outcome is dropped.
     */
    private static void applyInviteLink(User user, String url, io.branch.referral.BranchError error) {
        if (error == null && !TextUtils.isEmpty(url) && user != null) {
            user.setBranchioUrl(url);
        }
    }

    /**
     * A null user is sent as inviter id 0, and nothing is stored from the result.
     */
    public void shareInviteLink(User user) {
        Application app = TwineApplication.getInstance();
        String inviterId = user != null ? String.valueOf(user.getId()) : "0";
        new BranchUniversalObject()
                .setCanonicalIdentifier("jsh/invitefriends")
                .setTitle(app.getString(R.string.tw_app_name))
                .setContentDescription(app.getString(R.string.tw_invite_your_friends_share_on_branch_io))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("channel_metadata", "com.example.socialapp"))
                .generateShortUrl(app, new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .addControlParameter("inviteeID", inviterId)
                        , (url, error) -> applyInviteLink(user, url, error));
    }

    /**
     * On any failure it tries once more through shareInviteLink, which has no alias and no further
     * fallback.
     */
    private void applyInviteLinkOrFallback(User user, String url, io.branch.referral.BranchError error) {
        if (error == null && !TextUtils.isEmpty(url) && user != null) {
            user.setBranchioUrl(url);
        } else {
            shareInviteLink(user);
        }
    }

    /**
     * Same request as shareInviteLink, but with the inviter id also used as the link alias.
     */
    public void shareInviteLinkWithFallback(User user) {
        Application app = TwineApplication.getInstance();
        String inviterId = user != null ? String.valueOf(user.getId()) : "0";
        new BranchUniversalObject()
                .setCanonicalIdentifier("jsh/invitefriends")
                .setTitle(app.getString(R.string.tw_app_name))
                .setContentDescription(app.getString(R.string.tw_invite_your_friends_share_on_branch_io))
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("channel_metadata", "com.example.socialapp"))
                .generateShortUrl(app, new LinkProperties()
                                .setChannel("facebook")
                                .setFeature("sharing")
                                .addControlParameter("inviteeID", inviterId)
                                .setAlias(inviterId)
                        , (url, error) -> applyInviteLinkOrFallback(user, url, error));
    }

    /**
     * Looks the stored copy up by the user id as a string; fetchUserByIdForView does the same
     * lookup.
     */
    private static FeedUser fetchUserByIdForLike(FeedUser feedUser) throws Exception {
        return TwineStore.getFeedUserByUserId(String.valueOf(feedUser.getId()));
    }

    /**
     * Swaps the argument order for copyFeedUserDetails: the passed feedUser is the source and the
     * stored copy the target.
     */
    private void copyViewedMeDetails(FeedUser source, FeedUser target) throws Exception {
        copyFeedUserDetails(target, source);
    }

    /**
     * For a stored user, the stored copy is fetched on io and, on the main thread, overwritten
     * with feedUser's status fields and saved asynchronously. An unstored user is timestamped and
     * saved asynchronously as is.
     */
    public void updateFeedUserLike(FeedUser feedUser) {
        if (feedUser != null) {
            if (feedUser.isStored()) {
                Single.fromCallable(() -> fetchUserByIdForLike(feedUser))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                        .subscribe(stored -> copyViewedMeDetails(feedUser, stored), ErrorLogger::log);
            } else {
                feedUser.setSavedAt(System.currentTimeMillis());
                TwineStore.saveFeedUserAsync(feedUser);
            }
        }
    }

    private static FeedUser fetchUserByIdForView(FeedUser feedUser) throws Exception {
        return TwineStore.getFeedUserByUserId(String.valueOf(feedUser.getId()));
    }

    private void copyLikeDetails(FeedUser source, FeedUser target) throws Exception {
        copyFeedUserDetails(target, source);
    }

    /**
     * Same as updateFeedUserLike, except that an unstored user is saved synchronously on the
     * calling thread.
     */
    public void updateFeedUserVisibility(FeedUser feedUser) {
        if (feedUser != null) {
            if (feedUser.isStored()) {
                Single.fromCallable(() -> fetchUserByIdForView(feedUser))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(
                                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle(), androidx.lifecycle.Lifecycle.Event.ON_DESTROY)))
                        .subscribe(stored -> copyLikeDetails(feedUser, stored), ErrorLogger::log);
            } else {
                feedUser.setSavedAt(System.currentTimeMillis());
                TwineStore.saveFeedUser(feedUser);
            }
        }
    }

    /**
     * Copies online and last-seen from feedUser to the first matching entry in each of the five
     * lists. Each side list posts its own status event carrying the incoming object; the main feed
     * republishes its LiveData instead. Example: a user present in myFans and feedUsers produces
     * one MyFanStatusChangedEvent and one feed emission.
     */
    private void updateFeedUserInLists(FeedUser feedUser) throws Exception {
        if (!CollectionUtils.isEmpty(viewedMeUsers)) {
            for (FeedUser u : viewedMeUsers) {
                if (u.getId() == feedUser.getId()) {
                    u.setOnline(feedUser.isOnline());
                    u.setLastSeen(feedUser.getLastSeen());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ViewedMeStatusChangedEvent(feedUser));
                    break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(myFans)) {
            for (FeedUser u : myFans) {
                if (u.getId() == feedUser.getId()) {
                    u.setOnline(feedUser.isOnline());
                    u.setLastSeen(feedUser.getLastSeen());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MyFanStatusChangedEvent(feedUser));
                    break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(whoOnlineUsers)) {
            for (FeedUser u : whoOnlineUsers) {
                if (u.getId() == feedUser.getId()) {
                    u.setOnline(feedUser.isOnline());
                    u.setLastSeen(feedUser.getLastSeen());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WhoOnlineStatusChangedEvent(feedUser));
                    break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(peopleILiked)) {
            for (FeedUser u : peopleILiked) {
                if (u.getId() == feedUser.getId()) {
                    u.setOnline(feedUser.isOnline());
                    u.setLastSeen(feedUser.getLastSeen());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PeopleILikedStatusChangedEvent(feedUser));
                    break;
                }
            }
        }

        if (!CollectionUtils.isEmpty(feedUsers)) {
            boolean found = false;
            for (FeedUser u : feedUsers) {
                if (u.getId() == feedUser.getId()) {
                    u.setOnline(feedUser.isOnline());
                    u.setLastSeen(feedUser.getLastSeen());
                    found = true;
                    break;
                }
            }
            if (found) {
                feedLiveData.setValue(Collections.unmodifiableList(feedUsers));
            }
        }
    }

    /**
     * Runs the in-memory update on the main thread, where the feed LiveData can be set; nothing is
     * written to TwineStore.
     */
    public void saveFeedUserInBackground(FeedUser feedUser) {
        io.reactivex.Completable.fromAction(() -> updateFeedUserInLists(feedUser))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Marks each given id online in every list where it appears, without posting events. The feed
     * LiveData is set once per id found in the feed, so three ids present there give three
     * emissions.
     */
    private void markUsersOnline(List<Integer> userIds) throws Exception {
        for (int userId : userIds) {
            if (!CollectionUtils.isEmpty(viewedMeUsers)) {
                for (FeedUser u : viewedMeUsers) {
                    if (u.getId() == userId) {
                        u.setOnline(true);
                        break;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(myFans)) {
                for (FeedUser u : myFans) {
                    if (u.getId() == userId) {
                        u.setOnline(true);
                        break;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(whoOnlineUsers)) {
                for (FeedUser u : whoOnlineUsers) {
                    if (u.getId() == userId) {
                        u.setOnline(true);
                        break;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(peopleILiked)) {
                for (FeedUser u : peopleILiked) {
                    if (u.getId() == userId) {
                        u.setOnline(true);
                        break;
                    }
                }
            }

            if (!CollectionUtils.isEmpty(feedUsers)) {
                boolean found = false;
                for (FeedUser u : feedUsers) {
                    if (u.getId() == userId) {
                        u.setOnline(true);
                        found = true;
                        break;
                    }
                }
                if (found) {
                    feedLiveData.setValue(Collections.unmodifiableList(feedUsers));
                }
            }
        }
    }

    /**
     * Runs on the main thread for the same LiveData reason as saveFeedUserInBackground.
     */
    public void markUsersOnlineAsync(List<Integer> userIds) {
        io.reactivex.Completable.fromAction(() -> markUsersOnline(userIds))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Marks every viewed-me and fan entry as both viewed and notified; the other lists are
     * untouched.
     */
    public void resetFeedUserFlags() {
        if (!CollectionUtils.isEmpty(viewedMeUsers)) {
            for (FeedUser user : viewedMeUsers) {
                user.setViewed(true);
                user.setNotified(true);
            }
        }
        if (!CollectionUtils.isEmpty(myFans)) {
            for (FeedUser user : myFans) {
                user.setViewed(true);
                user.setNotified(true);
            }
        }
    }

    /**
     * Guards against the null that setViewedMe may have stored before clearing.
     */
    public void clearViewedMe() {
        if (viewedMeUsers == null) {
            viewedMeUsers = new ArrayList<>();
        }
        viewedMeUsers.clear();
    }

    public void clearPeopleILiked() {
        if (peopleILiked != null) peopleILiked.clear();
    }

    /**
     * Appends to the current list, which must be non-null; if setViewedMe stored null,
     * clearViewedMe has to run first.
     */
    public void addViewedMe(ArrayList<FeedUser> viewedMeUserList) {
        if (viewedMeUserList != null) viewedMeUsers.addAll(viewedMeUserList);
    }

    /**
     * Removes blocked users from the passed list in place and appends the rest; with no current
     * user nothing is appended at all, unlike setWhoOnlineUsers, which still stores the list.
     */
    public void filterAndAddWhoOnline(List<FeedUser> additionalUsers) {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null) {
            Iterator<FeedUser> iterator = additionalUsers.iterator();
            while (iterator.hasNext()) {
                FeedUser userIterator = iterator.next();
                if (ArrayUtil.contains(user.getBlockedUserIds(), userIterator.getId())) {
                    iterator.remove();
                }
            }
            whoOnlineUsers.addAll(additionalUsers);
        }
    }

    /**
     * Empties viewed-me, fans, ice-breakers and the feed and drops the reward status;
     * whoOnlineUsers and peopleILiked stay as they are, and feedLiveData is not set again here.
     */
    public void clearFeedLists() {
        if (viewedMeUsers != null) { viewedMeUsers.clear(); }
        if (myFans != null) { myFans.clear(); }
        iceBreakMessages.clear();
        feedUsers.clear();
        this.randomRewardStatus = null;
    }

    /**
     * The duplicate check uses List.contains and so FeedUser's equals, scanning the whole list
     * once for each new entry.
     */
    public void addPeopleILiked(ArrayList<FeedUser> peopleILikeds) {
        for (FeedUser peopleILiked : peopleILikeds) {
            if (!this.peopleILiked.contains(peopleILiked)) {
                this.peopleILiked.add(peopleILiked);
            }
        }
    }

    /**
     * Same copy as copyFeedUserDetails, but the save runs synchronously on the calling thread.
     */
    public void copyFeedUserDetailsAndSync(FeedUser toFeedUser, FeedUser fromFeedUser) {
        if (toFeedUser != null && fromFeedUser != null) {
            toFeedUser.setLastSeen(fromFeedUser.getLastSeen());
            toFeedUser.setOnline(fromFeedUser.isOnline());
            toFeedUser.setLiked(fromFeedUser.isLiked());
            toFeedUser.setFavorite(fromFeedUser.isFavorite());
            toFeedUser.setMatched(fromFeedUser.isMatched());
            toFeedUser.setBlocked(fromFeedUser.isBlocked());
            toFeedUser.setSavedAt(System.currentTimeMillis());
            TwineStore.saveFeedUser(toFeedUser);
        }
    }

    /**
     * Only saves the coming midnight for this user in PreferenceStore; isReminderPending reads it
     * back.
     */
    public void scheduleNextAlarm(Context context, int userId) {
        Calendar calendar = nextMidnightCalendar();
        PreferenceStore.getInstance().setReminderTime(context, userId, calendar.getTimeInMillis());
    }

    /**
     * True while the stored time is still ahead. Example: scheduled at 14:00 on one day, it stays
     * true until 00:00:01 the next day.
     */
    public boolean isReminderPending(Context context, int userId) {
        long expiry = PreferenceStore.getInstance().getReminderTime(context, userId);
        return expiry > Calendar.getInstance().getTimeInMillis();
    }

    // One second past the coming midnight.
    private Calendar nextMidnightCalendar() {
        // Milliseconds are not reset, so the current value carries over. Example: called at
        // 23:59:59.250 it yields 00:00:01.250 on the following day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);
        return calendar;
    }

    /**
     * With overridePastTTL the stored copy is refreshed through updateFeedUserLike; without it
     * feedUser is saved asynchronously as is, with no new savedAt stamp.
     */
    public void saveFeedUserStatus(FeedUser feedUser, boolean overridePastTTL) {
        if (feedUser != null) {
            if (overridePastTTL) {
                updateFeedUserLike(feedUser);
            } else {
                TwineStore.saveFeedUserAsync(feedUser);
            }
        }
    }

    /**
     * Synchronous counterpart of saveFeedUserStatus: updateFeedUserVisibility, or a direct
     * TwineStore.saveFeedUser without a new savedAt stamp.
     */
    public void updateFeedUserStatus(FeedUser feedUser, boolean overridePastTTL) {
        if (feedUser != null) {
            if (overridePastTTL) {
                updateFeedUserVisibility(feedUser);
            } else {
                TwineStore.saveFeedUser(feedUser);
            }
        }
    }

    public void syncPushToken() {
        // The flag is cleared only once Analytics is ready. Until then it stays set for
        // the next call. It is cleared even when there is no current user.
        if (pendingSync && Analytics.isReady()) {
            pendingSync = false;
            User user = SessionManager.getInstance().getCurrentUser();
            if (user != null) {
                Analytics.identifyUser(user.getAnalyticsId());
            }
        }
    }

    /**
     * Acts only once per status: when the discount is not yet marked shown, it sets the flag,
     * saves the whole status as JSON and posts DiscountRandomRewardUpdateEvent.
     */
    public void markDiscountRewardShown() {
        if (randomRewardStatus != null && !randomRewardStatus.isDiscountShown()) {
            randomRewardStatus.setDiscountShown(true);
            AppPrefs.getInstance().setRandomRewardStatus(
                    TwineApplication.getInstance(), new Gson().toJson(randomRewardStatus));
            org.greenrobot.eventbus.EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
        }
    }

    /**
     * Same once-only pattern as markDiscountRewardShown, for the claimed flag.
     */
    public void markRandomRewardClaimed() {
        if (randomRewardStatus != null && !randomRewardStatus.isRewardClaimed()) {
            randomRewardStatus.setRewardClaimed(true);
            AppPrefs.getInstance().setRandomRewardStatus(
                    TwineApplication.getInstance(), new Gson().toJson(randomRewardStatus));
            org.greenrobot.eventbus.EventBus.getDefault().post(new DiscountRandomRewardUpdateEvent());
        }
    }

    public RandomRewardStatus getRandomRewardStatus() {
        return randomRewardStatus;
    }

    /**
     * Saved JSON takes priority. With none, a status is built from the user's random reward with
     * both flags false and saved, so later calls read it back from prefs. With neither, the field
     * keeps its previous value.
     */
    public void loadRandomRewardStatus(Context context) {
        String json = AppPrefs.getInstance().getRandomRewardStatus(context);
        if (TextUtils.isEmpty(json)) {
            User user = SessionManager.getInstance().getCurrentUser();
            DiscountReward discountReward = user != null ? user.getRandomReward() : null;
            if (discountReward != null) {
                randomRewardStatus = new RandomRewardStatus(discountReward, false, false);
                AppPrefs.getInstance().setRandomRewardStatus(
                        context, new Gson().toJson(randomRewardStatus));
            }
        } else {
            randomRewardStatus = new Gson().fromJson(json, RandomRewardStatus.class);
        }
    }

    /**
     * Female-to-male matching uses that rule and everyone else the default rule; a missing user,
     * settings, rules or chosen rule gives 0.
     */
    public int getCreditRuleLimit() {
        CreditRule creditRule = null;
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null
                && user.getChannelSettings().getCreditRules() != null) {
            if (user.isMatchingFemaleToMale()) {
                creditRule = user.getChannelSettings().getCreditRules().getFemaleToMaleRule();
            } else {
                creditRule = user.getChannelSettings().getCreditRules().getDefaultRule();
            }
        }
        if (creditRule != null) {
            return creditRule.getLimit();
        }
        return 0;
    }

    /**
     * Reads the enabled flag of the user's A/B test object; false when there is no user or test
     * object.
     */
    public boolean hasVerifiedStatus() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getAbTest() != null)
            return user.getAbTest().isEnabled();
        return false;
    }

    /**
     * Picks the rule the same way as getCreditRuleLimit and compares inclusively. Example: 10
     * credits against 10 required is enough, 9 is not.
     */
    public boolean hasEnoughCredits() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null
                && user.getChannelSettings().getCreditRules() != null) {
            CreditRule creditRule;
            if (user.isMatchingFemaleToMale()) {
                creditRule = user.getChannelSettings().getCreditRules().getFemaleToMaleRule();
            } else {
                creditRule = user.getChannelSettings().getCreditRules().getDefaultRule();
            }
            if (creditRule != null && user.getCredits() >= creditRule.getRequiredCredits()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taken from the user's channel settings; false without a user or settings.
     * refreshNotificationCount and countVisibleNotifications branch on it.
     */
    public boolean hasPremiumSubscription() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null)
            return user.getChannelSettings().isSubscriptionActive();
        return false;
    }

    /**
     * False when there is no user or no campaign.
     */
    public boolean isSaleEventActive() {
        SaleEventCampaign campaign = getSaleEventCampaign();
        return campaign != null && campaign.isActive();
    }

    /**
     * Inverse of DeviceUtils.areNotificationsEnabled for the application context.
     */
    public boolean isNotificationsBlocked() {
        return !DeviceUtils.areNotificationsEnabled(TwineApplication.getInstance());
    }

    /** As the session user's channel settings say; false without them. */
    public boolean isAboutMeGeneratorEnabled() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user != null && user.getChannelSettings() != null)
            return user.getChannelSettings().isAboutMeGeneratorEnabled();
        return false;
    }
}
