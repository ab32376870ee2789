/*
 * Binds a GIF message row by first running the shared message binding, then loading the GIF URL
 * into the row's image with Glide. A progress bar covers the wait: it is shown at bind time and
 * hidden by the request listener on success or on failure. The Glide request is built inside the
 * callback GlideUtil.withRequestManager receives, using the image view's own context.
 */
package com.mingle.twine.views.adapters.viewholder.inbox.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mingle.global.utils.GlideUtil;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.twine.views.adapters.InboxMessagesRecycleViewAdapter;
import app.viewholder.GifMessageViewHolder;

import java.util.ArrayList;

/** A GIF message row: the shared binding, then the GIF, with the progress bar shown until it loads or fails. */
public class InboxTypeGiphyViewHolder extends InboxMessageBaseViewHolder {
    /**
     * The same object the base class got as its binding, kept under its GIF-specific type so the
     * progress bar and GIF image can be reached.
     */
    protected final GifMessageViewHolder giphyBinding;

    public InboxTypeGiphyViewHolder(GifMessageViewHolder binding, InboxMessagesRecycleViewAdapter.OnItemClickListener clickListener, InboxMessagesRecycleViewAdapter.OnItemLongClickListener longClickListener, InboxMessagesRecycleViewAdapter.OnItemRetryClickListener retryClickListener, Activity activity, boolean isLeft) {
        super(binding, clickListener, longClickListener, retryClickListener, activity, isLeft);
        giphyBinding = binding;
    }

    @Override
    public void bindMessage(InboxMessage message, int size, int next, boolean hasNext, ArrayList selectionId, boolean blurInbox) {
        super.bindMessage(message, size, next, hasNext, selectionId, blurInbox);
        // Shown again on every bind, because a recycled row may still have it hidden from the
        // message it showed before.
        giphyBinding.getProgressBar().setVisibility(View.VISIBLE);
        // A message without giphyContent hands Glide a null model here, so no exception is thrown
        // in this method.
        String url = message.giphyContent != null ? message.giphyContent.getUrl() : null;
        GlideUtil.withRequestManager(giphyBinding.getGifImage().getContext(), manager -> manager.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                giphyBinding.getProgressBar().setVisibility(View.GONE);
                // Returning false lets Glide go on and apply its own failure handling to the
                // target; only the progress bar is changed here.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                giphyBinding.getProgressBar().setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable on the GIF image itself.
                return false;
            }
        }).into(giphyBinding.getGifImage()));
    }
}
