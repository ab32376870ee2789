package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

/** A sent flash message row: a label and an icon for the kind of content. */
public class InboxRightTypeFlashBinding extends InboxMessageBaseBinding {
    public final View flashIndicator;
    public final TextView flashLabel;
    public final ImageView flashIcon;
    public InboxRightTypeFlashBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        flashIndicator = root.findViewById(R.id.layout_flash_content);
        flashLabel = root.findViewById(R.id.tv_flash_message);
        flashIcon = root.findViewById(R.id.iv_flash_type);
    }
}
