/*
 * Locates the eight named views of the daily set of likes layout under its FrameLayout root and
 * hands them to the superclass. mapBindings fills a nine-slot array using the id table. The
 * private constructor casts each slot to its widget type, tags the root with this binding and
 * marks it dirty. There are no variables or observed fields, so later bind passes only clear the
 * dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ActivityDailySetOfLikesBindingImpl extends ActivityDailySetOfLikesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id gets a fixed slot from 1 to 8, and slot 0 is left for the root; a wrong number here
    // makes a cast in the private constructor fail or bind the wrong view.
    sViewsWithIds.put(R.id.btnClose, 1);
    sViewsWithIds.put(R.id.groupSetOfLikes, 2);
    sViewsWithIds.put(R.id.rvUsers, 3);
    sViewsWithIds.put(R.id.checkboxSetting, 4);
    sViewsWithIds.put(R.id.btnSend, 5);
    sViewsWithIds.put(R.id.btnMoreLikes, 6);
    sViewsWithIds.put(R.id.btnUpgrade, 7);
    sViewsWithIds.put(R.id.layoutEmpty, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityDailySetOfLikesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 9 is the root's slot plus the eight ids in the table, so it must grow with the
    // table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityDailySetOfLikesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.LinearLayout) bindings[8]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root view with this binding so the binding can be found again from the view.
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
