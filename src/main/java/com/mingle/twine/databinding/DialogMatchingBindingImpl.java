/*
 * Binds the matching dialog layout to the LottieAvatarBinding fields: a root ConstraintLayout
 * holding a LottieAnimationView and two CircleImageView avatars. The public constructor has
 * mapBindings walk the inflated tree into a four-slot array using sViewsWithIds. The private
 * constructor then casts those slots into the superclass. The layout has no variables or observed
 * fields, so mDirtyFlags is the only state: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.mingle.twine.databinding;

import app.binding.LottieAvatarBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class DialogMatchingBindingImpl extends LottieAvatarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the bindings array, and slot 0 is the root, so three ids plus the
    // root give the size 4 passed to mapBindings.
    sViewsWithIds.put(R.id.lottieMatching, 1);
    sViewsWithIds.put(R.id.ivAvatar, 2);
    sViewsWithIds.put(R.id.ivAvatarSecond, 3);
  }

  public DialogMatchingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogMatchingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
    // The inherited layout view carried a layout tag that mapBindings used to find the root; the
    // tag is cleared once mapping is done.
    this.layout.setTag(null);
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
