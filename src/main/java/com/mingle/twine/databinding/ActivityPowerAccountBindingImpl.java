/*
 * Wires the power-account layout to its binding. A static table maps eight view ids and two
 * included layouts to slots in an eleven-entry array, and the constructor hands those slots to the
 * superclass fields. The two nested bindings for the retry and purchased sections are registered
 * as children, so invalidation, pending checks, the lifecycle owner and binding execution are all
 * passed down to them. No variables drive any view, so a rebind only clears this binding's dirty
 * mask and then executes the children.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ActivityPowerAccountBindingImpl extends ActivityPowerAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eleven slots: index 0 is the root, 1 to 8 are the id-mapped views, and 9 and 10 are the
    // included layouts.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // Both includes sit under the view at index 0. layout_power_account_retry lands in slot 9 and
    // becomes layoutLoadError, and layout_power_account_expired lands in slot 10 and becomes
    // layoutPurchased.
    sIncludes.setIncludes(0,
        new String[] {"layout_power_account_retry", "layout_power_account_expired"},
        new int[] {9, 10},
        new int[] {R.layout.layout_power_account_retry, R.layout.layout_power_account_expired});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnClose, 1);
    sViewsWithIds.put(R.id.ivSaleBanner, 2);
    sViewsWithIds.put(R.id.tvSaleCountdown, 3);
    sViewsWithIds.put(R.id.viewPager, 4);
    sViewsWithIds.put(R.id.pageIndicator, 5);
    sViewsWithIds.put(R.id.flexPackages, 6);
    sViewsWithIds.put(R.id.btnContinue, 7);
    sViewsWithIds.put(R.id.tvPolicy, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityPowerAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ActivityPowerAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves two observable local fields, matching ids 0 and 1 in onFieldChange. Slot
    // numbers follow sViewsWithIds; for example, R.id.btnClose maps to 1, so bindings[1] becomes
    // btnClose.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[7]
        , (com.google.android.flexbox.FlexboxLayout) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (LayoutPowerAccountRetryBinding) bindings[9]
        , (LayoutPowerAccountExpiredBinding) bindings[10]
        , (com.mingle.twine.views.customviews.PageIndicatorView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        , (androidx.viewpager.widget.ViewPager) bindings[4]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.layoutLoadError);
    setContainedBinding(this.layoutPurchased);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is a bit separate from the 0x1 and 0x2 set by onFieldChange; the children are
      // invalidated too, so their own bindings rerun.
      mDirtyFlags = 0x4L;
    }
    layoutLoadError.invalidateAll();
    layoutPurchased.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutLoadError.hasPendingBindings()) {
      return true;
    }
    if (layoutPurchased.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutLoadError.setLifecycleOwner(lifecycleOwner);
    layoutPurchased.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a whole-object change (BR._all) marks the field dirty; any single-property id
        // returns false and schedules nothing. Field 0 sets 0x1 and field 1 sets 0x2.
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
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
    // The children run after the mask is cleared, so their bindings update in the same pass as
    // this one.
    executeBindingsOn(layoutLoadError);
    executeBindingsOn(layoutPurchased);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
