/*
 * Drives ApiService through the app's RetrofitHelper clients against the server that ServerTest
 * provides. It covers sign-up and login, error parsing, action token renewal, unsigned requests,
 * photo upload and generated about-me text. Before each test, both Retrofit instances are wired
 * into the shared ApiService and the action token settings are synced the way the app does at
 * start. After each test, the cached settings are cleared. Every call is made blocking, so each
 * step finishes before the next one begins.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.models.AiGeneratedContent;
import com.mingle.twine.models.User;
import com.mingle.global.model.response.S3PreSignedPost;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;
import com.mingle.twine.net.RetrofitHelper;
import com.mingle.twine.viewmodels.ai.AboutMeGeneratorViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import actiontoken.ActionTokenCache;
import app.prefs.AppPrefs;
import network.RequestUtils;
import network.request.MediaTypes;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import replacement.TestServer;
import replacement.ServerTest;
import retrofit2.HttpException;

/** The app's network classes against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest extends ServerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApiService api = ApiService.getInstance();
    private RetrofitHelper helper;

    @Before
    public void setUp() {
        // A new helper is built for each test, so its client starts from the settings synced at
        // the end of setUp.
        helper = new RetrofitHelper();
        helper.initialize(context, "hongkongcupid", "AndroidPhone", "normal", "en");
        // The plain Retrofit instance becomes the primary API and the auth instance the secondary,
        // and both must be set before any call below.
        api.setPrimaryApi(helper.getRetrofit());
        api.setSecondaryApi(helper.getAuthRetrofit());
        syncActionTokenSettings();
    }

    @After
    public void clearActionTokenSettings() {
        ActionTokenCache.clear(context);
    }

    /** As the app does at start: newer settings are stored and the client signs with them. */
    private void syncActionTokenSettings() {
        // When nothing is cached, a settings object with an empty list is sent as the current
        // state.
        ActionTokenSettingResponse current = ActionTokenCache.get(context);
        if (current == null) {
            current = new ActionTokenSettingResponse(new ArrayList<>(), "");
        }
        ActionTokenSettingResponse latest = api.syncActionTokenSettings(current).blockingGet();
        // Only a non-empty answer is stored. Resetting the client afterwards makes it sign later
        // requests with the newly saved settings instead of the ones it held before.
        if (!latest.getSettings().isEmpty()) {
            ActionTokenCache.save(context, latest, current);
            helper.getClient().reset();
        }
    }

    /**
     * Creates the account and saves the returned auth token to AppPrefs before setPassword runs,
     * passing null as its middle argument. Each test signs up with its own e-mail address.
     */
    private void signUp(String email, String password) {
        Register register = new Register(context);
        register.setUserName("Ann");
        register.setEmail(email);
        register.setAge(30);
        User user = api.createAccount(register, 0).blockingGet();
        AppPrefs.getInstance().setAuthToken(context, user.getAuthToken());
        api.setPassword(user.getId(), null, password).blockingGet();
    }

    @Test
    public void signsUpThenLogsInWithTheSamePassword() {
        signUp("ann@example.com", "secret");
        assertEquals("Ann", api.login("ann@example.com", "secret").blockingGet().getName());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() {
        signUp("bo@example.com", "secret");
        // A wrong password is expected to fail with an HTTP error. helper.parseError then turns
        // the error body into the server's error type and message.
        HttpException error = assertThrows(HttpException.class, () -> api.login("bo@example.com", "guess").blockingGet());
        BaseError parsed = helper.parseError(error);
        assertEquals("account_is_not_found", parsed.getErrorType());
        assertEquals("The e-mail address or the password is wrong.", parsed.getErrorMessage());
    }

    @Test
    public void expiredActionTokenIsRenewedAndTheRequestGoesThrough() {
        signUp("cy@example.com", "secret");
        // renewActionTokens leaves the client's stored settings stale, so the next login is
        // refused with invalid_action_token until syncActionTokenSettings stores the new ones and
        // resets the client.
        server.renewActionTokens();
        HttpException error = assertThrows(HttpException.class, () -> api.login("cy@example.com", "secret").blockingGet());
        assertEquals("invalid_action_token", helper.parseError(error).getErrorType());

        syncActionTokenSettings();
        assertEquals("cy@example.com", api.login("cy@example.com", "secret").blockingGet().getEmail());
    }

    @Test
    public void unsignedRequestIsRefused() throws IOException {
        // This client comes from configureClient on a bare builder rather than from the helper.
        // The request therefore goes out without the synced settings, and the server answers 403.
        OkHttpClient client = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();
        Request request = new Request.Builder().url("https://api.prod-service.example/sessions")
                .post(RequestBody.create("{\"user_identity\": \"ann@example.com\", \"password\": \"secret\"}",
                        MediaType.get("application/json")))
                .build();
        // try-with-resources closes the response, so its body is read inside the block.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(403, response.code());
            assertEquals("invalid_action_token", helper.parseError(response.body()).getErrorType());
        }
    }

    @Test
    public void uploadedPhotoIsServedBack() throws IOException {
        signUp("di@example.com", "secret");
        UploadMedia media = new UploadMedia(context);
        media.setMimeType("image/jpeg");
        // The upload answer carries a pre-signed post and the photo's URL. The post's fields
        // become request parts, the file part is added, and the parts are posted to the post's
        // URL. Fetching the photo URL must then return the same text.
        S3PhotoResponse answer = api.uploadPhoto(media).blockingFirst();
        S3PreSignedPost post = answer.getPreSignedPost().get(0);
        Map<String, RequestBody> parts = MediaTypes.toRequestData(post.getFields().toMap());
        parts.put("file", RequestBody.create("the photo", MediaTypes.getImageJpg()));
        api.uploadMedia(post.getUrl(), parts).blockingAwait();
        assertEquals("the photo", RequestUtils.get(answer.getPhoto().getUrl()));
    }

    @Test
    public void aboutMeSuggestionsAreWrittenFromTheKeywordsAndTheProfile() throws InterruptedException {
        signUp("ed@example.com", "secret");
        AboutMeGeneratorViewModel model = new AboutMeGeneratorViewModel(RuntimeEnvironment.getApplication());
        model.generateFromKeywords(List.of("hiking", "jazz"));
        // Suggestions arrive asynchronously. The loop polls up to 500 times with a 10 ms sleep,
        // about 5 s in all, and idles the main looper on each pass so that posted LiveData values
        // are delivered.
        for (int i = 0; i < 500 && model.getSuggestions().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AiGeneratedContent.Suggestion first = model.getSuggestions().getValue().get(0);
        // The expected text joins the name and age set in signUp ("Ann", 30) with the two keywords
        // in order.
        assertEquals("I'm Ann, 30. I'm into hiking and jazz.", first.getContent());
    }
}
