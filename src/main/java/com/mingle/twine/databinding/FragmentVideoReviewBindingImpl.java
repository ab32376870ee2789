/*
 * Concrete binding that passes a CustomExoPlayerView, five ImageViews and a LinearLayout to
 * AbstractVideoPreviewBinding. Seven view ids map to slots 1 to 7, with the root FrameLayout at
 * slot 0. The private constructor casts each slot to its type in the superclass's parameter order.
 * Nothing is bound by expression, so rebinding only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import app.binding.AbstractVideoPreviewBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentVideoReviewBindingImpl extends AbstractVideoPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // videoView takes slot 1 and is cast to CustomExoPlayerView. If the layout held another view
    // type at that id, the cast in the constructor would throw ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.videoView, 1);
    sViewsWithIds.put(R.id.thumbnailView, 2);
    sViewsWithIds.put(R.id.playButton, 3);
    sViewsWithIds.put(R.id.backButton, 4);
    sViewsWithIds.put(R.id.shareButton, 5);
    sViewsWithIds.put(R.id.autoDeleteLayout, 6);
    sViewsWithIds.put(R.id.autoDeleteCheck, 7);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentVideoReviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses 8 slots: the root plus seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentVideoReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[7]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Last step: marks the binding dirty with flag 1 and schedules a rebind.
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
