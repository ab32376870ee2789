/*
 * View binding for a swipe card: it looks up eleven child views of a CardView by id and wraps
 * them, with no data-binding state or rebinding. bind is the only way to build one. It fetches
 * each id in a fixed order and either returns a binding holding all of them or throws at the first
 * missing id, naming that id's resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.innovate.HongKongSocial.R;

import androidx.viewbinding.ViewBindings;

public final class SwipeCardControlsBinding {
    private final CardView rootView;
    @NonNull
    public final ImageView hiButton;
    @NonNull
    public final ImageView likeButton;
    @NonNull
    public final ImageView messageButton;
    @NonNull
    public final ImageView rewindButton;
    @NonNull
    public final ImageView skipButton;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final ImageView verifiedIcon;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final LinearLayout nameAgeLayout;
    @NonNull
    public final TextView nameAgeText;
    @NonNull
    public final ImageView photoPager;

    /**
     * Private, so instances only come from bind, which has already checked that every view is
     * non-null.
     */
    private SwipeCardControlsBinding(@NonNull CardView rootView, @NonNull ImageView hiButton,
            @NonNull ImageView likeButton, @NonNull ImageView messageButton,
            @NonNull ImageView rewindButton, @NonNull ImageView skipButton,
            @NonNull ImageView infoIcon, @NonNull ImageView verifiedIcon,
            @NonNull LinearLayout controlsLayout, @NonNull LinearLayout nameAgeLayout,
            @NonNull TextView nameAgeText, @NonNull ImageView photoPager) {
        this.rootView = rootView;
        this.hiButton = hiButton;
        this.likeButton = likeButton;
        this.messageButton = messageButton;
        this.rewindButton = rewindButton;
        this.skipButton = skipButton;
        this.infoIcon = infoIcon;
        this.verifiedIcon = verifiedIcon;
        this.controlsLayout = controlsLayout;
        this.nameAgeLayout = nameAgeLayout;
        this.nameAgeText = nameAgeText;
        this.photoPager = photoPager;
    }

    @NonNull
    public static SwipeCardControlsBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so when the block is left early it
        // names the view that was not found.
        int id;
        // Leaving this labeled block with break skips the return and falls through to the
        // exception. The String local named missingId below does not clash with the label, since
        // labels live in a separate namespace.
        missingId: {
            id = R.id.btnHi;
            // findChildViewById searches the views under rootView and returns null when nothing
            // matches, which is what each check tests.
            ImageView hiButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (hiButton == null) {
                break missingId;
            }

            id = R.id.btnLike;
            ImageView likeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }

            id = R.id.btnMessage;
            ImageView messageButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }

            id = R.id.btnRewind;
            ImageView rewindButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.btnSkip;
            ImageView skipButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.ivVerified;
            ImageView verifiedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (verifiedIcon == null) {
                break missingId;
            }

            id = R.id.layout_controls;
            LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlsLayout == null) {
                break missingId;
            }

            id = R.id.layoutNameAndAge;
            LinearLayout nameAgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameAgeLayout == null) {
                break missingId;
            }

            id = R.id.textNameAndAge;
            TextView nameAgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameAgeText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ImageView photoPager = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoPager == null) {
                break missingId;
            }

            // This cast throws ClassCastException if rootView is not a CardView, even when every
            // child was found.
            return new SwipeCardControlsBinding((CardView) rootView, hiButton, likeButton,
                    messageButton, rewindButton, skipButton, infoIcon, verifiedIcon,
                    controlsLayout, nameAgeLayout, nameAgeText, photoPager);
        }
        // Example: a root that holds btnHi and btnLike but not btnMessage leaves id at
        // R.id.btnMessage. The message then ends with that id's full resource name, in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by this NullPointerException carrying the name rather than by a
        // null return, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
