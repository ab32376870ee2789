package replacement;

import android.content.Context;

import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.twine.net.RetrofitHelper;

import java.io.IOException;
import java.util.ArrayList;

import actiontoken.ActionTokenCache;
import app.user.ApiService;

/** For tests: the server replacement on a free port, the app's base URLs pointed at it, and the app's API client set up against it. */
public final class TestServer {

    private TestServer() {
    }

    public static AppServer start() throws IOException {
        System.setProperty("twine.key.SALT_PRODUCTION", "salt-of-the-tests");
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
}
