/*
 * Binds the name-and-age selection layout to its view fields. A static table gives each view ID a
 * slot, the public constructor has mapBindings fill a ten-slot array from the inflated tree, and
 * the private constructor casts each slot into the superclass fields. No variables or observed
 * fields exist, so the binding cycle only sets a dirty flag in invalidateAll, reads it in
 * hasPendingBindings and clears it in executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentNameAgeSelectionBindingImpl extends FragmentNameAgeSelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Values are slot indexes in the bindings array, and slot 0 is the root, so IDs start at 1;
    // R.id.btnNext maps to 9, mapBindings puts that view at bindings[9], and the constructor casts
    // it to Button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutContent, 1);
    sViewsWithIds.put(R.id.btnBack, 2);
    sViewsWithIds.put(R.id.tilName, 3);
    sViewsWithIds.put(R.id.edtName, 4);
    sViewsWithIds.put(R.id.tilAge, 5);
    sViewsWithIds.put(R.id.edtAge, 6);
    sViewsWithIds.put(R.id.rvGender, 7);
    sViewsWithIds.put(R.id.rvLookingFor, 8);
    sViewsWithIds.put(R.id.btnNext, 9);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentNameAgeSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 is the root slot plus the nine mapped IDs, so adding an ID to the table means
    // raising it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentNameAgeSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked. Each cast must match the view type in the
    // layout, or building the binding throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.Button) bindings[9]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The root's tag is only needed while mapping, and setRootTag next records this binding on the
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
