package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

/**
 * Views shared by the view_left/right_message_* rows, inflated (not attached) into the parent.
 * Views a layout does not hold are null: the report button and avatar are on received rows only,
 * the retry button and seen label on sent rows only.
 */
public class InboxMessageBaseBinding {
    public final View root;
    public final View messageContainer;
    public final ImageView avatar;
    public final View avatarBadge;
    public final TextView dateText;
    public final TextView seenText;
    public final View retryButton;
    public final ImageView reportButton;

    public InboxMessageBaseBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        root = inflater.inflate(layout, parent, false);
        messageContainer = root.findViewById(R.id.layout_message);
        avatar = root.findViewById(R.id.iv_user_avatar);
        avatarBadge = root.findViewById(R.id.imgVerified);
        dateText = root.findViewById(R.id.tv_message_time);
        seenText = root.findViewById(R.id.tv_seen);
        retryButton = root.findViewById(R.id.iv_resend_message);
        reportButton = root.findViewById(R.id.fabReportMessage);
    }
}
