package network;

import com.mingle.twine.net.RetrofitHelper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain requests outside the app's API.
 */
public final class RequestUtils {

    private static final OkHttpClient CLIENT = RetrofitHelper.configureClient(new OkHttpClient.Builder()).build();

    /** The body of the page at url; null when the server does not answer with success. */
    public static String get(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
