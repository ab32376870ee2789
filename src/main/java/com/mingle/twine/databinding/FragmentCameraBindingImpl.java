/*
 * Binds the camera screen layout to CameraScreenBinding using eighteen slots from mapBindings. The
 * private constructor casts every slot into the superclass constructor, including the
 * ConstraintLayout root in slot 0, instead of keeping the root in a private field. Construction
 * clears the tag on layoutContent, stores this binding on the root and marks it dirty. With no
 * variables, executeBindings just resets mDirtyFlags.
 */
package com.mingle.twine.databinding;

import app.binding.CameraScreenBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentCameraBindingImpl extends CameraScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots start at 1 because slot 0 is the root. The seventeen ids here fill slots 1 to 17, so
    // mapBindings needs 18 entries.
    sViewsWithIds.put(R.id.btnSwitchCamera, 1);
    sViewsWithIds.put(R.id.btnGallery, 2);
    sViewsWithIds.put(R.id.cameraView, 3);
    sViewsWithIds.put(R.id.layoutControls, 4);
    sViewsWithIds.put(R.id.btnCapture, 5);
    sViewsWithIds.put(R.id.guidelineStart, 6);
    sViewsWithIds.put(R.id.guidelineEnd, 7);
    sViewsWithIds.put(R.id.btnClose, 8);
    sViewsWithIds.put(R.id.layoutPreview, 9);
    sViewsWithIds.put(R.id.imgThumbnail, 10);
    sViewsWithIds.put(R.id.btnSettings, 11);
    sViewsWithIds.put(R.id.layoutBottom, 12);
    sViewsWithIds.put(R.id.layoutTop, 13);
    sViewsWithIds.put(R.id.layoutOverlay, 14);
    sViewsWithIds.put(R.id.progressBar, 15);
    sViewsWithIds.put(R.id.listFilters, 16);
    sViewsWithIds.put(R.id.tvTimer, 17);
  }

  public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is passed as the fifteenth view argument, not the first, so from that point on
    // argument position and slot number differ. For example, progressBar is slot 15 but the
    // sixteenth view argument. Every cast, including the camera view and FloatingActionButton,
    // must match the layout's real class.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (com.otaliastudios.cameraview.CameraView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (android.widget.TextView) bindings[17]);
    // layoutContent is a superclass field set by the constructor call above. Clearing its tag
    // after lookup leaves the tag free for other code.
    this.layoutContent.setTag(null);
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
    // Returns true for any id without storing anything, because this layout declares no variables.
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
      // Resetting to 0 is the whole rebind; hasPendingBindings stays false until invalidateAll
      // sets the flag again.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
