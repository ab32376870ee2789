/*
 * Binds the view_sayhi_item layout, whose root SwipeHorizontalLayout holds a tv_delete text view
 * and an included view_charm_item binding. This binding forwards invalidation, pending checks,
 * lifecycle owner and execution to the included one. A whole-object change in the included binding
 * marks this binding dirty through observed local field 0.
 */
package com.mingle.twine.databinding;

import app.binding.SayHiItemBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

public class ViewSayhiItemBindingImpl extends SayHiItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are three slots: 0 for swipeLayout, 1 for tv_delete and 2 for view_charm_item, which
    // setIncludes places inside the view at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"view_charm_item"},
        new int[] {2},
        new int[] {R.layout.view_charm_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_delete, 1);
  }

  public ViewSayhiItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewSayhiItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for watching the included binding, which
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (ViewCharmItemBinding) bindings[2]
        , (com.mingle.global.widgets.swipelayout.view.SwipeHorizontalLayout) bindings[0]
        , (android.widget.TextView) bindings[1]);
    this.swipeLayout.setTag(null);
    // Registers itemContent as contained, so its rebind requests go through this binding.
    setContainedBinding(this.itemContent);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 belongs to local field 0, so full invalidation uses the next bit, 0x2.
      mDirtyFlags = 0x2L;
    }
    itemContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding still counts as pending while the included one is, even with its own flags at
    // 0.
    if (itemContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    itemContent.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only a change of the whole included object (BR._all) sets bit 0x1, and a change to a
        // single property returns false.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work in the same pass, after this binding's flags are
    // cleared.
    executeBindingsOn(itemContent);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
