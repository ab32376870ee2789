package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

/** A text message row. */
public class InboxTypeTextBinding extends InboxMessageBaseBinding {
    public final TextView messageText;
    public InboxTypeTextBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        messageText = root.findViewById(R.id.tv_message);
    }
}
