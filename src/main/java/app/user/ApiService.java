package app.user;

import com.google.gson.JsonObject;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.AiGeneratedContent;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.IceBreakMessage;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.OnBoarding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.GetInboxUsersProfile;
import com.mingle.twine.models.requests.GoogleAuthentication;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.ReportUser;
import com.mingle.twine.models.requests.TwineLocation;
import com.mingle.twine.models.requests.UpdateFeedSearchHidden;
import com.mingle.twine.models.requests.UpdateUserSetting;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.EncounterResponse;
import com.mingle.twine.models.response.FanCount;
import com.mingle.twine.models.response.FeedUserResponse;
import com.mingle.twine.models.response.RewindResponse;
import com.mingle.twine.models.response.charm.CharmSendResponse;
import com.mingle.twine.models.response.GetInboxUserIdResponse;
import com.mingle.twine.models.response.GoogleAccountModel;
import com.mingle.twine.models.response.PlaceResponse;
import com.mingle.twine.models.response.SetPasswordRespone;
import com.mingle.twine.models.response.UnlockFan;
import com.mingle.twine.models.response.UnlockFansUntil;
import com.mingle.twine.models.response.UnlockViewedMe;
import com.mingle.twine.models.response.ValidateAttribute;
import com.mingle.twine.models.response.VerifyAccount;
import com.mingle.twine.models.response.VideoFeedResponse;
import com.mingle.twine.models.response.WhoOnlineResponse;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;
import com.mingle.twine.models.response.amazons3.S3PhotoVerificationResponse;
import com.mingle.twine.models.response.amazons3.S3VideoResponse;
import com.mingle.twine.models.response.charm.CharmUnViewedCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import network.request.ErrorLogger;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * The app's calls to its servers. The primary API carries the signed-in user's auth token; sign-up
 * and log-in go through the secondary one, which carries none.
 */
public final class ApiService {

    private static final ApiService INSTANCE = new ApiService();

    private TwineApi primaryApi;
    private TwineApi secondaryApi;
    /** The inbox server's Retrofit; its calls come with the inbox. */
    private Retrofit inboxRetrofit;

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public void setPrimaryApi(Retrofit retrofit) {
        primaryApi = retrofit.create(TwineApi.class);
    }

    public void setSecondaryApi(Retrofit retrofit) {
        secondaryApi = retrofit.create(TwineApi.class);
    }

    public void setInboxApi(Retrofit retrofit) {
        inboxRetrofit = retrofit;
    }

    /** Null until the application has set the APIs up. */
    public TwineApi getSession() {
        return primaryApi;
    }

    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public Single<User> createAccount(Register register, int loginType) {
        return secondaryApi.createAccount(register, loginType);
    }

    public Single<User> login(String email, String password) {
        return secondaryApi.login(params("user_identity", email, "password", password));
    }

    /** Logs in again as the user whose auth token is stored, who must go by this identity. */
    public Single<User> login(String userIdentity) {
        return primaryApi.login(params("user_identity", userIdentity));
    }

    public Single<User> loginWithToken(String token, String password) {
        return secondaryApi.login(params("token", token, "password", password));
    }

    public Single<User> loginWithGoogle(GoogleAuthentication authentication) {
        return secondaryApi.login(authentication);
    }

    /** A null email keeps the one the account has. */
    public Single<SetPasswordRespone> setPassword(int userId, String email, String password) {
        return primaryApi.setPassword(userId, params("email", email, "password", password));
    }

    public Single<ValidateAttribute> validateEmail(String email) {
        return secondaryApi.validateEmail(email);
    }

    public Single<OnBoarding> getOnBoarding(Map<String, Object> options) {
        return secondaryApi.getOnBoarding(options);
    }

    public Single<GoogleAccountModel> getGoogleAccountInfo(Map<String, Object> options) {
        return secondaryApi.getGoogleAccountInfo(options);
    }

    /** Answered on the main thread, where the verify-account screen shows the outcome. */
    public Single<VerifyAccount> verifyGoogleAccount(int userId, GoogleAuthentication authentication) {
        return primaryApi.verifyGoogleAccount(userId, authentication).observeOn(AndroidSchedulers.mainThread());
    }

    /** Answers with no settings when the current ones are still the server's. */
    public Single<ActionTokenSettingResponse> syncActionTokenSettings(ActionTokenSettingResponse current) {
        return primaryApi.syncActionTokenSettings(current);
    }

    public Single<ChannelSettings> getChannelSettings(String appName) {
        return primaryApi.getChannelSettings(appName);
    }

