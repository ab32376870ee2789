/*
 * Binds the encounter fragment layout. mapBindings maps it once into ten slots: a FrameLayout root
 * in slot 0, an included public-profile-required layout in slot 1, and eight id-tagged views in
 * slots 2 to 9, all of which are handed to the base class. Rebind state lives in the mDirtyFlags
 * bit mask and is guarded by this object's lock. Invalidation, pending checks, the lifecycle owner
 * and binding execution each act on this binding and then on the included layoutPrivateProfile
 * binding. A view model can be set, but executeBindings binds no values from it and only flushes
 * the included binding.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.BR;
import com.mingle.twine.viewmodels.EncounterViewModel;

public class LayoutEncounterFragmentBindingImpl extends LayoutEncounterFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots match the count passed to mapBindings; the include is declared inside the root
    // view in slot 0 and lands in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0,
        new String[] {"layout_public_profile_required"},
        new int[] {1},
        new int[] {R.layout.layout_public_profile_required});
    // Maps each view resource id to its slot in the bindings array; the private constructor casts
    // those same slots, so the indexes here and there must agree.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollEncounter, 2);
    sViewsWithIds.put(R.id.ivEncounterGuide, 3);
    sViewsWithIds.put(R.id.swZodiac, 4);
    sViewsWithIds.put(R.id.swPersonality, 5);
    sViewsWithIds.put(R.id.btnEncounterZodiac, 6);
    sViewsWithIds.put(R.id.btnEncounterPersonality, 7);
    sViewsWithIds.put(R.id.btnEncounterEnableAll, 8);
    sViewsWithIds.put(R.id.layoutEncounterPlaceholder, 9);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public LayoutEncounterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the ten-slot array filled per sIncludes
    // and sViewsWithIds, which the private constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LayoutEncounterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, giving the single observed slot that onFieldChange handles
    // as localFieldId 0; the casts follow the base constructor's parameter order, not slot order.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[8]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[9]
        , (LayoutPublicProfileRequiredBinding) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.appcompat.widget.SwitchCompat) bindings[5]
        , (androidx.appcompat.widget.SwitchCompat) bindings[4]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of the included one, so the included layout's rebinds are
    // driven from here.
    setContainedBinding(this.layoutPrivateProfile);
    setRootTag(root);
    // Runs after the field initializer has set every bit of mDirtyFlags, narrowing them to the
    // invalidate bit and scheduling the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 marks a full invalidation and is separate from bit 0x1, which onFieldChange sets.
      mDirtyFlags = 0x4L;
    }
    // The included layout is invalidated alongside, so both rebind in the same pass.
    layoutPrivateProfile.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here, even when this object's own
    // flags are clear.
    if (layoutPrivateProfile.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((EncounterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EncounterViewModel viewModel) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mViewModel = viewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the included layout observes the same lifecycle.
    layoutPrivateProfile.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists; a BR._all change on it sets bit 0x1 and returns true, so the
    // caller schedules a rebind, while any other field id returns false and changes nothing.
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
      // Flags are cleared under the lock before the work runs, so a change arriving during the
      // pass sets fresh bits for the next pass.
      mDirtyFlags = 0;
    }
    // Flushes the included layout's pending bindings; this layout binds no values of its own.
    executeBindingsOn(layoutPrivateProfile);
  }

  /**
   * Starts with every bit set, so the binding reads as pending until the constructor's
   * invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
