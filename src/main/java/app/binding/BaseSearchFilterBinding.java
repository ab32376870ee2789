/*
 * Gives typed access to the fragment_feed_filter layout: age and distance seek bars with their
 * value texts, a country selector, a segmented control, a radio group with two radio options, and
 * a description text. Only one inflate factory exists. It hands the default binding component
 * directly to the data binding library, which inflates the layout and constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;
import com.mingle.twine.views.customviews.DistanceSeekBar;
import com.mingle.twine.views.customviews.SegmentedGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/**
 * Base of the discovery filter layout (fragment_feed_filter), named as the discovery filter reads it.
 */
public abstract class BaseSearchFilterBinding extends ViewDataBinding {
  @NonNull
  public final AgeRangeSeekBar ageRangeBar;

  @NonNull
  public final TextView ageRangeText;

  @NonNull
  public final TextView countryButton;

  @NonNull
  public final LinearLayout countryContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final DistanceSeekBar distanceBar;

  @NonNull
  public final TextView distanceText;

  /**
   * hiddenRadio and visibleRadio are exposed as their own fields next to visibilityGroup, so each
   * option can be checked or read without an id lookup.
   */
  @NonNull
  public final RadioButton hiddenRadio;

  @NonNull
  public final LinearLayout segmentContainer;

  @NonNull
  public final SegmentedGroup segmentGroup;

  @NonNull
  public final RadioGroup visibilityGroup;

  @NonNull
  public final RadioButton visibleRadio;

  /**
   * Twelve views in all, each stored in a final field after the superclass receives the component
   * and local field count; the argument order follows the field order.
   */
  protected BaseSearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, AgeRangeSeekBar ageRangeBar, TextView ageRangeText, TextView countryButton, LinearLayout countryContainer, TextView descriptionText, DistanceSeekBar distanceBar, TextView distanceText, RadioButton hiddenRadio, LinearLayout segmentContainer, SegmentedGroup segmentGroup, RadioGroup visibilityGroup, RadioButton visibleRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageRangeBar = ageRangeBar;
    this.ageRangeText = ageRangeText;
    this.countryButton = countryButton;
    this.countryContainer = countryContainer;
    this.descriptionText = descriptionText;
    this.distanceBar = distanceBar;
    this.distanceText = distanceText;
    this.hiddenRadio = hiddenRadio;
    this.segmentContainer = segmentContainer;
    this.segmentGroup = segmentGroup;
    this.visibilityGroup = visibilityGroup;
    this.visibleRadio = visibleRadio;
  }

  @NonNull
  public static BaseSearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<BaseSearchFilterBinding>inflateInternal(inflater, R.layout.fragment_feed_filter, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