    /** The user as the server has it now. */
    public Single<User> fetchUser(int id, Map<String, Object> params) {
        return primaryApi.fetchUser(id, params);
    }

    public Observable<User> updateUser(int id, User user) {
        return primaryApi.updateUser(id, user);
    }

    public Observable<User> saveUser(int id, User user) {
        return primaryApi.updateUser(id, user);
    }

    public Observable<Object> getUserSettings(int userId) {
        return primaryApi.getUserSettings(userId);
    }

    public Observable<Object> updateUserSetting(int userId, UpdateUserSetting request) {
        return primaryApi.updateUserSetting(userId, request);
    }

    public Observable<Object> updateFeedSearchHidden(int userId, UpdateFeedSearchHidden request) {
        return primaryApi.updateFeedSearchHidden(userId, request);
    }

    public Completable updateLocation(int userId, TwineLocation location) {
        return primaryApi.updateLocation(userId, location);
    }

    public Observable<ArrayList<Label>> submitLabels(int userId, Map<String, Object> params) {
        return primaryApi.submitLabels(userId, params);
    }

    public Completable inviteFriend(int userId, Map<String, Object> params) {
        return primaryApi.inviteFriend(userId, params);
    }

    public Single<GetInboxUserIdResponse> getInboxUserId(int userId) {
        return primaryApi.getInboxUserId(userId);
    }

    public Single<ArrayList<InboxUser>> getInboxUsersProfile(GetInboxUsersProfile request) {
        return primaryApi.getInboxUsersProfile(request);
    }

    public Completable blockUser(int userId) {
        return primaryApi.blockUser(userId);
    }

    public Completable remindUser(int userId) {
        return primaryApi.remindUser(userId);
    }

    /** Takes back the last pass on a user; the answer holds the credits left after it. */
    public Single<RewindResponse> rewindUser(int userId) {
        return primaryApi.rewindUser(userId);
    }

    /** Looks for someone whose zodiac or personality type (encounterType "zodiac" or "personality") fits the user's. */
    public Single<EncounterResponse> encounter(int userId, String encounterType) {
        return primaryApi.encounter(userId, params("encounter_type", encounterType));
    }

    public Single<CharmSendResponse> sendCharm(int userId, Map<String, String> params) {
        return primaryApi.sendCharm(userId, params);
    }

    public Completable likeUser(int userId, Map<String, String> params) {
        return primaryApi.likeUser(userId, params);
    }

    public Single<FanCount> getMyFansCount(int userId) {
        return primaryApi.getMyFansCount(userId);
    }

    /** The users with these ids, with their whole profile when asked. */
    public Single<ArrayList<FeedUser>> getFeedUsers(List<String> ids, boolean fullProfile) {
        return primaryApi.getFeedUsers(ids, fullProfile);
    }

    /** Tells the server the user opened a screen of that user's; nothing waits for the answer. */
    public void sendScreenView(int userId) {
        primaryApi.sendScreenView(params("user_id", userId)).subscribe(() -> {
        }, ErrorLogger::log);
    }

    public Completable unblockUser(int userId) {
        return primaryApi.unblockUser(userId);
    }

    public Completable reportUser(int userId, ReportUser report) {
        return primaryApi.reportUser(userId, report);
    }

    public Observable<Object> purchase(Map<String, Object> purchase) {
        return primaryApi.purchase(purchase);
    }

    public Single<ArrayList<CreditProduct>> getCreditProducts(String countryCode, String type) {
        return primaryApi.getCreditProducts(countryCode, type);
    }

    /** The charms the user received. */
    public Single<ArrayList<Charm>> getCharms(int userId) {
        return primaryApi.getCharms(userId);
    }

    public Single<CharmUnViewedCount> fetchUnviewedCount(Map<String, Object> params) {
        return primaryApi.fetchUnviewedCount(params);
    }

    public Single<ArrayList<FeedUser>> getFeedUsers() {
        return primaryApi.getFeedUsers(null, null);
    }

    /** Leaves out the users already seen. */
    public Single<ArrayList<FeedUser>> getFeedUsers(int page, List<Integer> seenIds) {
        return primaryApi.getFeedUsers(page, seenIds);
    }

    public Single<ArrayList<FeedUser>> getDailySetOfFeedUsers() {
        return primaryApi.getDailySetOfFeedUsers();
    }

    public Flowable<JsonObject> sendDailySetReport(List<Integer> ids) {
        return primaryApi.sendDailySetReport(params("ids", ids));
    }

    /** The source names the screen the user was seen on. */
    public Completable markUserSeen(int id, String source) {
        return primaryApi.markUserSeen(id, params("source", source));
    }

