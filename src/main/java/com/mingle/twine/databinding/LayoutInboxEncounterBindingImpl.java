/*
 * Binds the inbox encounter layout. Its LinearLayout root fills slot 0 and is exposed as
 * layoutContainer, and seven id-tagged views fill slots 1 to 7. There are no includes, variables
 * or observed fields, so binding comes down to setting and clearing the dirty flags.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LayoutInboxEncounterBindingImpl extends LayoutInboxEncounterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers here must match the casts in the private constructor; for example, btnLike is
    // put at 7 and read back from bindings[7].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtEncounterTitle, 1);
    sViewsWithIds.put(R.id.imgHeart, 2);
    sViewsWithIds.put(R.id.txtTitle, 3);
    sViewsWithIds.put(R.id.txtSubtitle, 4);
    sViewsWithIds.put(R.id.txtStatus, 5);
    sViewsWithIds.put(R.id.tvFindOut, 6);
    sViewsWithIds.put(R.id.btnLike, 7);
  }

  public LayoutInboxEncounterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutInboxEncounterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]);
    // The root doubles as layoutContainer, so its layout tag is cleared through that field instead
    // of through a separate root field.
    this.layoutContainer.setTag(null);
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
    // Returns true for every variable id without storing the value.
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
   * Every bit stays set until the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
