/*
 * Binds the charm item layout by locating its nine id'd child views and passing them to the
 * ViewCharmItemBinding constructor, while keeping the root LinearLayout privately. The layout has
 * no variables or expressions, so the dirty-flag cycle runs only once. The constructor's
 * invalidateAll marks bit 0x1 and requests a rebind, and executeBindings then just clears the
 * flags. hasPendingBindings reports whether that clear has happened yet.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ViewCharmItemBindingImpl extends ViewCharmItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each child view id to its slot in the array that mapBindings fills; slot 0 is reserved
    // for the root, so these slots run from 1 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivAvatar, 1);
    sViewsWithIds.put(R.id.tvName, 2);
    sViewsWithIds.put(R.id.ivVerified, 3);
    sViewsWithIds.put(R.id.tvMessage, 4);
    sViewsWithIds.put(R.id.tvTime, 5);
    sViewsWithIds.put(R.id.coinContainer, 6);
    sViewsWithIds.put(R.id.ivCoin, 7);
    sViewsWithIds.put(R.id.tvCoin, 8);
    sViewsWithIds.put(R.id.newIndicator, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewCharmItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 10 is the root plus the nine ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewCharmItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The views are passed in the superclass parameter order, which differs from the slot order:
    // coinContainer from slot 6 comes first and ivAvatar from slot 1 second.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
