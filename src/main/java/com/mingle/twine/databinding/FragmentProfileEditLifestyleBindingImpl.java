/*
 * Builds the lifestyle editor binding. Sixteen view ids map to slots 1 to 16 of a 17-slot array
 * that mapBindings fills from the inflated tree, and slot 0 holds the root LinearLayout. The
 * private constructor casts each slot and passes it to the superclass in slot order. No variables
 * or observables are bound, so the remaining methods manage a single dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentProfileEditLifestyleBindingImpl extends FragmentProfileEditLifestyleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers follow argument order, from header at 1 to rvSleepingHabits at 16. A new view
    // would take slot 17, and the count in the public constructor would become 18.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header, 1);
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.btnSave, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.ivDrinks, 5);
    sViewsWithIds.put(R.id.rvDrinks, 6);
    sViewsWithIds.put(R.id.ivSmokes, 7);
    sViewsWithIds.put(R.id.rvSmokes, 8);
    sViewsWithIds.put(R.id.ivFavouritePets, 9);
    sViewsWithIds.put(R.id.rvFavouritePets, 10);
    sViewsWithIds.put(R.id.ivExercise, 11);
    sViewsWithIds.put(R.id.rvExercise, 12);
    sViewsWithIds.put(R.id.ivDietaryPreferences, 13);
    sViewsWithIds.put(R.id.rvDietaryPreferences, 14);
    sViewsWithIds.put(R.id.ivSleepingHabits, 15);
    sViewsWithIds.put(R.id.rvSleepingHabits, 16);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentProfileEditLifestyleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the root plus sixteen mapped views. Unfound ids leave null slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentProfileEditLifestyleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observable fields. Each cast must fit the view's class in the layout, or
    // construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag is cleared once mapping has read it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets a pending flag, so hasPendingBindings stays true until the first scheduled pass.
    invalidateAll();
  }

  /**
   * Only bit 0x1 is used, and requestRebind defers the work to the base class's scheduled pass.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Written only in synchronized blocks, apart from its all-ones initializer.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
