package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.viewholder.FlashMessageItemViewHolder;

/** A sent flash message row: the label and the icon for the kind of content stand in flashIndicator. */
public class InboxRightTypeFlashBinding extends FlashMessageItemViewHolder {
    public final View flashIndicator;
    public InboxRightTypeFlashBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        flashIndicator = getRootView().findViewById(R.id.layout_flash_content);
    }
}
