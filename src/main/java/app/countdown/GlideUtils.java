/*
 * Returns Glide request managers for an activity, context, fragment or fragment activity, each
 * cast to GlideRequests. The cast assumes the app's Glide setup makes Glide.with return that type.
 * The argument passed decides whose lifecycle the manager follows.
 */
package app.countdown;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Glide utility methods
 */

public final class GlideUtils {

    public static GlideRequests getRequestManager(Activity act) {
        return (GlideRequests) com.bumptech.glide.Glide.with(act);
    }

    /**
     * DeviceStorage.resizeImageToFile resolves to this overload because it holds only a Context.
     */
    public static GlideRequests getRequestManager(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequests getRequestManager(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    public static GlideRequests getRequestManager(FragmentActivity act) {
        return (GlideRequests) com.bumptech.glide.Glide.with(act);
    }
}
