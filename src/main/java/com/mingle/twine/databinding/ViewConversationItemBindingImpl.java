/*
 * Binds the conversation row layout: mapBindings locates the SwipeHorizontalLayout root and seven
 * id'd children, and the constructor passes them to ViewConversationItemBinding's fields. The
 * layout has no variables, so after the constructor's invalidateAll the only binding step is
 * executeBindings clearing the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class ViewConversationItemBindingImpl extends ViewConversationItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The resource ids differ from the field names they end up in, and the slot number is the only
    // link between them: tv_delete in slot 1 becomes btnMenu, and imgVerified in slot 7 becomes
    // ivBadge.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_delete, 1);
    sViewsWithIds.put(R.id.swipeLayoutContent, 2);
    sViewsWithIds.put(R.id.avatarView, 3);
    sViewsWithIds.put(R.id.tv_friend_user_name, 4);
    sViewsWithIds.put(R.id.tv_message, 5);
    sViewsWithIds.put(R.id.tv_time_description, 6);
    sViewsWithIds.put(R.id.imgVerified, 7);
  }

  public ViewConversationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ViewConversationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root itself, which becomes swipeLayout; the remaining slots are passed in
    // ascending order.
    super(bindingComponent, root, 0
        , (com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]);
    this.swipeLayout.setTag(null);
    // Registers this binding on the root so that a later lookup of the root's binding finds this
    // instance.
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
