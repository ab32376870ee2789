/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method's annotation gives the verb
 * and relative path, @Path values fill the braces, @Query and @QueryMap values go into the URL,
 * and @Body objects are written by the Retrofit instance's converter. ApiService builds two
 * proxies from two Retrofit instances and forwards its methods to them, often packing arguments
 * into maps first. So the same method, login for one, reaches the server with or without the auth
 * token depending on the proxy that calls it. The return type shapes the answer: Single gives one
 * value, Completable only success or failure, Observable and Flowable a stream.
 */
package app.user;

import com.google.gson.JsonObject;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.AiGeneratedContent;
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
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's REST API, relative to TwineCredentials.apiBaseUrl. "users/{id}" names the signed-in
 * user; calls without a user id act for the user whose auth token the request carries.
 */
public interface TwineApi {

    /**
     * The login type travels in the URL, not the body: createAccount(register, 2) posts the
     * Register object to users?login_type=2.
     */
    @POST("users")
    Single<User> createAccount(@Body Register register, @Query("login_type") int loginType);

    /** Logs in with a password, a login token, a Google id token, or the stored auth token. */
    @POST("sessions")
    Single<User> login(@Body Object credentials);

    /**
     * ApiService sends a map holding "email" and "password" as the body.
     */
    @PUT("users/{id}/password")
    Single<SetPasswordRespone> setPassword(@Path("id") int userId, @Body Map<String, Object> credentials);

    @GET("email_validations")
    Single<ValidateAttribute> validateEmail(@Query("email") String email);

    @GET("onboarding")
    Single<OnBoarding> getOnBoarding(@QueryMap Map<String, Object> options);

    @GET("google_accounts")
    Single<GoogleAccountModel> getGoogleAccountInfo(@QueryMap Map<String, Object> options);

    @POST("users/{id}/google_verifications")
    Single<VerifyAccount> verifyGoogleAccount(@Path("id") int userId, @Body GoogleAuthentication authentication);

    /**
     * The client's current settings go up as the body; the server's answer is the settings to
     * keep.
     */
    @POST("action_token_settings")
    Single<ActionTokenSettingResponse> syncActionTokenSettings(@Body ActionTokenSettingResponse current);

    /**
     * The app name is URL-encoded into the path segment.
     */
    @GET("channels/{app_name}/settings")
    Single<ChannelSettings> getChannelSettings(@Path("app_name") String appName);

