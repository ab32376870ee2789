/*
 * Binds a profile detail layout's view tree to the fields of CardLayoutBinding. The static block
 * maps eleven ids to slots 3 to 13, and the public constructor has mapBindings fill a 14-slot
 * array. The private constructor casts the slots to the parent's field types, keeps the root
 * ConstraintLayout and an optional ToolbarIncludeBinding, then schedules one bind pass. No
 * variables or fields are observed, so the dirty flag only tracks whether that pass is still
 * pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileDetailBindingImpl extends CardLayoutBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutProfileContent, 3);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewHover, 4);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.viewHoverBottom, 5);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.actionBar, 6);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.btnClose, 7);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutInfo, 8);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvName, 9);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvLocation, 10);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.tvLastLoginAt, 11);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.imgVerified, 12);
    sViewsWithIds.put(com.innovate.HongKongSocial.R.id.layoutLabels, 13);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  private final app.binding.ToolbarIncludeBinding includedBinding;

  public ProfileDetailBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the slot count, covering indices 0 to 13; slots 0 to 2 have no id entry.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ProfileDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order: slot 6 (actionBar) comes first, then slot 7
    // (btnClose). Slot 1, the only argument without an id entry, is passed fourth as a
    // FrameLayout.
    super(bindingComponent, root, 0,
        (android.widget.FrameLayout) bindings[6] ,
        (android.widget.ImageView) bindings[7] ,
        (android.widget.ImageView) bindings[12] ,
        (android.widget.FrameLayout) bindings[1] ,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[8] ,
        (com.google.android.flexbox.FlexboxLayout) bindings[13] ,
        (android.widget.FrameLayout) bindings[3] ,
        (android.widget.TextView) bindings[11] ,
        (android.widget.TextView) bindings[10] ,
        (android.widget.TextView) bindings[9] ,
        (android.view.View) bindings[4] ,
        (android.view.View) bindings[5] );
    // footerFrame is a field of the parent type. Its tag is cleared, as is the root's below, once
    // the views are held.
    this.footerFrame.setTag(null);
    this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    // Slot 2 becomes a ToolbarIncludeBinding only if a view was found there; otherwise the field
    // stays null.
    this.includedBinding = (bindings[2] != null) ? app.binding.ToolbarIncludeBinding.bind((View) bindings[2]) : null;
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
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns true for every id while storing nothing.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the flag without setting any view values.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
