/*
 * Finds the eight named views of the profile layout under its FrameLayout root and gives them to
 * the superclass in a fixed order. mapBindings walks the inflated tree and uses the id table to
 * place each view in a nine-slot array. The private constructor casts slots 1 to 8 and keeps slot
 * 0 as the root. It ends by tagging the root and marking the binding dirty. Each bind pass then
 * only clears that mark, since there is no data to apply.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ActivityFeedProfileBindingImpl extends ActivityFeedProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.layoutActions, 2);
    sViewsWithIds.put(R.id.btnClose, 3);
    sViewsWithIds.put(R.id.btnChat, 4);
    sViewsWithIds.put(R.id.btnSayHi, 5);
    sViewsWithIds.put(R.id.btnLike, 6);
    sViewsWithIds.put(R.id.sayHiAnimationView, 7);
    sViewsWithIds.put(R.id.loadingView, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityFeedProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 9 is the root's slot 0 plus the eight ids in the table, so it must grow with
    // the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityFeedProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (com.airbnb.lottie.LottieAnimationView) bindings[7]
        , (android.widget.ProgressBar) bindings[8]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag once mapBindings has used it to locate the view, leaving the tag
    // empty.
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
