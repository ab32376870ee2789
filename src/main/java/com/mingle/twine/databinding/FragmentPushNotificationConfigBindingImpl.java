/*
 * Concrete binding for a layout of four ImageViews and four SwitchCompats, which it passes up to
 * PushNotificationConfigBinding2. sViewsWithIds maps each view id to a slot, and mapBindings
 * gathers the views into a slot array. The private constructor then casts each slot to its type in
 * the superclass's parameter order. Nothing is bound by expression, so invalidateAll and
 * executeBindings only set and clear the dirty flag.
 */
package com.mingle.twine.databinding;

import app.binding.PushNotificationConfigBinding2;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentPushNotificationConfigBindingImpl extends PushNotificationConfigBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 hold the icons and slots 5 to 8 the switches. Slot 0 is kept for the root
    // LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivLike, 1);
    sViewsWithIds.put(R.id.ivMessage, 2);
    sViewsWithIds.put(R.id.ivSayHi, 3);
    sViewsWithIds.put(R.id.ivPromotion, 4);
    sViewsWithIds.put(R.id.switchMessage, 5);
    sViewsWithIds.put(R.id.switchLike, 6);
    sViewsWithIds.put(R.id.switchSayHi, 7);
    sViewsWithIds.put(R.id.switchPromotion, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentPushNotificationConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 9 slots: the root at index 0 plus the eight mapped ids. A cast below throws
    // ClassCastException if the view found at an id is not the expected type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentPushNotificationConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (androidx.appcompat.widget.SwitchCompat) bindings[7]
        , (androidx.appcompat.widget.SwitchCompat) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to root.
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
   * Starts with every bit set. The constructor's invalidateAll narrows it to 1 before any rebind
   * runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
