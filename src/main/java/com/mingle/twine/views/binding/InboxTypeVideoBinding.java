/*
 * Finds the video row's frame, thumbnail, blurred thumbnail and blur toggle once, in the
 * constructor. The base constructor runs first, so the root view exists by then.
 */
package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.innovate.HongKongSocial.R;

import app.viewholder.ChatMessageViewHolder;

/** A video message row; the blur cover and its toggle are on received rows only. */
public class InboxTypeVideoBinding extends ChatMessageViewHolder {
    public final View videoContainer;
    public final ImageView thumbnail;
    public final ImageView blurredThumbnail;
    public final ImageView blurToggle;
    public InboxTypeVideoBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        videoContainer = getRootView().findViewById(R.id.layout_video);
        thumbnail = getRootView().findViewById(R.id.iv_video_thumbnail);
        // On layouts without these ids, such as sent rows, findViewById leaves these two fields
        // null.
        blurredThumbnail = getRootView().findViewById(R.id.iv_blur);
        blurToggle = getRootView().findViewById(R.id.iv_blur_toggle);
    }
}
