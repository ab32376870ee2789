/*
 * Holds the list's loading row. The constructor finds the Lottie dot animation in the row's view
 * and calls q() on it once, when the holder is created.
 */
package com.mingle.twine.views.adapters.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.HongKongSocial.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    LottieAnimationView dotAnimation;

    public LoadingViewHolder(View view) {
        super(view);
        dotAnimation = view.findViewById(R.id.loadingAnimDot);
        dotAnimation.q();
    }
}
