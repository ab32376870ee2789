/*
 * Holds direct references to the views of the profile sheet, which are looked up once by id when
 * bind is called. The constructor is private, so bind is the only way to build one. bind takes the
 * sheet's root, which must be a NestedScrollView, and searches that root's subtree for every other
 * view. Each section follows one pattern of header text, divider view and content. The content is
 * a text for every section except labels, which use a FlexboxLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.innovate.HongKongSocial.R;

/**
 * View binding of layout_meet_profile_sheet, the bottom sheet the meet screen inflates from its
 * stub: the chosen card's name, location and profile sections, each with a header and a divider.
 */
public final class ProfileDetailBindingBase implements ViewBinding {
  /**
   * The root itself, which is also what getRoot returns.
   */
  @NonNull
  public final NestedScrollView sheet;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button fullProfileButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView subtitleHeader;

  @NonNull
  public final View subtitleDivider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView headlineHeader;

  @NonNull
  public final View headlineDivider;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final TextView educationHeader;

  @NonNull
  public final View educationDivider;

  @NonNull
  public final TextView educationText;

  @NonNull
  public final TextView languagesHeader;

  @NonNull
  public final View languagesDivider;

  @NonNull
  public final TextView languagesText;

  @NonNull
  public final TextView interestsHeader;

  @NonNull
  public final View interestsDivider;

  @NonNull
  public final TextView interestsText;

  @NonNull
  public final TextView labelsHeader;

  @NonNull
  public final View labelsDivider;

  @NonNull
  public final FlexboxLayout labelsContainer;

  /**
   * Every lookup searches only below rootView, so views with the same id elsewhere in the screen
   * are never picked up. findViewById returns the first match in the subtree, so a duplicated id
   * binds only the first view it reaches.
   */
  private ProfileDetailBindingBase(@NonNull NestedScrollView rootView) {
    sheet = rootView;
    contentView = rootView.findViewById(R.id.contentView);
    closeButton = rootView.findViewById(R.id.closeButton);
    fullProfileButton = rootView.findViewById(R.id.fullProfileButton);
    nameText = rootView.findViewById(R.id.nameText);
    locationText = rootView.findViewById(R.id.locationText);
    detailsHeader = rootView.findViewById(R.id.detailsHeader);
    detailsDivider = rootView.findViewById(R.id.detailsDivider);
    detailsText = rootView.findViewById(R.id.detailsText);
    subtitleHeader = rootView.findViewById(R.id.subtitleHeader);
    subtitleDivider = rootView.findViewById(R.id.subtitleDivider);
    subtitleText = rootView.findViewById(R.id.subtitleText);
    headlineHeader = rootView.findViewById(R.id.headlineHeader);
    headlineDivider = rootView.findViewById(R.id.headlineDivider);
    headlineText = rootView.findViewById(R.id.headlineText);
    educationHeader = rootView.findViewById(R.id.educationHeader);
    educationDivider = rootView.findViewById(R.id.educationDivider);
    educationText = rootView.findViewById(R.id.educationText);
    languagesHeader = rootView.findViewById(R.id.languagesHeader);
    languagesDivider = rootView.findViewById(R.id.languagesDivider);
    languagesText = rootView.findViewById(R.id.languagesText);
    interestsHeader = rootView.findViewById(R.id.interestsHeader);
    interestsDivider = rootView.findViewById(R.id.interestsDivider);
    interestsText = rootView.findViewById(R.id.interestsText);
    labelsHeader = rootView.findViewById(R.id.labelsHeader);
    labelsDivider = rootView.findViewById(R.id.labelsDivider);
    labelsContainer = rootView.findViewById(R.id.labelsContainer);
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, so the whole sheet can be added,
   * removed or scrolled through this one view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return sheet;
  }

  /**
   * The cast throws ClassCastException if the view passed in is not a NestedScrollView, for
   * example the stub or a parent of the sheet instead of the inflated sheet root. References are
   * taken at this moment and are final, so a replacement layout needs a fresh call to bind on its
   * new root.
   */
  @NonNull
  public static ProfileDetailBindingBase bind(@NonNull View rootView) {
    return new ProfileDetailBindingBase((NestedScrollView) rootView);
  }
}
