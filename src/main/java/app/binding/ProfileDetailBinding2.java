/*
 * Abstract holder for a profile card layout with three text lines, three images, action and remind
 * areas, a progress bar and an icon. A subclass finds the views and passes them to the
 * constructor. The constructor forwards the root and observed-field count to ViewDataBinding and
 * stores each view in a final public field. Nothing is looked up or checked here, so every field
 * holds exactly what the subclass supplied.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final Barrier actionBarrier;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ConstraintLayout remindLayout;

    @NonNull
    public final LinearLayout actionsContainer;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText;

    /**
     * The sixteen view parameters map one-to-one onto the fields of the same name. Swapping two
     * arguments of the same type, such as the three ImageViews, still compiles but stores the
     * wrong view in each field.
     */
    protected ProfileDetailBinding2(Object bindingComponent, View root, int localFieldCount,
            Barrier actionBarrier, TextView primaryText, TextView secondaryText,
            TextView tertiaryText, ImageView firstImage, ImageView secondImage,
            ImageView thirdImage, ConstraintLayout cardLayout, LinearLayout actionLayout,
            ConstraintLayout remindLayout, LinearLayout actionsContainer,
            CoordinatorLayout coordinator, ProgressBar progressBar, ImageView iconView,
            TextView subtitleText, TextView infoText) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarrier = actionBarrier;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.cardLayout = cardLayout;
        this.actionLayout = actionLayout;
        this.remindLayout = remindLayout;
        this.actionsContainer = actionsContainer;
        this.coordinator = coordinator;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
    }
}
