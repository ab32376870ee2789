/*
 * Concrete binding for layout_power_account_package. The constructor maps the view tree into
 * eleven slots, keeps slot 0, the root FrameLayout, in a private field, and passes slots 1 to 10
 * to the base class in id-map order. It then clears the root's tag, registers itself on the root
 * and requests a first rebind. The layout binds no data, so a rebind just resets the dirty flag,
 * and hasPendingBindings reports whether that reset is still due.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LayoutPowerAccountPackageBindingImpl extends LayoutPowerAccountPackageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each put assigns a slot. Slot 1 is a LinearLayout, slot 2 an ImageView and slots 3 to 10 are
    // TextViews, matching the casts in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutPackage, 1);
    sViewsWithIds.put(R.id.ivPackageIcon, 2);
    sViewsWithIds.put(R.id.tvBadge, 3);
    sViewsWithIds.put(R.id.tvDurationUnit, 4);
    sViewsWithIds.put(R.id.tvPrice, 5);
    sViewsWithIds.put(R.id.tvOriginalPrice, 6);
    sViewsWithIds.put(R.id.tvPricePerPeriod, 7);
    sViewsWithIds.put(R.id.tvSaveLabel, 8);
    sViewsWithIds.put(R.id.tvRecurring, 9);
    sViewsWithIds.put(R.id.tvEndAfter, 10);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LayoutPowerAccountPackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus ten ids. Adding an id needs both a new slot here and a larger
    // count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LayoutPowerAccountPackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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

  /**
   * All bits stay set until the constructor's invalidateAll replaces the value with 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
