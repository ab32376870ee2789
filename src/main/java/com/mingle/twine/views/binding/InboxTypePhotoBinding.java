package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.innovate.HongKongSocial.R;

import app.viewholder.PhotoMessageViewHolder;

/** A photo message row: the photo's frame, which a blurred photo disables; the blur cover and its toggle are on received rows only. */
public class InboxTypePhotoBinding extends PhotoMessageViewHolder {
    public final View photoContainer;
    public InboxTypePhotoBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        photoContainer = getRootView().findViewById(R.id.layout_photo);
    }
}
