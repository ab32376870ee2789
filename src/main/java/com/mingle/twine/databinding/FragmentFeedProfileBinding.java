/*
 * Abstract binding for the fragment_feed_profile layout. Its constructor takes every view
 * reference a subclass has resolved from the inflated tree and stores each in a public final
 * field, so callers reach views directly instead of calling findViewById. The static inflate
 * overloads create the layout and its binding in one step. The bind overloads attach a binding to
 * a view tree that was inflated elsewhere. It declares no binding variables, so nothing in this
 * class pushes data into the views.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.customviews.ProfileMediasPageIndicator;
import com.mingle.twine.views.standalonescrollbar.StandaloneScrollBar;
import com.mingle.twine.views.standalonescrollbar.view.ScrollView2;

/** Views of a user's profile card: media pager, name, location, answers, tags, about me and one row per profile field. */
public abstract class FragmentFeedProfileBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as setOnClickListener and setVisibility are
   * available without a cast; btnPreviousMedia is typed the same way.
   */
  @NonNull
  public final View btnNextMedia;

  @NonNull
  public final View btnPreviousMedia;

  /**
   * view0 and clProfileContent are separate ConstraintLayout fields; this class does not say
   * which, if either, is the layout root that ViewDataBinding.getRoot returns.
   */
  @NonNull
  public final ConstraintLayout view0;

  @NonNull
  public final ConstraintLayout clProfileContent;

  /**
   * flSaidHi is a FrameLayout and icHiAnimation a plain ImageView, unlike most of the image fields
   * that follow.
   */
  @NonNull
  public final FrameLayout flSaidHi;

  @NonNull
  public final ImageView icHiAnimation;

  /**
   * These containers are stored alongside the text fields tvHeightValue and tvReligionValue, so
   * visibility can be switched on the container or on the text alone.
   */
  @NonNull
  public final ConstraintLayout itemHeightValue;

  @NonNull
  public final ConstraintLayout itemReligionValue;

  /**
   * The iv fields from here on are AppCompatImageView, except ivMoreAction, ivVerified1 and
   * ivVerified2, which are plain ImageView.
   */
  @NonNull
  public final AppCompatImageView ivAboutMe;

  @NonNull
  public final AppCompatImageView ivBodyType;

  @NonNull
  public final AppCompatImageView ivDietaryPreferences;

  @NonNull
  public final AppCompatImageView ivDrinks;

  @NonNull
  public final AppCompatImageView ivEducation;

  @NonNull
  public final AppCompatImageView ivEthnicity;

  @NonNull
  public final AppCompatImageView ivExercise;

  @NonNull
  public final AppCompatImageView ivFavouritePets;

  @NonNull
  public final AppCompatImageView ivHaveChildren;

  @NonNull
  public final AppCompatImageView ivHeight;

  @NonNull
  public final AppCompatImageView ivImHereFor;

  @NonNull
  public final AppCompatImageView ivInterests;

  @NonNull
  public final AppCompatImageView ivLanguagesIKnow;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivLookingFor;

  @NonNull
  public final AppCompatImageView ivLoveLanguages;

  @NonNull
  public final AppCompatImageView ivMaritalStatus;

  @NonNull
  public final AppCompatImageView ivMediaHolder;

  @NonNull
  public final ImageView ivMoreAction;

  @NonNull
  public final AppCompatImageView ivPersonalityType;

  @NonNull
  public final AppCompatImageView ivProfession;

  @NonNull
  public final AppCompatImageView ivReligion;

  @NonNull
  public final AppCompatImageView ivSleepingHabits;

  @NonNull
  public final AppCompatImageView ivSmokes;

  @NonNull
  public final AppCompatImageView ivTags;

  /**
   * ivVerified1/ivVerified2, tvNameAndAge1/tvNameAndAge2 and llNameAgeVerify1/llNameAgeVerify2
   * come in numbered pairs. Each pair shares a type except the last: llNameAgeVerify1 is a
   * LinearLayout and llNameAgeVerify2 a LinearLayoutCompat, whose nearest common supertype is
   * ViewGroup.
   */
  @NonNull
  public final ImageView ivVerified1;

  @NonNull
  public final ImageView ivVerified2;

  @NonNull
  public final AppCompatImageView ivWantChildren;

  @NonNull
  public final AppCompatImageView ivZodiac;

  /**
   * LinearLayoutCompat extends ViewGroup rather than LinearLayout, so code typed for LinearLayout
   * cannot take this field or llNameAgeVerify2.
   */
  @NonNull
  public final LinearLayoutCompat llLocation;

  @NonNull
  public final LinearLayout llNameAgeVerify1;

  @NonNull
  public final LinearLayoutCompat llNameAgeVerify2;

  /**
   * The constructor requires an instance of this project view type, so the layout view supplied
   * for it must be one.
   */
  @NonNull
  public final ProfileMediasPageIndicator mediasPageIndicator;

  @NonNull
  public final RecyclerView rvBodyType;

  @NonNull
  public final RecyclerView rvDietaryPreferences;

  @NonNull
  public final RecyclerView rvDrinks;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final RecyclerView rvEthnicity;

  @NonNull
  public final RecyclerView rvExercise;

  @NonNull
  public final RecyclerView rvFavouritePets;

  @NonNull
  public final RecyclerView rvHaveChildren;

  @NonNull
  public final RecyclerView rvImHereFor;

  @NonNull
  public final RecyclerView rvInterests;

  @NonNull
  public final RecyclerView rvLanguagesIKnow;

  @NonNull
  public final RecyclerView rvLookingFor;

  @NonNull
  public final RecyclerView rvLoveLanguages;

  @NonNull
  public final RecyclerView rvMaritalStatus;

  @NonNull
  public final RecyclerView rvPersonalityType;

  @NonNull
  public final RecyclerView rvProfession;

  /**
   * rvQuestionAnswers is the only rv field with no iv or tv field of the same stem.
   */
  @NonNull
  public final RecyclerView rvQuestionAnswers;

  @NonNull
  public final RecyclerView rvSleepingHabits;

  @NonNull
  public final RecyclerView rvSmokes;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final RecyclerView rvWantChildren;

  @NonNull
  public final RecyclerView rvZodiac;

  /**
   * Both this and svProfile below are types from the project's standalonescrollbar package rather
   * than platform widgets.
   */
  @NonNull
  public final StandaloneScrollBar scrollBar;

  @NonNull
  public final ScrollView2 svProfile;

  /**
   * The tv fields are AppCompatTextView except tvNameAndAge1 and tvNameAndAge2, which are plain
   * TextView.
   */
  @NonNull
  public final AppCompatTextView tvAboutMeTitle;

  @NonNull
  public final AppCompatTextView tvAboutMeValue;

  /**
   * tvBasics, tvLifestyle and tvRelationship have no iv or rv field of the same stem.
   */
  @NonNull
  public final AppCompatTextView tvBasics;

  @NonNull
  public final AppCompatTextView tvBodyType;

  @NonNull
  public final AppCompatTextView tvDietaryPreferences;

  @NonNull
  public final AppCompatTextView tvDrinks;

  @NonNull
  public final AppCompatTextView tvEducation;

  @NonNull
  public final AppCompatTextView tvEthnicity;

  @NonNull
  public final AppCompatTextView tvExercise;

  @NonNull
  public final AppCompatTextView tvFavouritePets;

  @NonNull
  public final AppCompatTextView tvHaveChildren;

  /**
   * Height, religion and about me each have two text fields, a title and a value, while the other
   * stems have one.
   */
  @NonNull
  public final AppCompatTextView tvHeightTitle;

  @NonNull
  public final AppCompatTextView tvHeightValue;

  @NonNull
  public final AppCompatTextView tvImHereFor;

  @NonNull
  public final AppCompatTextView tvInterests;

  @NonNull
  public final AppCompatTextView tvLanguagesIKnow;

  @NonNull
  public final AppCompatTextView tvLifestyle;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final AppCompatTextView tvLookingFor;

  @NonNull
  public final AppCompatTextView tvLoveLanguages;

  @NonNull
  public final AppCompatTextView tvMaritalStatus;

  @NonNull
  public final TextView tvNameAndAge1;

  @NonNull
  public final TextView tvNameAndAge2;

  @NonNull
  public final AppCompatTextView tvPersonalityType;

  @NonNull
  public final AppCompatTextView tvProfessionTitle;

  @NonNull
  public final AppCompatTextView tvRelationship;

  @NonNull
  public final AppCompatTextView tvReligion;

  @NonNull
  public final AppCompatTextView tvReligionValue;

  @NonNull
  public final AppCompatTextView tvSleepingHabits;

  @NonNull
  public final AppCompatTextView tvSmokes;

  @NonNull
  public final AppCompatTextView tvTagsTitle;

  @NonNull
  public final AppCompatTextView tvWantChildren;

  @NonNull
  public final AppCompatTextView tvZodiac;

  @NonNull
  public final View viewTestMode;

  /**
   * This class sets no adapter on the pager or on any RecyclerView field.
   */
  @NonNull
  public final ViewPager2 vpMedias;

  /**
   * Arguments follow field declaration order. Many neighbours share a type, such as the long runs
   * of RecyclerView and AppCompatTextView parameters, so a subclass passing two of them in swapped
   * order still compiles but binds each field to the other view. _localFieldCount goes to
   * ViewDataBinding, which sizes its observed-field tracking by it.
   */
  protected FragmentFeedProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnNextMedia, View btnPreviousMedia, ConstraintLayout view0, ConstraintLayout clProfileContent, FrameLayout flSaidHi, ImageView icHiAnimation, ConstraintLayout itemHeightValue, ConstraintLayout itemReligionValue, AppCompatImageView ivAboutMe, AppCompatImageView ivBodyType, AppCompatImageView ivDietaryPreferences, AppCompatImageView ivDrinks, AppCompatImageView ivEducation, AppCompatImageView ivEthnicity, AppCompatImageView ivExercise, AppCompatImageView ivFavouritePets, AppCompatImageView ivHaveChildren, AppCompatImageView ivHeight, AppCompatImageView ivImHereFor, AppCompatImageView ivInterests, AppCompatImageView ivLanguagesIKnow, AppCompatImageView ivLocation, AppCompatImageView ivLookingFor, AppCompatImageView ivLoveLanguages, AppCompatImageView ivMaritalStatus, AppCompatImageView ivMediaHolder, ImageView ivMoreAction, AppCompatImageView ivPersonalityType, AppCompatImageView ivProfession, AppCompatImageView ivReligion, AppCompatImageView ivSleepingHabits, AppCompatImageView ivSmokes, AppCompatImageView ivTags, ImageView ivVerified1, ImageView ivVerified2, AppCompatImageView ivWantChildren, AppCompatImageView ivZodiac, LinearLayoutCompat llLocation, LinearLayout llNameAgeVerify1, LinearLayoutCompat llNameAgeVerify2, ProfileMediasPageIndicator mediasPageIndicator, RecyclerView rvBodyType, RecyclerView rvDietaryPreferences, RecyclerView rvDrinks, RecyclerView rvEducation, RecyclerView rvEthnicity, RecyclerView rvExercise, RecyclerView rvFavouritePets, RecyclerView rvHaveChildren, RecyclerView rvImHereFor, RecyclerView rvInterests, RecyclerView rvLanguagesIKnow, RecyclerView rvLookingFor, RecyclerView rvLoveLanguages, RecyclerView rvMaritalStatus, RecyclerView rvPersonalityType, RecyclerView rvProfession, RecyclerView rvQuestionAnswers, RecyclerView rvSleepingHabits, RecyclerView rvSmokes, RecyclerView rvTags, RecyclerView rvWantChildren, RecyclerView rvZodiac, StandaloneScrollBar scrollBar, ScrollView2 svProfile, AppCompatTextView tvAboutMeTitle, AppCompatTextView tvAboutMeValue, AppCompatTextView tvBasics, AppCompatTextView tvBodyType, AppCompatTextView tvDietaryPreferences, AppCompatTextView tvDrinks, AppCompatTextView tvEducation, AppCompatTextView tvEthnicity, AppCompatTextView tvExercise, AppCompatTextView tvFavouritePets, AppCompatTextView tvHaveChildren, AppCompatTextView tvHeightTitle, AppCompatTextView tvHeightValue, AppCompatTextView tvImHereFor, AppCompatTextView tvInterests, AppCompatTextView tvLanguagesIKnow, AppCompatTextView tvLifestyle, AppCompatTextView tvLocation, AppCompatTextView tvLookingFor, AppCompatTextView tvLoveLanguages, AppCompatTextView tvMaritalStatus, TextView tvNameAndAge1, TextView tvNameAndAge2, AppCompatTextView tvPersonalityType, AppCompatTextView tvProfessionTitle, AppCompatTextView tvRelationship, AppCompatTextView tvReligion, AppCompatTextView tvReligionValue, AppCompatTextView tvSleepingHabits, AppCompatTextView tvSmokes, AppCompatTextView tvTagsTitle, AppCompatTextView tvWantChildren, AppCompatTextView tvZodiac, View viewTestMode, ViewPager2 vpMedias) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter is stored unchanged with no null check, so the @NonNull annotations hold only
    // if the subclass passes real views.
    this.btnNextMedia = btnNextMedia;
    this.btnPreviousMedia = btnPreviousMedia;
    this.view0 = view0;
    this.clProfileContent = clProfileContent;
    this.flSaidHi = flSaidHi;
    this.icHiAnimation = icHiAnimation;
    this.itemHeightValue = itemHeightValue;
    this.itemReligionValue = itemReligionValue;
    this.ivAboutMe = ivAboutMe;
    this.ivBodyType = ivBodyType;
    this.ivDietaryPreferences = ivDietaryPreferences;
    this.ivDrinks = ivDrinks;
    this.ivEducation = ivEducation;
    this.ivEthnicity = ivEthnicity;
    this.ivExercise = ivExercise;
    this.ivFavouritePets = ivFavouritePets;
    this.ivHaveChildren = ivHaveChildren;
    this.ivHeight = ivHeight;
    this.ivImHereFor = ivImHereFor;
    this.ivInterests = ivInterests;
    this.ivLanguagesIKnow = ivLanguagesIKnow;
    this.ivLocation = ivLocation;
    this.ivLookingFor = ivLookingFor;
    this.ivLoveLanguages = ivLoveLanguages;
    this.ivMaritalStatus = ivMaritalStatus;
    this.ivMediaHolder = ivMediaHolder;
    this.ivMoreAction = ivMoreAction;
    this.ivPersonalityType = ivPersonalityType;
    this.ivProfession = ivProfession;
    this.ivReligion = ivReligion;
    this.ivSleepingHabits = ivSleepingHabits;
    this.ivSmokes = ivSmokes;
    this.ivTags = ivTags;
    this.ivVerified1 = ivVerified1;
    this.ivVerified2 = ivVerified2;
    this.ivWantChildren = ivWantChildren;
    this.ivZodiac = ivZodiac;
    this.llLocation = llLocation;
    this.llNameAgeVerify1 = llNameAgeVerify1;
    this.llNameAgeVerify2 = llNameAgeVerify2;
    this.mediasPageIndicator = mediasPageIndicator;
    this.rvBodyType = rvBodyType;
    this.rvDietaryPreferences = rvDietaryPreferences;
    this.rvDrinks = rvDrinks;
    this.rvEducation = rvEducation;
    this.rvEthnicity = rvEthnicity;
    this.rvExercise = rvExercise;
    this.rvFavouritePets = rvFavouritePets;
    this.rvHaveChildren = rvHaveChildren;
    this.rvImHereFor = rvImHereFor;
    this.rvInterests = rvInterests;
    this.rvLanguagesIKnow = rvLanguagesIKnow;
    this.rvLookingFor = rvLookingFor;
    this.rvLoveLanguages = rvLoveLanguages;
    this.rvMaritalStatus = rvMaritalStatus;
    this.rvPersonalityType = rvPersonalityType;
    this.rvProfession = rvProfession;
    this.rvQuestionAnswers = rvQuestionAnswers;
    this.rvSleepingHabits = rvSleepingHabits;
    this.rvSmokes = rvSmokes;
    this.rvTags = rvTags;
    this.rvWantChildren = rvWantChildren;
    this.rvZodiac = rvZodiac;
    this.scrollBar = scrollBar;
    this.svProfile = svProfile;
    this.tvAboutMeTitle = tvAboutMeTitle;
    this.tvAboutMeValue = tvAboutMeValue;
    this.tvBasics = tvBasics;
    this.tvBodyType = tvBodyType;
    this.tvDietaryPreferences = tvDietaryPreferences;
    this.tvDrinks = tvDrinks;
    this.tvEducation = tvEducation;
    this.tvEthnicity = tvEthnicity;
    this.tvExercise = tvExercise;
    this.tvFavouritePets = tvFavouritePets;
    this.tvHaveChildren = tvHaveChildren;
    this.tvHeightTitle = tvHeightTitle;
    this.tvHeightValue = tvHeightValue;
    this.tvImHereFor = tvImHereFor;
    this.tvInterests = tvInterests;
    this.tvLanguagesIKnow = tvLanguagesIKnow;
    this.tvLifestyle = tvLifestyle;
    this.tvLocation = tvLocation;
    this.tvLookingFor = tvLookingFor;
    this.tvLoveLanguages = tvLoveLanguages;
    this.tvMaritalStatus = tvMaritalStatus;
    this.tvNameAndAge1 = tvNameAndAge1;
    this.tvNameAndAge2 = tvNameAndAge2;
    this.tvPersonalityType = tvPersonalityType;
    this.tvProfessionTitle = tvProfessionTitle;
    this.tvRelationship = tvRelationship;
    this.tvReligion = tvReligion;
    this.tvReligionValue = tvReligionValue;
    this.tvSleepingHabits = tvSleepingHabits;
    this.tvSmokes = tvSmokes;
    this.tvTagsTitle = tvTagsTitle;
    this.tvWantChildren = tvWantChildren;
    this.tvZodiac = tvZodiac;
    this.viewTestMode = viewTestMode;
    this.vpMedias = vpMedias;
  }

  @NonNull
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app registered one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_feed_profile through DataBindingUtil and returns
    // the binding built for it. With attachToRoot true the new view is added to root; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<FragmentFeedProfileBinding>inflateInternal(inflater, R.layout.fragment_feed_profile, root, attachToRoot, component);
  }

  /**
   * For a view tree already inflated from this layout, for example by a plain LayoutInflater; uses
   * the default component.
   */
  public static FragmentFeedProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to create for the view; the
    // result is cast to this type.
    return (FragmentFeedProfileBinding) bind(component, view, R.layout.fragment_feed_profile);
  }
}
