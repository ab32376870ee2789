/*
 * Builds the general editor binding by mapping eleven view ids to slots 1 to 11 of a 12-slot
 * array, with the root LinearLayout in slot 0. The slots are passed in order to the superclass
 * constructor. No variables are bound, so invalidateAll sets a dirty bit and executeBindings
 * clears it without touching any view.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentProfileEditGeneralBindingImpl extends FragmentProfileEditGeneralBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must equal argument positions in the constructor call below, with slot 0 kept
    // for the root. Adding a view means using slot 12 and raising the count of 12 to 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnCancel, 1);
    sViewsWithIds.put(R.id.btnSave, 2);
    sViewsWithIds.put(R.id.etName, 3);
    sViewsWithIds.put(R.id.tvNameError, 4);
    sViewsWithIds.put(R.id.etAge, 5);
    sViewsWithIds.put(R.id.tvAgeError, 6);
    sViewsWithIds.put(R.id.cbShowAge, 7);
    sViewsWithIds.put(R.id.etEmail, 8);
    sViewsWithIds.put(R.id.tvEmailError, 9);
    sViewsWithIds.put(R.id.tvLocation, 10);
    sViewsWithIds.put(R.id.ivRefreshLocation, 11);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentProfileEditGeneralBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 slots: the root plus eleven mapped views. An id absent from the layout leaves its slot
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentProfileEditGeneralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose class differs from its cast fails here with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.CheckBox) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind, and hasPendingBindings reports true until it runs.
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

  /**
   * No variables exist, so any id is acknowledged with true and ignored.
   */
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
   * Starts as all ones, becomes 0x1 through the constructor's invalidateAll (field initializers
   * run before the constructor body), and becomes 0 after executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
