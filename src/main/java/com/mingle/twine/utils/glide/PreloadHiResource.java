package com.mingle.twine.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.countdown.GlideUtils;

/**
 * Loads the images of a popup into Glide's cache and runs the ready listener once every one of them
 * has finished loading (a failed image counts as finished, so the popup is not held back for ever).
 */
public class PreloadHiResource {

    private Runnable onReadyListener;
    private int remaining;

    public void setOnReadyListener(Runnable onReadyListener) {
        this.onReadyListener = onReadyListener;
    }

    public void preloadImages(Context context, String firstUrl, String secondUrl) {
        remaining = 2;
        load(context, firstUrl);
        load(context, secondUrl);
    }

    public void preloadImage(Context context, String url) {
        remaining = 1;
        load(context, url);
    }

    private void load(Context context, String url) {
        GlideUtils.getRequestManager(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                finished();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                finished();
                return false;
            }
        }).preload();
    }

    private void finished() {
        if (--remaining == 0 && onReadyListener != null) {
            onReadyListener.run();
        }
    }
}
