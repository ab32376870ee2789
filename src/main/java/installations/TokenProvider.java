/*
 * Declares asynchronous access to an installation ID and its token.
 */
package installations;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {

    Task<String> getId();

    Task<com.google.firebase.installations.InstallationTokenResult> getToken(boolean forceRefresh);

}
