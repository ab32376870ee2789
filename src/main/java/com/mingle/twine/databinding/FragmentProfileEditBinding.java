/*
 * Exposes the profile editor's views as public final fields, each stored once by the protected
 * constructor, and inflates R.layout.fragment_profile_edit through two static overloads that end
 * in inflateInternal. The fields run in groups: a scroll view, a media RecyclerView, a guidelines
 * button and a completion text; an about-me EditText with a counter and a generator button; and a
 * questions block. Then come LinearLayout and TextView pairs, with completion TextViews heading
 * the relationship, basics, interests and lifestyle groups. A concrete subclass must supply the
 * views in exactly the declared parameter order.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the profile editor: media grid, about me, questions and one row per profile field. */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView profileScrollView;

  /**
   * This class only stores the RecyclerView; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvMedias;

  @NonNull
  public final Button btnPhotoGuidelines;

  @NonNull
  public final TextView tvProfileCompletion;

  @NonNull
  public final EditText etAboutMe;

  /**
   * Nothing in this class updates tvAboutMeCount as etAboutMe changes, so whoever holds the
   * binding keeps them in step.
   */
  @NonNull
  public final TextView tvAboutMeCount;

  @NonNull
  public final Button btnAboutMeGenerator;

  /**
   * Starts the questions group, and tvQuestionsCompletion and rvQuestions follow it in constructor
   * order.
   */
  @NonNull
  public final LinearLayout layoutQuestions;

  @NonNull
  public final TextView tvQuestionsCompletion;

  @NonNull
  public final RecyclerView rvQuestions;

  /**
   * From here most fields come in pairs, a LinearLayout named layoutX followed by a TextView named
   * tvX, and code handling one row needs both fields of its pair.
   */
  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout layoutAge;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final TextView tvLocation;

  /**
   * Opens the group holding the layoutHereFor and layoutLookingFor rows. Like every completion
   * text here it is a plain TextView, and this class never sets it.
   */
  @NonNull
  public final TextView tvRelationshipCompletion;

  @NonNull
  public final LinearLayout layoutHereFor;

  @NonNull
  public final TextView tvHereFor;

  @NonNull
  public final LinearLayout layoutLookingFor;

  @NonNull
  public final TextView tvLookingFor;

  /**
   * Heads the basics rows, which run from layoutHeight through layoutLoveLanguages and
   * tvLoveLanguages.
   */
  @NonNull
  public final TextView tvBasicsCompletion;

  @NonNull
  public final LinearLayout layoutHeight;

  /**
   * The height row is the only one with an extra label, which sits between layoutHeight and
   * tvHeight in the argument order.
   */
  @NonNull
  public final TextView tvHeightLabel;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final LinearLayout layoutBodyType;

  @NonNull
  public final TextView tvBodyType;

  @NonNull
  public final LinearLayout layoutEthnicities;

  @NonNull
  public final TextView tvEthnicities;

  @NonNull
  public final LinearLayout layoutReligion;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final LinearLayout layoutMaritalStatus;

  @NonNull
  public final TextView tvMaritalStatus;

  @NonNull
  public final LinearLayout layoutHaveChildren;

  @NonNull
  public final TextView tvHaveChildren;

  @NonNull
  public final LinearLayout layoutWantChildren;

  @NonNull
  public final TextView tvWantChildren;

  @NonNull
  public final LinearLayout layoutProfession;

  @NonNull
  public final TextView tvProfession;

  @NonNull
  public final LinearLayout layoutEducation;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final LinearLayout layoutZodiac;

  @NonNull
  public final TextView tvZodiac;

  @NonNull
  public final LinearLayout layoutPersonalityType;

  @NonNull
  public final TextView tvPersonalityType;

  @NonNull
  public final LinearLayout layoutLoveLanguages;

  @NonNull
  public final TextView tvLoveLanguages;

  /**
   * Heads the interests group of three rows, ending with layoutTags and tvTags.
   */
  @NonNull
  public final TextView tvInterestsCompletion;

  @NonNull
  public final LinearLayout layoutInterests;

  @NonNull
  public final TextView tvInterests;

  @NonNull
  public final LinearLayout layoutLanguages;

  @NonNull
  public final TextView tvLanguages;

  @NonNull
  public final LinearLayout layoutTags;

  @NonNull
  public final TextView tvTags;

  /**
   * Heads the last group, whose six rows run from layoutDrink through layoutSleepingHabit.
   */
  @NonNull
  public final TextView tvLifestyleCompletion;

  @NonNull
  public final LinearLayout layoutDrink;

  @NonNull
  public final TextView tvDrink;

  @NonNull
  public final LinearLayout layoutSmoke;

  @NonNull
  public final TextView tvSmoke;

  @NonNull
  public final LinearLayout layoutFavoritePets;

  @NonNull
  public final TextView tvFavoritePets;

  @NonNull
  public final LinearLayout layoutExercise;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final LinearLayout layoutDietaryPreference;

  @NonNull
  public final TextView tvDietaryPreference;

  @NonNull
  public final LinearLayout layoutSleepingHabit;

  @NonNull
  public final TextView tvSleepingHabit;

  /**
   * The 69 view arguments are positional and nearly all are TextView or LinearLayout, so a swapped
   * pair still compiles but binds a field to another row's view. The subclass must pass them in
   * this exact order.
   */
  protected FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView profileScrollView, RecyclerView rvMedias, Button btnPhotoGuidelines, TextView tvProfileCompletion, EditText etAboutMe, TextView tvAboutMeCount, Button btnAboutMeGenerator, LinearLayout layoutQuestions, TextView tvQuestionsCompletion, RecyclerView rvQuestions, LinearLayout layoutName, TextView tvName, LinearLayout layoutAge, TextView tvAge, LinearLayout layoutEmail, TextView tvEmail, LinearLayout layoutLocation, TextView tvLocation, TextView tvRelationshipCompletion, LinearLayout layoutHereFor, TextView tvHereFor, LinearLayout layoutLookingFor, TextView tvLookingFor, TextView tvBasicsCompletion, LinearLayout layoutHeight, TextView tvHeightLabel, TextView tvHeight, LinearLayout layoutBodyType, TextView tvBodyType, LinearLayout layoutEthnicities, TextView tvEthnicities, LinearLayout layoutReligion, TextView tvReligion, LinearLayout layoutMaritalStatus, TextView tvMaritalStatus, LinearLayout layoutHaveChildren, TextView tvHaveChildren, LinearLayout layoutWantChildren, TextView tvWantChildren, LinearLayout layoutProfession, TextView tvProfession, LinearLayout layoutEducation, TextView tvEducation, LinearLayout layoutZodiac, TextView tvZodiac, LinearLayout layoutPersonalityType, TextView tvPersonalityType, LinearLayout layoutLoveLanguages, TextView tvLoveLanguages, TextView tvInterestsCompletion, LinearLayout layoutInterests, TextView tvInterests, LinearLayout layoutLanguages, TextView tvLanguages, LinearLayout layoutTags, TextView tvTags, TextView tvLifestyleCompletion, LinearLayout layoutDrink, TextView tvDrink, LinearLayout layoutSmoke, TextView tvSmoke, LinearLayout layoutFavoritePets, TextView tvFavoritePets, LinearLayout layoutExercise, TextView tvExercise, LinearLayout layoutDietaryPreference, TextView tvDietaryPreference, LinearLayout layoutSleepingHabit, TextView tvSleepingHabit) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.profileScrollView = profileScrollView;
    this.rvMedias = rvMedias;
    this.btnPhotoGuidelines = btnPhotoGuidelines;
    this.tvProfileCompletion = tvProfileCompletion;
    this.etAboutMe = etAboutMe;
    this.tvAboutMeCount = tvAboutMeCount;
    this.btnAboutMeGenerator = btnAboutMeGenerator;
    this.layoutQuestions = layoutQuestions;
    this.tvQuestionsCompletion = tvQuestionsCompletion;
    this.rvQuestions = rvQuestions;
    this.layoutName = layoutName;
    this.tvName = tvName;
    this.layoutAge = layoutAge;
    this.tvAge = tvAge;
    this.layoutEmail = layoutEmail;
    this.tvEmail = tvEmail;
    this.layoutLocation = layoutLocation;
    this.tvLocation = tvLocation;
    this.tvRelationshipCompletion = tvRelationshipCompletion;
    this.layoutHereFor = layoutHereFor;
    this.tvHereFor = tvHereFor;
    this.layoutLookingFor = layoutLookingFor;
    this.tvLookingFor = tvLookingFor;
    this.tvBasicsCompletion = tvBasicsCompletion;
    this.layoutHeight = layoutHeight;
    this.tvHeightLabel = tvHeightLabel;
    this.tvHeight = tvHeight;
    this.layoutBodyType = layoutBodyType;
    this.tvBodyType = tvBodyType;
    this.layoutEthnicities = layoutEthnicities;
    this.tvEthnicities = tvEthnicities;
    this.layoutReligion = layoutReligion;
    this.tvReligion = tvReligion;
    this.layoutMaritalStatus = layoutMaritalStatus;
    this.tvMaritalStatus = tvMaritalStatus;
    this.layoutHaveChildren = layoutHaveChildren;
    this.tvHaveChildren = tvHaveChildren;
    this.layoutWantChildren = layoutWantChildren;
    this.tvWantChildren = tvWantChildren;
    this.layoutProfession = layoutProfession;
    this.tvProfession = tvProfession;
    this.layoutEducation = layoutEducation;
    this.tvEducation = tvEducation;
    this.layoutZodiac = layoutZodiac;
    this.tvZodiac = tvZodiac;
    this.layoutPersonalityType = layoutPersonalityType;
    this.tvPersonalityType = tvPersonalityType;
    this.layoutLoveLanguages = layoutLoveLanguages;
    this.tvLoveLanguages = tvLoveLanguages;
    this.tvInterestsCompletion = tvInterestsCompletion;
    this.layoutInterests = layoutInterests;
    this.tvInterests = tvInterests;
    this.layoutLanguages = layoutLanguages;
    this.tvLanguages = tvLanguages;
    this.layoutTags = layoutTags;
    this.tvTags = tvTags;
    this.tvLifestyleCompletion = tvLifestyleCompletion;
    this.layoutDrink = layoutDrink;
    this.tvDrink = tvDrink;
    this.layoutSmoke = layoutSmoke;
    this.tvSmoke = tvSmoke;
    this.layoutFavoritePets = layoutFavoritePets;
    this.tvFavoritePets = tvFavoritePets;
    this.layoutExercise = layoutExercise;
    this.tvExercise = tvExercise;
    this.layoutDietaryPreference = layoutDietaryPreference;
    this.tvDietaryPreference = tvDietaryPreference;
    this.layoutSleepingHabit = layoutSleepingHabit;
    // Every field is final and assigned only here, so each view reference stays fixed for the life
    // of the binding.
    this.tvSleepingHabit = tvSleepingHabit;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given component, adds it to root only when
    // attachToRoot is true, and casts the binding to this type.
    return ViewDataBinding.<FragmentProfileEditBinding>inflateInternal(inflater, R.layout.fragment_profile_edit, root, attachToRoot, component);
  }
}
