package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.innovate.HongKongSocial.R;

/** A received message that was reported: the row shows a notice instead of the content. */
public class InboxTypeReportedBinding extends InboxMessageBaseBinding {
    public final TextView messageText;
    public InboxTypeReportedBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        messageText = root.findViewById(R.id.tv_message);
    }
}
