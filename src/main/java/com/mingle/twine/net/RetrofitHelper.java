package com.mingle.twine.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.global.model.eventbus.UnderMaintenanceEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.net.credentials.TwineCredentials;

import java.io.IOException;

import app.retention.NetworkInterceptor;
import io.reactivex.schedulers.Schedulers;
import net.talvator.ActionTokenInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import replacement.ServerRedirect;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP client and the Retrofits of the app's API, and reads the error bodies the server
 * answers with. Every request names the app, the device and its language, and is signed with an
 * action token where the stored settings ask for one.
 */
public class RetrofitHelper {

    private Client client;
    private Retrofit retrofit;
    private Retrofit authRetrofit;

    public void initialize(Context context, String appName, String deviceType, String screenSize, String language) {
        ActionTokenInterceptor actionTokenInterceptor =
                new ActionTokenInterceptor(context, TwineCredentials.apiBaseUrl, TwineCredentials.salt);
        client = new Client(actionTokenInterceptor);
        retrofit = newRetrofit(newClient(context, appName, deviceType, screenSize, language, true, actionTokenInterceptor));
        authRetrofit = newRetrofit(newClient(context, appName, deviceType, screenSize, language, false, actionTokenInterceptor));
    }

    private static OkHttpClient newClient(Context context, String appName, String deviceType, String screenSize,
                                          String language, boolean withAuthToken, ActionTokenInterceptor actionTokenInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder()
                            .header("App-Name", appName)
                            .header("Device-Type", deviceType)
                            .header("Screen-Size", screenSize)
                            .header("Accept-Language", language);
                    String authToken = withAuthToken ? Base.getAuthToken(context) : "";
                    if (!TextUtils.isEmpty(authToken)) {
                        request.header("Authorization", authToken);
                    }
                    okhttp3.Response response = chain.proceed(request.build());
                    postMaintenance(response);
                    return response;
                })
                .addInterceptor(new NetworkInterceptor.Builder(context).build())
                .addInterceptor(actionTokenInterceptor);
        return configureClient(builder).build();
    }

    /** While the server is under maintenance it answers every call so; the app then shows when it ends. */
    private static void postMaintenance(okhttp3.Response response) throws IOException {
        if (response.isSuccessful() || response.body() == null) {
            return;
        }
        JsonObject error = errorJson(response.peekBody(Long.MAX_VALUE).string());
        if (error != null && "under_maintenance".equals(text(error, "error_type"))) {
            EventBus.getDefault().post(new UnderMaintenanceEvent(text(error, "message"),
                    error.get("start_time").getAsLong(), error.get("end_time").getAsLong()));
        }
    }

    private static Retrofit newRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(TwineCredentials.apiBaseUrl + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    /** What every HTTP client of the app shares: the stand-in that sends requests to the server replacement. */
    public static OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new ServerRedirect());
    }

    /** Carries the signed-in user's auth token. */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** For sign-up and log-in: carries no auth token. */
    public Retrofit getAuthRetrofit() {
        return authRetrofit;
    }

    /** Null until initialize has run. */
    public Client getClient() {
        return client;
    }

    /** The error body (message, error, error_type) the server answered with, or null when there is none. */
    public BaseError parseError(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return new Gson().fromJson(errorJson(errorBody.string()), BaseError.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject errorJson(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Null for anything but an HTTP error. */
    public BaseError parseError(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        Response<?> response = ((HttpException) throwable).response();
        return response == null ? null : parseError(response.errorBody());
    }

    public String getErrorMessage(ResponseBody errorBody) {
        return getErrorMessage(errorBody, null);
    }

    /** The fallback stands in when the server sent no message. */
    public String getErrorMessage(ResponseBody errorBody, String fallback) {
        return getErrorMessage(parseError(errorBody), fallback);
    }

    public String getErrorMessage(Throwable throwable) {
        return getErrorMessage(throwable, null);
    }

    /** The fallback stands in when the server sent no message. */
    public String getErrorMessage(Throwable throwable, String fallback) {
        return getErrorMessage(parseError(throwable), fallback);
    }

    private static String getErrorMessage(BaseError error, String fallback) {
        String message = error == null ? null : error.getErrorMessage();
        return TextUtils.isEmpty(message) ? fallback : message;
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The action-token signing of the client both Retrofits use. */
    public static final class Client {
        private final ActionTokenInterceptor actionTokenInterceptor;

        Client(ActionTokenInterceptor actionTokenInterceptor) {
            this.actionTokenInterceptor = actionTokenInterceptor;
        }

        /** Signs from now on with the action-token settings stored last. */
        public void reset() {
            actionTokenInterceptor.refreshSettings();
        }
    }
}
