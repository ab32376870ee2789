/*
 * Holds the views of a profile detail screen. A coordinator layout and a scroll view surround a
 * constraint container that holds the name and location. It also holds sections for about me,
 * education, ethnicity, languages spoken, occupation, religion and tags, each made of an icon, a
 * title text and a value text. The tag section uses a FlexboxLayout of labels in place of a value
 * text. The class has no inflate or bind method: a concrete subclass finds the views and passes
 * them to the constructor, and callers then reach them through the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;

/** Views of the profile detail layout that ProfileDetailBinding maps (ProfileDetailBindingBase is the meet sheet's view binding). */
public abstract class ProfileDetailBindingBase2 extends ViewDataBinding {
  /**
   * Unlike the sheet binding's fields, these carry no nullness annotation, so the type alone says
   * nothing about whether a view can be absent.
   */
  public final ConstraintLayout container;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView imgAboutMe;

  public final ImageView imgEducation;

  public final ImageView imgEthnicity;

  public final ImageView imgISpeak;

  public final ImageView imgLocation;

  public final ImageView imgOccupation;

  public final ImageView imgReligion;

  public final ImageView imgTag;

  public final ImageView ivMenu;

  public final FlexboxLayout layoutLabels;

  public final NestedScrollView nestScrollView;

  public final TextView tvAboutMe;

  public final TextView tvAboutMeTitle;

  public final TextView tvEducation;

  public final TextView tvEducationTitle;

  public final TextView tvEthnicity;

  public final TextView tvEthnicityTitle;

  public final TextView tvISpeak;

  public final TextView tvISpeakTitle;

  public final TextView tvLocation;

  public final TextView tvName;

  public final TextView tvOccupation;

  public final TextView tvOccupationTitle;

  public final TextView tvReligion;

  public final TextView tvReligionTitle;

  public final TextView tvTagTitle;

  /**
   * Views arrive by position in parameter order. Many neighbours share a type: the nine ImageViews
   * from imgAboutMe to ivMenu, and the fifteen TextViews from tvAboutMe to tvTagTitle. Swapping
   * two of them still compiles but puts the wrong view in a field, so keep this list and the field
   * assignments in step.
   */
  protected ProfileDetailBindingBase2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, CoordinatorLayout coordinatorLayout, ImageView imgAboutMe, ImageView imgEducation, ImageView imgEthnicity, ImageView imgISpeak, ImageView imgLocation, ImageView imgOccupation, ImageView imgReligion, ImageView imgTag, ImageView ivMenu, FlexboxLayout layoutLabels, NestedScrollView nestScrollView, TextView tvAboutMe, TextView tvAboutMeTitle, TextView tvEducation, TextView tvEducationTitle, TextView tvEthnicity, TextView tvEthnicityTitle, TextView tvISpeak, TextView tvISpeakTitle, TextView tvLocation, TextView tvName, TextView tvOccupation, TextView tvOccupationTitle, TextView tvReligion, TextView tvReligionTitle, TextView tvTagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.imgAboutMe = imgAboutMe;
    this.imgEducation = imgEducation;
    this.imgEthnicity = imgEthnicity;
    this.imgISpeak = imgISpeak;
    this.imgLocation = imgLocation;
    this.imgOccupation = imgOccupation;
    this.imgReligion = imgReligion;
    this.imgTag = imgTag;
    this.ivMenu = ivMenu;
    this.layoutLabels = layoutLabels;
    this.nestScrollView = nestScrollView;
    this.tvAboutMe = tvAboutMe;
    this.tvAboutMeTitle = tvAboutMeTitle;
    this.tvEducation = tvEducation;
    this.tvEducationTitle = tvEducationTitle;
    this.tvEthnicity = tvEthnicity;
    this.tvEthnicityTitle = tvEthnicityTitle;
    this.tvISpeak = tvISpeak;
    this.tvISpeakTitle = tvISpeakTitle;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvOccupation = tvOccupation;
    this.tvOccupationTitle = tvOccupationTitle;
    this.tvReligion = tvReligion;
    this.tvReligionTitle = tvReligionTitle;
    this.tvTagTitle = tvTagTitle;
  }
}
