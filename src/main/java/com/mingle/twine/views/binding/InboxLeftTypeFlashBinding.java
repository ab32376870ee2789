package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.viewholder.FlashMessageViewHolder;

/** A received flash message row: the hint and the icon for the kind of content stand in flashContent. */
public class InboxLeftTypeFlashBinding extends FlashMessageViewHolder {
    public final View flashContent;
    public InboxLeftTypeFlashBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        flashContent = getRootView().findViewById(R.id.layout_flash_content);
    }
}