    @GET("users/{id}")
    Single<User> fetchUser(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * ApiService's updateUser and saveUser both forward here.
     */
    @PUT("users/{id}")
    Observable<User> updateUser(@Path("id") int id, @Body User user);

    @GET("users/{id}/settings")
    Observable<Object> getUserSettings(@Path("id") int userId);

    @PUT("users/{id}/settings")
    Observable<Object> updateUserSetting(@Path("id") int userId, @Body UpdateUserSetting request);

    @PUT("users/{id}/feed_search_hidden")
    Observable<Object> updateFeedSearchHidden(@Path("id") int userId, @Body UpdateFeedSearchHidden request);

    /**
     * As a Completable, only the HTTP status matters; any response body is ignored.
     */
    @PUT("users/{id}/location")
    Completable updateLocation(@Path("id") int userId, @Body TwineLocation location);

    @PUT("users/{id}/labels")
    Observable<ArrayList<Label>> submitLabels(@Path("id") int userId, @Body Map<String, Object> params);

    @POST("users/{id}/invites")
    Completable inviteFriend(@Path("id") int userId, @Body Map<String, Object> params);

    @GET("users/{id}/inbox_user_id")
    Single<GetInboxUserIdResponse> getInboxUserId(@Path("id") int userId);

    @POST("inbox_users/profiles")
    Single<ArrayList<InboxUser>> getInboxUsersProfile(@Body GetInboxUsersProfile request);

    /**
     * Shares its path with blockUser below; only the verb tells unblocking from blocking.
     */
    @DELETE("blocks/{id}")
    Completable unblockUser(@Path("id") int userId);

    @POST("blocks/{id}")
    Completable blockUser(@Path("id") int userId);

    @POST("users/{id}/reminders")
    Completable remindUser(@Path("id") int userId);

    @POST("users/{id}/rewind")
    Single<RewindResponse> rewindUser(@Path("id") int userId);

    /**
     * ApiService sends {"encounter_type": type} as the body.
     */
    @POST("users/{id}/encounters")
    Single<EncounterResponse> encounter(@Path("id") int userId, @Body Map<String, Object> params);

    @POST("users/{id}/charms")
    Single<CharmSendResponse> sendCharm(@Path("id") int userId, @Body Map<String, String> params);

    @POST("users/{id}/likes")
    Completable likeUser(@Path("id") int userId, @Body Map<String, String> params);

    @GET("users/{id}/fans/count")
    Single<FanCount> getMyFansCount(@Path("id") int userId);

    /**
     * A list query parameter repeats its name once per element: ids ["4", "9"] gives
     * ids[]=4&ids[]=9, with the brackets encoded. The boolean goes as "true" or "false".
     */
    @GET("feed_users")
    Single<ArrayList<FeedUser>> getFeedUsers(@Query("ids[]") List<String> ids, @Query("full_profile") boolean fullProfile);

    /**
     * ApiService posts {"user_id": id} and subscribes itself, logging any error.
     */
    @POST("screen_views")
    Completable sendScreenView(@Body Map<String, Object> params);

    @POST("users/{id}/reports")
    Completable reportUser(@Path("id") int userId, @Body ReportUser report);

    @POST("purchases")
    Observable<Object> purchase(@Body Map<String, Object> purchase);

    @GET("credit_products")
    Single<ArrayList<CreditProduct>> getCreditProducts(@Query("country_code") String countryCode, @Query("type") String type);

    @GET("users/{id}/charms")
    Single<ArrayList<Charm>> getCharms(@Path("id") int userId);

    @GET("charms/unviewed_count")
    Single<CharmUnViewedCount> fetchUnviewedCount(@QueryMap Map<String, Object> params);

    /**
     * The page is a boxed Integer so it can be null; Retrofit leaves out null query values.
     * ApiService's no-argument getFeedUsers passes (null, null), which resolves to this overload
     * because the other one takes a primitive boolean, so it requests bare "feed". With page 2 and
     * seen ids [3, 5] it asks feed?page=2&seen_ids[]=3&seen_ids[]=5.
     */
    @GET("feed")
    Single<ArrayList<FeedUser>> getFeedUsers(@Query("page") Integer page, @Query("seen_ids[]") List<Integer> seenIds);

    @GET("feed/daily_set")
    Single<ArrayList<FeedUser>> getDailySetOfFeedUsers();

    /**
     * The body is {"ids": [...]}; the reply is read as raw JSON rather than a model.
     */
    @POST("feed/daily_set/report")
    Flowable<JsonObject> sendDailySetReport(@Body Map<String, Object> ids);

    /**
     * The body is {"source": ...}.
     */
    @PUT("feed/{id}/seen")
    Completable markUserSeen(@Path("id") int id, @Body Map<String, Object> source);

    @GET("video_feed")
    Single<VideoFeedResponse> getVideoFeed(@Query("page") int page);

    @GET("who_online")
    Single<WhoOnlineResponse> getWhoOnline(@Query("page") int page);

    /**
     * A null cursor is left out of the URL, which asks for the first page. ApiService's getFans
     * and getMyFans both forward here.
     */
    @GET("users/{id}/fans")
    Single<FeedUserResponse> getFans(@Path("id") int userId, @Query("cursor") String cursor);

    @POST("fans/{id}/unlock")
    Single<UnlockFan> unlockFan(@Path("id") int fanId);

    /**
     * The body is {"days": n}.
     */
    @POST("users/{id}/fans/unlock")
    Single<UnlockFansUntil> unlockFansUntil(@Path("id") int userId, @Body Map<String, Object> days);

    /**
     * DELETE on the count resource; ApiService's getFanCount forwards here.
     */
    @DELETE("users/{id}/fans/count")
    Completable clearFanCount(@Path("id") int userId);

    @GET("users/{id}/likes")
    Single<FeedUserResponse> getPeopleILikedFeeds(@Path("id") int userId, @Query("cursor") String cursor);

    @GET("users/{id}/viewers")
    Single<FeedUserResponse> getViewedMe(@Path("id") int userId, @Query("cursor") String cursor);

    @DELETE("users/{id}/viewers/count")
    Completable clearViewedMeCount(@Path("id") int userId);

    /**
     * The body is {"unlock_option": ...}.
     */
    @POST("users/{id}/viewers/unlock")
    Single<UnlockViewedMe> unlockViewedMe(@Path("id") int userId, @Body Map<String, Object> option);

    /**
     * ApiService's getIceBreaks and getIceBreakMessages both forward here.
     */
    @GET("ice_breaks")
    Single<ArrayList<IceBreakMessage>> getIceBreaks();

    @GET("places")
    Single<PlaceResponse> searchPlaces(@Query("country_code") String countryCode, @Query("query") String query);

    @POST("photos")
    Observable<S3PhotoResponse> uploadPhoto(@Body UploadMedia media);

    @POST("videos")
    Observable<S3VideoResponse> uploadVideo(@Body UploadMedia media);

    /**
     * Same method name as the {kind}/{id}/submission call below; the two are told apart by their
     * parameters.
     */
    @POST("photo_verifications")
    Observable<S3PhotoVerificationResponse> submitMedia(@Body UploadMedia media);

    /** Posts a file with the fields the server gave for it (a presigned post). */
    @Multipart
    @POST
    Completable uploadMedia(@Url String url, @PartMap Map<String, RequestBody> parts);

    @HTTP(method = "DELETE", path = "{kind}/{id}", hasBody = true)
    Completable deleteMedia(@Path("kind") String kind, @Path("id") int id, @Body Map<String, Object> params);

    /**
     * ApiService builds the body from Base.toMap() plus a "name" entry.
     */
    @PUT("{kind}/{id}/submission")
    Completable submitMedia(@Path("kind") String kind, @Path("id") int id, @Body Map<String, Object> params);

    @PUT("{kind}/{id}/primary")
    Completable setPrimaryMedia(@Path("kind") String kind, @Path("id") int id, @Body Base base);

    @DELETE("users/{id}")
    Completable deleteAccount(@Path("id") int userId);

    /**
     * The body is {"kind": ..., "keywords": [...]}.
     */
    @POST("ai_contents")
    Single<ArrayList<AiGeneratedContent.Suggestion>> generateAiContent(@Body Map<String, Object> params);
}