    public Single<VideoFeedResponse> getVideoFeed(int page) {
        return primaryApi.getVideoFeed(page);
    }

    public Single<WhoOnlineResponse> getWhoOnline(int page) {
        return primaryApi.getWhoOnline(page);
    }

    /** A null cursor asks for the first page. */
    public Single<FeedUserResponse> getFans(int userId, String cursor) {
        return primaryApi.getFans(userId, cursor);
    }

    public Single<FeedUserResponse> getMyFans(int userId, String cursor) {
        return primaryApi.getFans(userId, cursor);
    }

    /** Unlocks one fan of the signed-in user; the answer comes on the main thread, where its callers keep their state. */
    public Single<UnlockFan> unlockFan(int fanId) {
        return primaryApi.unlockFan(fanId).observeOn(AndroidSchedulers.mainThread());
    }

    /** Unlocks all fans for the given days; the answer comes on the main thread. */
    public Single<UnlockFansUntil> unlockFanUntil(int userId, int days) {
        return primaryApi.unlockFansUntil(userId, params("days", days)).observeOn(AndroidSchedulers.mainThread());
    }

    /** Marks the fans as counted, so the count of new fans starts again from 0. */
    public Completable getFanCount(int userId) {
        return primaryApi.clearFanCount(userId);
    }

    public Single<FeedUserResponse> getPeopleILikedFeeds(int userId, String cursor) {
        return primaryApi.getPeopleILikedFeeds(userId, cursor);
    }

    public Single<FeedUserResponse> getViewedMe(int userId, String nextCursor) {
        return primaryApi.getViewedMe(userId, nextCursor);
    }

    public Completable clearViewedMeCount(int userId) {
        return primaryApi.clearViewedMeCount(userId);
    }

    /** Unlocks one viewer (userId) of the signed-in user; the answer comes on the main thread. */
    public Single<UnlockViewedMe> unlockViewedMe(int userId, String unlockOption) {
        return primaryApi.unlockViewedMe(userId, params("unlock_option", unlockOption)).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ArrayList<IceBreakMessage>> getIceBreaks() {
        return primaryApi.getIceBreaks();
    }

    public Single<ArrayList<IceBreakMessage>> getIceBreakMessages() {
        return primaryApi.getIceBreaks();
    }

    public Single<PlaceResponse> searchPlaces(String countryCode, String query) {
        return primaryApi.searchPlaces(countryCode, query);
    }

    public Observable<S3PhotoResponse> uploadPhoto(UploadMedia media) {
        return primaryApi.uploadPhoto(media);
    }

    public Observable<S3VideoResponse> uploadVideo(UploadMedia media) {
        return primaryApi.uploadVideo(media);
    }

    /** Sends a verification photo. */
    public Observable<S3PhotoVerificationResponse> submitMedia(UploadMedia media) {
        return primaryApi.submitMedia(media);
    }

    public Completable uploadMedia(String url, Map<String, RequestBody> parts) {
        return primaryApi.uploadMedia(url, parts);
    }

    public Completable deletePhoto(int id, Map<String, Object> params) {
        return primaryApi.deleteMedia("photos", id, params);
    }

    public Completable deleteVideo(int id, Map<String, Object> params) {
        return primaryApi.deleteMedia("videos", id, params);
    }

    /** Makes the photo the user's main media. */
    /** The photo's file is stored: it goes to be approved. */
    public Completable submitPhotoVerification(int id, String name, Base base) {
        Map<String, Object> params = base.toMap();
        params.put("name", name);
        return primaryApi.submitMedia("photos", id, params);
    }

    public Completable submitVideoVerification(int id, String name, Base base) {
        Map<String, Object> params = base.toMap();
        params.put("name", name);
        return primaryApi.submitMedia("videos", id, params);
    }

    public Completable setPrimaryPhoto(int id, Base base) {
        return primaryApi.setPrimaryMedia("photos", id, base);
    }

    /** Makes the video the user's main media. */
    public Completable setPrimaryVideo(int id, Base base) {
        return primaryApi.setPrimaryMedia("videos", id, base);
    }

    /** Deletes the signed-in user's account. */
    public Completable deleteAccount(int userId) {
        return primaryApi.deleteAccount(userId);
    }

    /** Texts the AI writes from the keywords; kind is "about_me" or "ice_breaker". */
    public Single<ArrayList<AiGeneratedContent.Suggestion>> generateAiContent(String kind, List<String> keywords) {
        return primaryApi.generateAiContent(params("kind", kind, "keywords", keywords));
    }
}
