/*
 * Maps a layout with a circular avatar image, three text views and a divider under a
 * ConstraintLayout root, and hands them to the InboxPowerAccountAdItemBinding superclass. The id
 * table assigns slots 1 to 5, and mapBindings adds the root at slot 0. After the views are passed
 * on, the root is tagged and the binding invalidated; rebinds only clear the dirty flag.
 */
package com.mingle.twine.databinding;

import app.binding.InboxPowerAccountAdItemBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ViewInboxPowerAccountAdItemBindingImpl extends InboxPowerAccountAdItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // For example, messageView sits at slot 4 and reaches the superclass cast to
    // EmojiAppCompatTextView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatarView, 1);
    sViewsWithIds.put(R.id.titleView, 2);
    sViewsWithIds.put(R.id.subtitleView, 3);
    sViewsWithIds.put(R.id.messageView, 4);
    sViewsWithIds.put(R.id.divider, 5);
  }

  public ViewInboxPowerAccountAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: root index 0 plus the five table indexes 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewInboxPowerAccountAdItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the layout's element types, and their order follows the superclass
    // parameters, so reordering this list passes the wrong views.
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[4]);
    // Clears the root layout's mapping tag before setRootTag records this binding there.
    this.rootLayout.setTag(null);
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
