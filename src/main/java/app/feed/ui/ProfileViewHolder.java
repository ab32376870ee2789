/*
 * Binds a feed card to a user's main photo. onBindContent loads the photo's display URL with Glide
 * into the card image, blurred when the inherited blurred flag is set. When the user has no main
 * photo, it shows the placeholder drawable instead. The getters give callers the name view and the
 * image view.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.UserPhoto;

import com.mingle.twine.utils.glide.transformantions.BlurTransformation;
import app.countdown.GlideUtils;

import app.chat.FeedAdapter;

import app.viewholder.FeedCardViewHolder;

public class ProfileViewHolder extends BaseFeedViewHolder {
    private final FeedCardViewHolder binding;

    public ProfileViewHolder(FeedCardViewHolder binding, FeedAdapter.FeedActionListener listener) {
        super(binding, listener);
        this.binding = binding;
    }

    @Override
    protected void onBindContent() {
        UserPhoto userPhoto = user.getMainPhoto();
        if (userPhoto != null) {
            // Both branches skip loading when the card has no feed image view. They differ only in
            // the BlurTransformation built with 100 and the application context.
            if (blurred && binding.feedImage != null) {
                GlideUtils.getRequestManager(binding.feedImage.getContext())
                        .load(UserPhoto.getDisplayUrl(userPhoto))
                        .centerInside()
                        .placeholder(R.drawable.tw_image_holder)
                        .transform(new BlurTransformation(TwineApplication.getInstance(), 100))
                        .listener(new DrawableLoadListener())
                        .into(binding.feedImage);
            } else if (binding.feedImage != null) {
                GlideUtils.getRequestManager(binding.feedImage.getContext())
                        .load(UserPhoto.getDisplayUrl(userPhoto))
                        .centerInside()
                        .placeholder(R.drawable.tw_image_holder)
                        .listener(new DrawableLoadListener())
                        .into(binding.feedImage);
            }
        } else {
            // Setting the placeholder directly keeps a recycled card from showing the image it
            // held before.
            if (binding.feedImage != null) {
                binding.feedImage.setImageResource(R.drawable.tw_image_holder);
            }
        }
    }

    /**
     * Returns the name text view, so a caller asking for the container gets that view.
     */
    public View getContainer() {
        return binding.nameText;
    }

    public View getImageView() {
        return binding.feedImage;
    }
}
