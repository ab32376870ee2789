/*
 * Abstract data-binding base for a name-and-age step. It holds first and last name inputs with
 * their layouts, a continue button, a title and subtitle, four icons, a progress frame, two footer
 * rows and a scroll view. The constructor only stores the seventeen views that a concrete subclass
 * supplies. Callers get an instance through inflate, which inflates fragment_name_age_selection
 * and lets the data binding library build the matching binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class NameAgeSelectionBinding extends ViewDataBinding {

    @NonNull
    public final Button continueButton;
    @NonNull
    public final TextInputEditText firstNameInput;
    @NonNull
    public final TextInputEditText lastNameInput;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final LinearLayout ageLayout;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final LinearLayout firstFooterLayout;
    @NonNull
    public final LinearLayout secondFooterLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextInputLayout firstNameLayout;
    @NonNull
    public final TextInputLayout lastNameLayout;

    /**
     * The first three arguments go to ViewDataBinding unchanged, and each view lands in a final
     * public field, so the references stay fixed for the binding's lifetime.
     */
    protected NameAgeSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      @NonNull Button continueButton,
                                      @NonNull TextInputEditText firstNameInput,
                                      @NonNull TextInputEditText lastNameInput,
                                      @NonNull TextView titleText,
                                      @NonNull TextView subtitleText,
                                      @NonNull LinearLayout ageLayout,
                                      @NonNull LinearLayout nameLayout,
                                      @NonNull ImageView iconOne,
                                      @NonNull ImageView iconTwo,
                                      @NonNull ImageView iconThree,
                                      @NonNull ImageView iconFour,
                                      @NonNull FrameLayout progressContainer,
                                      @NonNull LinearLayout firstFooterLayout,
                                      @NonNull LinearLayout secondFooterLayout,
                                      @NonNull ScrollView scrollView,
                                      @NonNull TextInputLayout firstNameLayout,
                                      @NonNull TextInputLayout lastNameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ageLayout = ageLayout;
        this.nameLayout = nameLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.progressContainer = progressContainer;
        this.firstFooterLayout = firstFooterLayout;
        this.secondFooterLayout = secondFooterLayout;
        this.scrollView = scrollView;
        this.firstNameLayout = firstNameLayout;
        this.lastNameLayout = lastNameLayout;
    }

    /**
     * Passes the component that DataBindingUtil holds as its default and delegates to the
     * four-argument form. That default stays null until setDefaultComponent is called.
     */
    @NonNull
    public static NameAgeSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NameAgeSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and uses root as the parent for layout params, and
        // only when attachToRoot is true is the view also added to root, as with LayoutInflater.
        // The result is the concrete binding for this layout, typed as this abstract class.
        return ViewDataBinding.<NameAgeSelectionBinding>inflateInternal(inflater, com.innovate.HongKongSocial.R.layout.fragment_name_age_selection, root, attachToRoot, component);
    }
}
