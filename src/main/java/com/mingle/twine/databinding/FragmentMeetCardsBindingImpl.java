/*
 * Binds the meet cards screen to MeetCardsBinding, with a CoordinatorLayout root, six plain views
 * and one ViewStub in slot 7. The stub is wrapped in a ViewStubProxy and linked to this binding.
 * executeBindings then clears the dirty bit and, once the stub has been inflated, runs its binding
 * too. Nothing is observed, so invalidateAll is the only thing that marks the binding dirty.
 */
package com.mingle.twine.databinding;

import app.binding.MeetCardsBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentMeetCardsBindingImpl extends MeetCardsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the views' order in the layout, not the order of the constructor's
    // arguments.
    sViewsWithIds.put(R.id.frame, 1);
    sViewsWithIds.put(R.id.placeholder, 2);
    sViewsWithIds.put(R.id.shimmer, 3);
    sViewsWithIds.put(R.id.cardView, 4);
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.button, 6);
    sViewsWithIds.put(R.id.owner, 7);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentMeetCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 8 covers the root plus the seven views that have ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentMeetCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base class's parameter order, so the slots appear as 6, 4, 1, 5, 3,
    // 2, 7 rather than in sequence.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
        , (com.mindorks.placeholderview.SwipePlaceHolderView) bindings[2]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7]));
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Linking the stub makes any binding created when it inflates belong to this one.
    this.owner.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit; setting it and calling requestRebind schedules a pass that reaches
      // the stub's binding.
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
    // Returns true for any id without storing the value.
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
    // getBinding stays null until the stub is inflated, so before then a pass only clears the
    // flags.
    if (owner.getBinding() != null) {
      executeBindingsOn(owner.getBinding());
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll resets the value to 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
