/*
 * Binds a LinearLayout root containing an included app bar layout, a content FrameLayout and a
 * banner ad view, and keeps the nested adLayout binding in step with this one. Invalidation,
 * pending-binding checks, the lifecycle owner and bind passes are all forwarded to adLayout. This
 * binding's own flags track only its invalidation and changes reported for field 0.
 */
package com.mingle.twine.databinding;

import app.binding.BannerAdBinding;
import app.binding.ToolbarBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;

public class ActivityInboxBlockedUsersBindingImpl extends BannerAdBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The include sits under the root in slot 0 and takes slot 1, and its own binding is built
    // from the view_app_bar_layout resource.
    sIncludes.setIncludes(0,
        new String[] {"view_app_bar_layout"},
        new int[] {1},
        new int[] {R.layout.view_app_bar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutContent, 2);
    sViewsWithIds.put(R.id.adView, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityInboxBlockedUsersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityInboxBlockedUsersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable field slot, index 0, which is the only case onFieldChange
    // handles.
    super(bindingComponent, root, 1
        , (com.appodeal.ads.BannerView) bindings[3]
        , (ToolbarBinding) bindings[1]
        , (android.widget.FrameLayout) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers adLayout as nested in this binding, so its rebind requests are routed through this
    // one.
    setContainedBinding(this.adLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full invalidation, kept apart from bit 0x1, which onFieldChange sets when
      // field 0 reports a change.
      mDirtyFlags = 0x2L;
    }
    adLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding can be clean while adLayout still has work pending, so both are checked.
    if (adLayout.hasPendingBindings()) {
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
    adLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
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
    // Runs adLayout's pending bindings within this pass, after this binding's own flags have been
    // cleared.
    executeBindingsOn(adLayout);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
