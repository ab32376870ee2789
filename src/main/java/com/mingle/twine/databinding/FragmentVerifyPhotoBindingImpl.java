/*
 * Concrete binding for the photo verification layout under a ScrollView root. Its static map gives
 * each of fourteen view ids a slot from 1 to 14. mapBindings fills a 15-slot array from the
 * inflated tree. The private constructor casts every slot into the matching superclass field, then
 * tags the root and requests a first rebind. With no variables or observed fields, that rebind
 * only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentVerifyPhotoBindingImpl extends FragmentVerifyPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must stay in step with the indices the private constructor casts. For example,
    // slot 11 is read as the Button btnTakePhoto.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvStatus, 1);
    sViewsWithIds.put(R.id.tvDescription, 2);
    sViewsWithIds.put(R.id.layoutSamplePhoto, 3);
    sViewsWithIds.put(R.id.imgSamplePhoto, 4);
    sViewsWithIds.put(R.id.layoutTakenPhoto, 5);
    sViewsWithIds.put(R.id.imgTakenPhoto, 6);
    sViewsWithIds.put(R.id.layoutVerifyingSample, 7);
    sViewsWithIds.put(R.id.imgVerifyingSample, 8);
    sViewsWithIds.put(R.id.layoutVerified, 9);
    sViewsWithIds.put(R.id.layoutNotVerified, 10);
    sViewsWithIds.put(R.id.btnTakePhoto, 11);
    sViewsWithIds.put(R.id.btnContinue, 12);
    sViewsWithIds.put(R.id.tvLogout, 13);
    sViewsWithIds.put(R.id.tvDeleteAccount, 14);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentVerifyPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 15 slots: the root at index 0 plus the fourteen mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentVerifyPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the root view's tag before setRootTag records this binding on root.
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
    // Accepts any variable id and returns true without storing anything, since this binding has no
    // variable fields.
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
      // Resets the flags only. No view is changed, because nothing is bound by expression.
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until invalidateAll replaces them with 1 at the end of construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
