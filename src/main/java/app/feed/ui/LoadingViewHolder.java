/*
 * RecyclerView holder for a loading row: it finds the Lottie view with id loadingAnimDot and
 * starts its animation once, as the holder is built.
 */
package app.feed.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.innovate.HongKongSocial.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    LottieAnimationView loadingAnimation;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        loadingAnimation = itemView.findViewById(R.id.loadingAnimDot);
        loadingAnimation.playAnimation();
    }
}
