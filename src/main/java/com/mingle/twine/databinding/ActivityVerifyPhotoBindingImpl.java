/*
 * Binds the photo verification layout. mapBindings fills six slots, and slot 3 holds the binding
 * of an included explanation layout. That child binding is linked to this one, so invalidation,
 * pending checks, the lifecycle owner and rebinding all pass through to it. This binding has no
 * expressions of its own: executeBindings clears its flags and then runs the child's pending
 * bindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

public class ActivityVerifyPhotoBindingImpl extends ActivityVerifyPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Six slots, as in the constructor. setIncludes records that the root in slot 0 holds one
    // include, whose binding goes into slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"layout_verify_photo_explanation"},
        new int[] {3},
        new int[] {R.layout.layout_verify_photo_explanation});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    // The layoutContent view lands in slot 4, which the constructor passes on as contentContainer.
    sViewsWithIds.put(R.id.layoutContent, 4);
    sViewsWithIds.put(R.id.secondaryContainer, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityVerifyPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityVerifyPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, slot 0, can report changes to onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.mingle.twine.databinding.LayoutVerifyPhotoExplanationBinding) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[5]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links the child so that its rebind requests are routed through this binding.
    setContainedBinding(this.layoutExplanation);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything; bit 0x1 is set only by onFieldChange.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the child as well, so both rebind in the same pass.
    layoutExplanation.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (layoutExplanation.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // No variable is stored; every id yields true.
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that the included layout observes with the same owner.
    layoutExplanation.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a whole-object change (BR._all) on local field 0 sets bit 0x1 and returns true; any
        // other field id or slot returns false.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Flags are cleared first, then the child runs its own pending bindings in the same pass.
    executeBindingsOn(layoutExplanation);
  }

  /**
   * All bits are set at first; the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
