package app.countdown;

import android.net.Uri;

public class ToroErrorHandler extends hj.e_2 {
    public ToroErrorHandler(hj.d_2 host, Uri uri, String filename) {
        super(host, uri, filename);
    }
    
    @Override
    protected void A(String sourceId) {
        // Nothing reaches the caller. The exception exists only to be recorded with the source id
        // in its message.
        try {
            throw new IllegalArgumentException("Toro error " + sourceId);
        } catch (Throwable throwable) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.a().recordException(throwable);
        }
    }
}
