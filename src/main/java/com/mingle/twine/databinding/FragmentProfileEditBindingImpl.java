/*
 * Connects the profile edit screen's layout to the view fields of FragmentProfileEditBinding. The
 * public constructor walks the inflated tree once with mapBindings, using the id-to-slot table
 * built in the static block. The private constructor then casts slot 0 to the root FrameLayout and
 * slots 1 to 69 to the typed view arguments. The layout binds no variables or observables, so
 * invalidateAll, requestRebind and executeBindings only set and clear a single dirty bit and never
 * write to a view.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding {

  /**
   * No included layouts exist, so mapBindings resolves plain views only.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. A slot number is the position of the
   * matching cast argument passed to super, and slot 0 is reserved for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots run from 1 to 69 with no gaps. A new view takes slot 70, raises the count passed to
    // mapBindings from 70 to 71, and needs a cast appended at the same position, or an argument
    // would receive the wrong view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.profileScrollView, 1);
    sViewsWithIds.put(R.id.rvMedias, 2);
    sViewsWithIds.put(R.id.btnPhotoGuidelines, 3);
    sViewsWithIds.put(R.id.tvProfileCompletion, 4);
    sViewsWithIds.put(R.id.etAboutMe, 5);
    sViewsWithIds.put(R.id.tvAboutMeCount, 6);
    sViewsWithIds.put(R.id.btnAboutMeGenerator, 7);
    sViewsWithIds.put(R.id.layoutQuestions, 8);
    sViewsWithIds.put(R.id.tvQuestionsCompletion, 9);
    sViewsWithIds.put(R.id.rvQuestions, 10);
    sViewsWithIds.put(R.id.layoutName, 11);
    sViewsWithIds.put(R.id.tvName, 12);
    sViewsWithIds.put(R.id.layoutAge, 13);
    sViewsWithIds.put(R.id.tvAge, 14);
    sViewsWithIds.put(R.id.layoutEmail, 15);
    sViewsWithIds.put(R.id.tvEmail, 16);
    sViewsWithIds.put(R.id.layoutLocation, 17);
    sViewsWithIds.put(R.id.tvLocation, 18);
    sViewsWithIds.put(R.id.tvRelationshipCompletion, 19);
    sViewsWithIds.put(R.id.layoutHereFor, 20);
    sViewsWithIds.put(R.id.tvHereFor, 21);
    sViewsWithIds.put(R.id.layoutLookingFor, 22);
    sViewsWithIds.put(R.id.tvLookingFor, 23);
    sViewsWithIds.put(R.id.tvBasicsCompletion, 24);
    sViewsWithIds.put(R.id.layoutHeight, 25);
    sViewsWithIds.put(R.id.tvHeightLabel, 26);
    sViewsWithIds.put(R.id.tvHeight, 27);
    sViewsWithIds.put(R.id.layoutBodyType, 28);
    sViewsWithIds.put(R.id.tvBodyType, 29);
    sViewsWithIds.put(R.id.layoutEthnicities, 30);
    sViewsWithIds.put(R.id.tvEthnicities, 31);
    sViewsWithIds.put(R.id.layoutReligion, 32);
    sViewsWithIds.put(R.id.tvReligion, 33);
    sViewsWithIds.put(R.id.layoutMaritalStatus, 34);
    sViewsWithIds.put(R.id.tvMaritalStatus, 35);
    sViewsWithIds.put(R.id.layoutHaveChildren, 36);
    sViewsWithIds.put(R.id.tvHaveChildren, 37);
    sViewsWithIds.put(R.id.layoutWantChildren, 38);
    sViewsWithIds.put(R.id.tvWantChildren, 39);
    sViewsWithIds.put(R.id.layoutProfession, 40);
    sViewsWithIds.put(R.id.tvProfession, 41);
    sViewsWithIds.put(R.id.layoutEducation, 42);
    sViewsWithIds.put(R.id.tvEducation, 43);
    sViewsWithIds.put(R.id.layoutZodiac, 44);
    sViewsWithIds.put(R.id.tvZodiac, 45);
    sViewsWithIds.put(R.id.layoutPersonalityType, 46);
    sViewsWithIds.put(R.id.tvPersonalityType, 47);
    sViewsWithIds.put(R.id.layoutLoveLanguages, 48);
    sViewsWithIds.put(R.id.tvLoveLanguages, 49);
    sViewsWithIds.put(R.id.tvInterestsCompletion, 50);
    sViewsWithIds.put(R.id.layoutInterests, 51);
    sViewsWithIds.put(R.id.tvInterests, 52);
    sViewsWithIds.put(R.id.layoutLanguages, 53);
    sViewsWithIds.put(R.id.tvLanguages, 54);
    sViewsWithIds.put(R.id.layoutTags, 55);
    sViewsWithIds.put(R.id.tvTags, 56);
    sViewsWithIds.put(R.id.tvLifestyleCompletion, 57);
    sViewsWithIds.put(R.id.layoutDrink, 58);
    sViewsWithIds.put(R.id.tvDrink, 59);
    sViewsWithIds.put(R.id.layoutSmoke, 60);
    sViewsWithIds.put(R.id.tvSmoke, 61);
    sViewsWithIds.put(R.id.layoutFavoritePets, 62);
    sViewsWithIds.put(R.id.tvFavoritePets, 63);
    sViewsWithIds.put(R.id.layoutExercise, 64);
    sViewsWithIds.put(R.id.tvExercise, 65);
    sViewsWithIds.put(R.id.layoutDietaryPreference, 66);
    sViewsWithIds.put(R.id.tvDietaryPreference, 67);
    sViewsWithIds.put(R.id.layoutSleepingHabit, 68);
    sViewsWithIds.put(R.id.tvSleepingHabit, 69);
  }

  /**
   * Root view read from slot 0, kept so its tag can be cleared after mapping.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
  }

  /**
   * Instance initializers, including mDirtyFlags at the end of the class, run right after this
   * super call and before the body below, so the invalidateAll call at the end overwrites their
   * all-ones start value.
   */
  private FragmentProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observable fields watched, which matches onFieldChange handling none.
    // Each cast must fit the view's class in the layout, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0
        , (androidx.core.widget.NestedScrollView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.TextView) bindings[35]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.TextView) bindings[37]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.TextView) bindings[39]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.TextView) bindings[41]
        , (android.widget.LinearLayout) bindings[42]
        , (android.widget.TextView) bindings[43]
        , (android.widget.LinearLayout) bindings[44]
        , (android.widget.TextView) bindings[45]
        , (android.widget.LinearLayout) bindings[46]
        , (android.widget.TextView) bindings[47]
        , (android.widget.LinearLayout) bindings[48]
        , (android.widget.TextView) bindings[49]
        , (android.widget.TextView) bindings[50]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.TextView) bindings[52]
        , (android.widget.LinearLayout) bindings[53]
        , (android.widget.TextView) bindings[54]
        , (android.widget.LinearLayout) bindings[55]
        , (android.widget.TextView) bindings[56]
        , (android.widget.TextView) bindings[57]
        , (android.widget.LinearLayout) bindings[58]
        , (android.widget.TextView) bindings[59]
        , (android.widget.LinearLayout) bindings[60]
        , (android.widget.TextView) bindings[61]
        , (android.widget.LinearLayout) bindings[62]
        , (android.widget.TextView) bindings[63]
        , (android.widget.LinearLayout) bindings[64]
        , (android.widget.TextView) bindings[65]
        , (android.widget.LinearLayout) bindings[66]
        , (android.widget.TextView) bindings[67]
        , (android.widget.LinearLayout) bindings[68]
        , (android.widget.TextView) bindings[69]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag on the root once mapping has read it.
    this.mboundView0.setTag(null);
    // Attaches this binding to root so it can be fetched back from the view, for example through
    // DataBindingUtil.getBinding.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Uses only bit 0x1 and sets it under the same lock taken by hasPendingBindings and
   * executeBindings. requestRebind defers the actual pass to the base class's scheduling.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Any nonzero mask counts as pending, whether all ones or 0x1, until executeBindings zeroes it.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The layout declares no variables, so every id is accepted, nothing is stored, and the result
   * is always true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Nothing is observed, so no change ever requests a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * With no bound expressions, a rebind pass only resets the flags.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Bit mask of pending rebind work. Apart from its initializer, it is read and written only
   * inside synchronized(this).
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
