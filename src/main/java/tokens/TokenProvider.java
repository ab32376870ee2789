package tokens;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {

    @KeepForSdk
    String getToken();

    @KeepForSdk
    void registerListener(TokenListener tokenListener);

    @KeepForSdk
    Task<String> fetchToken();

    /**
     * This listener declares no methods.
     */
    @KeepForSdk
    interface TokenListener {
    }
}
