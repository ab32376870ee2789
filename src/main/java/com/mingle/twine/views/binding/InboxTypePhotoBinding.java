package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.innovate.HongKongSocial.R;

/** A photo message row; the blur cover and its toggle are on received rows only. */
public class InboxTypePhotoBinding extends InboxMessageBaseBinding {
    public final View photoContainer;
    public final ImageView photoImage;
    public final ImageView blurredPhotoView;
    public final ImageView blurToggleIcon;
    public InboxTypePhotoBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        photoContainer = root.findViewById(R.id.layout_photo);
        photoImage = root.findViewById(R.id.iv_photo_message);
        blurredPhotoView = root.findViewById(R.id.iv_blur);
        blurToggleIcon = root.findViewById(R.id.iv_blur_toggle);
    }
}
