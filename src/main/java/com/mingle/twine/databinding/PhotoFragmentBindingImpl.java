/*
 * Finds the eleven exposed views of photo_fragment plus its FrameLayout root and hands them to
 * PhotoFragmentBinding. sViewsWithIds gives each view id a slot, and mapBindings fills a
 * twelve-slot array from the inflated tree. The private constructor casts each slot to its field's
 * type in the base constructor's parameter order. After tagging the root with this binding, it
 * marks everything dirty; executeBindings then only clears mDirtyFlags, since no values are bound.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class PhotoFragmentBindingImpl extends PhotoFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 11 follow the order the ids are listed here; slot 0 is the root, giving 12 in
    // all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.touchArea, 1);
    sViewsWithIds.put(R.id.dragLayout, 2);
    sViewsWithIds.put(R.id.handler, 3);
    sViewsWithIds.put(R.id.layout_album_name, 4);
    sViewsWithIds.put(R.id.closeButton, 5);
    sViewsWithIds.put(R.id.albumTitleButton, 6);
    sViewsWithIds.put(R.id.albumTitle, 7);
    sViewsWithIds.put(R.id.arrowIcon, 8);
    sViewsWithIds.put(R.id.recyclerView, 9);
    sViewsWithIds.put(R.id.albumPanel, 10);
    sViewsWithIds.put(R.id.container_album, 11);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public PhotoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 covers slot 0 and slots 1 to 11; a smaller count would leave no room for the highest
    // slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PhotoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to the base constructor's parameter order. For example albumPanel, the
    // first parameter, comes from bindings[10], and touchArea, the last, comes from bindings[1].
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[11]
        , (com.mingle.twine.gallery.ui.widget.DragablePhotoLayout) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (com.mingle.twine.gallery.ui.DispatchTouchRecyclerView) bindings[9]
        , (android.view.View) bindings[1]);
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
