package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

/** A received flash message row: a hint and an icon for the kind of content. */
public class InboxLeftTypeFlashBinding extends InboxMessageBaseBinding {
    public final ImageView avatarView;
    public final View flashBubble;
    public final View flashContent;
    public final TextView flashHintText;
    public final ImageView flashTypeIcon;
    public InboxLeftTypeFlashBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        avatarView = avatar;
        flashBubble = root.findViewById(R.id.layout_flash_message);
        flashContent = root.findViewById(R.id.layout_flash_content);
        flashHintText = root.findViewById(R.id.tv_flash_message);
        flashTypeIcon = root.findViewById(R.id.iv_flash_type);
    }
}
