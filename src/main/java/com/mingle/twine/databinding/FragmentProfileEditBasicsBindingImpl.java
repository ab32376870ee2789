/*
 * Wires the basics editor layout to FragmentProfileEditBasicsBinding. A static table gives each of
 * 28 view IDs a slot, mapBindings fills a 29-slot array from the inflated tree, and the private
 * constructor casts slots 1 to 28 in order into the superclass constructor. Slot 0, the
 * LinearLayout root, stays in a private field. No variables or observed fields exist, so the
 * binding cycle only sets and clears a dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentProfileEditBasicsBindingImpl extends FragmentProfileEditBasicsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each slot must be unique and below the array size passed to mapBindings. For example,
    // R.id.sbHeight maps to 8, mapBindings stores the SeekBar at bindings[8], and the constructor
    // casts it to SeekBar as the eighth view argument, so it ends up in the sbHeight field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerContainer, 1);
    sViewsWithIds.put(R.id.tvCancel, 2);
    sViewsWithIds.put(R.id.tvSave, 3);
    sViewsWithIds.put(R.id.scrollView, 4);
    sViewsWithIds.put(R.id.tvHeightTitle, 5);
    sViewsWithIds.put(R.id.ivHeight, 6);
    sViewsWithIds.put(R.id.tvHeightValue, 7);
    sViewsWithIds.put(R.id.sbHeight, 8);
    sViewsWithIds.put(R.id.ivBodyType, 9);
    sViewsWithIds.put(R.id.rvBodyType, 10);
    sViewsWithIds.put(R.id.ivEthnicity, 11);
    sViewsWithIds.put(R.id.rvEthnicity, 12);
    sViewsWithIds.put(R.id.ivMaritalStatus, 13);
    sViewsWithIds.put(R.id.rvMaritalStatus, 14);
    sViewsWithIds.put(R.id.ivHaveChildren, 15);
    sViewsWithIds.put(R.id.rvHaveChildren, 16);
    sViewsWithIds.put(R.id.ivWantChildren, 17);
    sViewsWithIds.put(R.id.rvWantChildren, 18);
    sViewsWithIds.put(R.id.ivProfession, 19);
    sViewsWithIds.put(R.id.rvProfession, 20);
    sViewsWithIds.put(R.id.ivEducation, 21);
    sViewsWithIds.put(R.id.rvEducation, 22);
    sViewsWithIds.put(R.id.ivZodiac, 23);
    sViewsWithIds.put(R.id.rvZodiac, 24);
    sViewsWithIds.put(R.id.ivPersonalityType, 25);
    sViewsWithIds.put(R.id.rvPersonalityType, 26);
    sViewsWithIds.put(R.id.ivLoveLanguages, 27);
    sViewsWithIds.put(R.id.rvLoveLanguages, 28);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentProfileEditBasicsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 is the root slot plus the 28 table IDs, so adding an ID means raising this count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private FragmentProfileEditBasicsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast slot becomes the superclass field in the same position. The pairs from ivBodyType
    // and rvBodyType at slots 9 and 10 through ivLoveLanguages and rvLoveLanguages at 27 and 28
    // stay aligned only if this list and the table change together. A view whose layout type
    // differs from its cast throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.SeekBar) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (android.widget.ImageView) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (android.widget.ImageView) bindings[21]
        , (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (android.widget.ImageView) bindings[23]
        , (androidx.recyclerview.widget.RecyclerView) bindings[24]
        , (android.widget.ImageView) bindings[25]
        , (androidx.recyclerview.widget.RecyclerView) bindings[26]
        , (android.widget.ImageView) bindings[27]
        , (androidx.recyclerview.widget.RecyclerView) bindings[28]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag was only needed for mapping, and setRootTag next records this binding on the
    // root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and requests a rebind, so hasPendingBindings is true until
    // executeBindings clears it.
    invalidateAll();
  }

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
    // The value is dropped and true is returned for every id, since this binding stores no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given zero local fields, so there is no observed field whose change could
    // need a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set, and the constructor's invalidateAll replaces that with 0x1 before
   * any rebind.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
