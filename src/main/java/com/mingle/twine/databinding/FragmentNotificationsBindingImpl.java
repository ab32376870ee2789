/*
 * Binds the notifications layout. A stub, a RecyclerView and a ProgressBar are found by ID into a
 * four-slot array and handed to the superclass. The stub is wrapped in a ViewStubProxy that is
 * linked back to this binding. Each executeBindings pass also flushes the binding of whatever the
 * stub inflated, once that exists.
 */
package com.mingle.twine.databinding;

import app.binding.FragmentNotificationsBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentNotificationsBindingImpl extends FragmentNotificationsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.saleEventStub, 1);
    sViewsWithIds.put(R.id.notificationsRv, 2);
    sViewsWithIds.put(R.id.progressView, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The ViewStub is wrapped rather than cast because inflating it replaces it with its layout,
    // and the proxy keeps hold of the result.
    super(bindingComponent, root, 0
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // This must run after super has stored saleEventStub. The proxy uses this binding as the
    // container of any binding made when the stub inflates.
    this.saleEventStub.setContainingBinding(this);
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
    // getBinding stays null until the stub has inflated a binding layout, so there is nothing to
    // flush before then.
    if (saleEventStub.getBinding() != null) {
      executeBindingsOn(saleEventStub.getBinding());
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
