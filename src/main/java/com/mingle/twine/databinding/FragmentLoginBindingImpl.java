/*
 * Binds the sign-in layout to BaseSignInBinding. mapBindings fills nine slots, with a ScrollView
 * root in slot 0 and eight views found by id. The constructor hands the eight views to the base
 * class in slot order 1 to 8. No variables or observed fields exist, so invalidateAll and
 * executeBindings only set and clear one dirty bit.
 */
package com.mingle.twine.databinding;

import app.binding.BaseSignInBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentLoginBindingImpl extends BaseSignInBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 8 match the order of the casts in the private constructor, so adding a view means
    // changing both lists the same way.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivBackArrow, 1);
    sViewsWithIds.put(R.id.textLayoutEmail, 2);
    sViewsWithIds.put(R.id.etEmail, 3);
    sViewsWithIds.put(R.id.textLayoutPassword, 4);
    sViewsWithIds.put(R.id.etPassword, 5);
    sViewsWithIds.put(R.id.tvForgotPassword, 6);
    sViewsWithIds.put(R.id.btnSave, 7);
    sViewsWithIds.put(R.id.tvTermsAndPrivacy, 8);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 covers the root plus the eight views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // The root was found through its tag, which is cleared once it is mapped.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit and marks a full rebind, which here writes nothing.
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
    // Returns true for any id without storing the value.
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
   * All bits are set until the constructor's invalidateAll resets the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
