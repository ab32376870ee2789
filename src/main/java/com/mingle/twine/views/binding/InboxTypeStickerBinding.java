/*
 * Finds the sticker image in an inflated sticker row once, after the base constructor has built
 * the root view.
 */
package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.innovate.HongKongSocial.R;

import app.viewholder.ChatMessageViewHolder;

/** A sticker message row. */
public class InboxTypeStickerBinding extends ChatMessageViewHolder {
    public final ImageView stickerImage;
    public InboxTypeStickerBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        stickerImage = getRootView().findViewById(R.id.iv_sticker);
    }
}
