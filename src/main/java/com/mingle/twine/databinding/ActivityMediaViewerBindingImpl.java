/*
 * Binds the media-viewer layout, a FrameLayout root with a draggable photo view, a video frame
 * holding a player view and play icon, a progress bar with its text, and a close icon. mapBindings
 * returns an eight-slot array: the root at 0 and the seven ids at 1 to 7. The private constructor
 * casts each slot to its view type, including the project's DragPhotoView and CustomExoPlayerView,
 * and passes them to ActivityMediaViewerBinding in slot order. No expressions are bound, so the
 * dirty bit only shows whether a rebind is queued.
 */
package com.mingle.twine.databinding;

import databinding.ActivityMediaViewerBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ActivityMediaViewerBindingImpl extends ActivityMediaViewerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoView, 1);
    sViewsWithIds.put(R.id.layoutVideo, 2);
    sViewsWithIds.put(R.id.videoView, 3);
    sViewsWithIds.put(R.id.ivPlay, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.tvProgress, 6);
    // Seven ids plus the root give the array size 8 used in the public constructor.
    sViewsWithIds.put(R.id.ivClose, 7);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityMediaViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills each view into the slot listed for its id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ActivityMediaViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.mingle.twine.views.customviews.photoview.DragPhotoView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (com.mingle.twine.views.scalableview.CustomExoPlayerView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the marker tag inflation put on the root.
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
    // This layout has no variables; the call always answers true and keeps nothing.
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
   * All bits start set until invalidateAll in the constructor replaces them with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
