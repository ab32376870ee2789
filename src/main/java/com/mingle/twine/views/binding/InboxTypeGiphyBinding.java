package com.mingle.twine.views.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.innovate.HongKongSocial.R;

/** A GIF message row; the progress bar shows while the GIF loads. */
public class InboxTypeGiphyBinding extends InboxMessageBaseBinding {
    public final ImageView gifImage;
    public final ProgressBar progressBar;
    public InboxTypeGiphyBinding(LayoutInflater inflater, ViewGroup parent, int layout) {
        super(inflater, parent, layout);
        gifImage = root.findViewById(R.id.gifImage);
        progressBar = root.findViewById(R.id.progress_bar);
    }
}
