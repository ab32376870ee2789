/*
 * Abstract data-binding base for a photo-verification screen. It holds two buttons, three cards, a
 * guideline, two rounded photos each with a badge image, two content layouts and six text views.
 * The constructor only stores the eighteen views that a concrete subclass supplies. inflate
 * produces an instance from fragment_verify_photo through the data binding library, and the
 * three-argument form fills in the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class VerifyPhotoBinding2 extends ViewDataBinding {

    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final CardView cardOne;
    @NonNull
    public final CardView cardTwo;
    @NonNull
    public final CardView cardThree;
    /**
     * Guideline exposes setters such as setGuidelinePercent for moving the line that other views
     * are constrained to.
     */
    @NonNull
    public final Guideline guideline;
    /**
     * RoundedImageView is a library image view that draws its content with rounded corners.
     */
    @NonNull
    public final RoundedImageView photoOne;
    @NonNull
    public final RoundedImageView photoTwo;
    @NonNull
    public final ImageView badgeOne;
    @NonNull
    public final ImageView badgeTwo;
    @NonNull
    public final ConstraintLayout contentOne;
    @NonNull
    public final ConstraintLayout contentTwo;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView counterText;

    /**
     * The first three arguments go to ViewDataBinding unchanged. The order of the other eighteen
     * must match what the concrete subclass passes, because several share a type and a swap would
     * still compile.
     */
    protected VerifyPhotoBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  @NonNull Button primaryButton,
                                  @NonNull Button secondaryButton,
                                  @NonNull CardView cardOne,
                                  @NonNull CardView cardTwo,
                                  @NonNull CardView cardThree,
                                  @NonNull Guideline guideline,
                                  @NonNull RoundedImageView photoOne,
                                  @NonNull RoundedImageView photoTwo,
                                  @NonNull ImageView badgeOne,
                                  @NonNull ImageView badgeTwo,
                                  @NonNull ConstraintLayout contentOne,
                                  @NonNull ConstraintLayout contentTwo,
                                  @NonNull TextView titleText,
                                  @NonNull TextView subtitleText,
                                  @NonNull TextView bodyText,
                                  @NonNull TextView hintText,
                                  @NonNull TextView footerText,
                                  @NonNull TextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.guideline = guideline;
        this.photoOne = photoOne;
        this.photoTwo = photoTwo;
        this.badgeOne = badgeOne;
        this.badgeTwo = badgeTwo;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.counterText = counterText;
    }

    /**
     * Delegates with DataBindingUtil's default component, which is null until setDefaultComponent
     * has been called.
     */
    @NonNull
    public static VerifyPhotoBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VerifyPhotoBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, takes layout params from root and adds the view to
        // root only when attachToRoot is true. It then returns the concrete binding built for that
        // layout, typed as this abstract class.
        return ViewDataBinding.<VerifyPhotoBinding2>inflateInternal(inflater, com.innovate.HongKongSocial.R.layout.fragment_verify_photo, root, attachToRoot, component);
    }
}
