/*
 * ExoPlayable that turns each error message into an IllegalArgumentException naming the source id
 * and records it with Crashlytics as a non-fatal report, without rethrowing.
 */
package app.countdown;

import android.net.Uri;

public class ToroErrorHandler extends im.ene.toro.exoplayer.ExoPlayable {
    public ToroErrorHandler(im.ene.toro.exoplayer.ExoCreator host, Uri uri, String filename) {
        super(host, uri, filename);
    }
    
    @Override
    protected void onErrorMessage(String sourceId) {
        try {
            throw new IllegalArgumentException("Toro error " + sourceId);
        } catch (Throwable throwable) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
