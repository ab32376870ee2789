package com.mingle.global.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Hands a Glide RequestManager for the context to the caller's loader. A context whose activity
 * is finishing or destroyed gets none, since Glide refuses loads for a destroyed activity.
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    public static void withRequestManager(Context context, Consumer<RequestManager> loader) {
        if (context == null) {
            return;
        }
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity && (((Activity) base).isFinishing() || ((Activity) base).isDestroyed())) {
            return;
        }
        loader.accept(Glide.with(context));
    }

    public static void with(Context context, Consumer<RequestManager> loader) {
        withRequestManager(context, loader);
    }

    public static void withManager(Context context, Consumer<RequestManager> loader) {
        withRequestManager(context, loader);
    }

    public static void load(Context context, Consumer<RequestManager> loader) {
        withRequestManager(context, loader);
    }
}
