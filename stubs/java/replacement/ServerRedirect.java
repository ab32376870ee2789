/*
 * Stand-in for the app's servers on the network: the Java system property "twine.server" (for
 * example http://127.0.0.1:8080) names the server replacement (stubs/server), and this interceptor
 * sends every request there, whatever base URL the code wrote (API, inbox, CDN, version file, GIF
 * search); the Host header keeps the host the code named. Without the property, requests go to the
 * URLs as written. RetrofitHelper.configureClient adds it to each HTTP client of the app, last.
 */
package replacement;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ServerRedirect implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String address = System.getProperty("twine.server");
        if (address == null || address.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl server = HttpUrl.get(address);
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
        return chain.proceed(request.newBuilder().url(url).header("Host", request.url().host()).build());
    }
}
