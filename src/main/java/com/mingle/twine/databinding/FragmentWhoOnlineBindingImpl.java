/*
 * Concrete binding for a layout that includes view_feed_header and also holds an ImageView, a
 * SwipeRefreshLayout, a ViewStub and a LinearLayout, all passed to BaseFeedBinding. The header's
 * binding is built during mapBindings and registered as a child. Invalidation, pending-bindings
 * checks, the lifecycle owner and executeBindings are all passed on to the header. The stub's
 * binding is rebound only once the stub has inflated.
 */
package com.mingle.twine.databinding;

import app.binding.BaseFeedBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentWhoOnlineBindingImpl extends BaseFeedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Uses 6 slots. Slot 0's LinearLayout includes view_feed_header, whose binding fills slot 1,
    // and the mapped ids take slots 2 to 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"view_feed_header"},
        new int[] {1},
        new int[] {R.layout.view_feed_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.filterButton, 2);
    sViewsWithIds.put(R.id.swipeRefresh, 3);
    sViewsWithIds.put(R.id.feedStub, 4);
    sViewsWithIds.put(R.id.emptyView, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentWhoOnlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentWhoOnlineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A localFieldCount of 1 lets one observed object be tracked as field 0, the id that
    // onFieldChange handles. Slots are passed in the superclass's parameter order, not in index
    // order.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[5]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
        , (android.widget.ImageView) bindings[2]
        , (ViewFeedHeaderBinding) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the header as a child binding, then gives feedStub this binding as its container
    // for when it inflates.
    setContainedBinding(this.header);
    this.feedStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 0x2 on invalidation, which is separate from bit 0x1 set in onFieldChange.
      mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header also counts, even when this binding's own flags are clear.
    if (header.hasPendingBindings()) {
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
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Only an all-fields notification (BR._all) on field 0 marks this binding dirty. Any other
        // field id returns false.
        if (fieldId == com.mingle.twine.BR._all) {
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
    // getBinding is null until the stub inflates, so the stub's binding is rebound only once it
    // exists.
    if (feedStub.getBinding() != null) {
      executeBindingsOn(feedStub.getBinding());
    }
    executeBindingsOn(header);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
