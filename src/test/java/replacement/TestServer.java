package replacement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.model.response.S3PreSignedPost;
import com.mingle.twine.models.User;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.requests.Register;
import com.mingle.twine.models.requests.UploadMedia;
import com.mingle.twine.models.response.amazons3.S3PhotoResponse;
import com.mingle.twine.net.RetrofitHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import actiontoken.ActionTokenCache;
import app.countdown.FeedManager;
import app.prefs.AppPrefs;
import app.user.ApiService;
import network.request.MediaTypes;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import io.reactivex.observers.TestObserver;

import org.robolectric.shadows.ShadowLooper;

/** For tests: the server replacement on a free port, the app's base URLs pointed at it, and the app's API client set up against it. */
public final class TestServer {

    private TestServer() {
    }

    public static AppServer start() throws IOException {
        AppServer server = new AppServer(0);
        System.setProperty("twine.server", server.address());
        return server;
    }

    public static void stop(AppServer server) {
        server.stop();
        System.clearProperty("twine.server");
    }

    /** The app's API client as the Application makes it, signing with the server's action-token settings. */
    public static RetrofitHelper connect(Context context) {
        RetrofitHelper helper = new RetrofitHelper();
        helper.initialize(context, "hongkongcupid", "AndroidPhone", "normal", "en");
        ApiService.getInstance().setPrimaryApi(helper.getRetrofit());
        ApiService.getInstance().setSecondaryApi(helper.getAuthRetrofit());
        ActionTokenSettingResponse current = new ActionTokenSettingResponse(new ArrayList<>(), "");
        ActionTokenCache.save(context, ApiService.getInstance().syncActionTokenSettings(current).blockingGet(), current);
        helper.getClient().reset();
        return helper;
    }

    /** The signed-in account's primary photo (a small orange JPEG), uploaded to the storage and submitted as the app does. */
    public static void uploadPhoto(Context context) {
        UploadMedia media = new UploadMedia(context);
        media.setMimeType("image/jpeg");
        S3PhotoResponse answer = ApiService.getInstance().uploadPhoto(media).blockingFirst();
        S3PreSignedPost post = answer.getPreSignedPost().get(0);
        Map<String, RequestBody> parts = MediaTypes.toRequestData(post.getFields().toMap());
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 152, 0));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        parts.put("file", RequestBody.create(jpeg.toByteArray(), MediaTypes.getImageJpg()));
        ApiService.getInstance().uploadMedia(post.getUrl(), parts).blockingAwait();
        ApiService.getInstance().setPrimaryPhoto(answer.getPhoto().getId(), new Base(context)).blockingAwait();
    }

    /** What the storage holds at the URL, as the app's clients fetch it; empty when it holds nothing there. */
    public static byte[] download(String url) {
        OkHttpClient client = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().bytes() : new byte[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and lets the other threads work until done holds, for a bounded while (about 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A new account made by sign-up, aged 30, with an e-mail of its own. */
    public static User signUp(Context context, String name) {
        Register register = new Register(context);
        register.setUserName(name);
        register.setEmail(name + System.nanoTime() + "@example.com");
        register.setAge(30);
        return ApiService.getInstance().createAccount(register, 0).blockingGet();
    }

    /** The action-token settings, loaded as the app loads them at its start (its calls are signed with them). */
    public static void loadActionTokenSettings() {
        TestObserver<?> settings = FeedManager.getInstance().loadActionTokenSettings().test();
        idleUntil(() -> settings.valueCount() > 0);
    }

    /** A new account made by sign-up, whose session the app keeps (its auth token is the one the next calls carry). */
    public static User signIn(Context context, String name) {
        User user = signUp(context, name);
        AppPrefs.getInstance().setAuthToken(context, user.getAuthToken());
        return user;
    }
}
