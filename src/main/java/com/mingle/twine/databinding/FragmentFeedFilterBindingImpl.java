/*
 * Binds a feed filter layout to BaseSearchFilterBinding. mapBindings collects the ScrollView root
 * and twelve id-matched views into a thirteen-slot array, and the constructor passes those views
 * to the base class in that class's parameter order. Like the other bindings here, it has no
 * variables or observed fields. Its only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package com.mingle.twine.databinding;

import app.binding.BaseSearchFilterBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentFeedFilterBindingImpl extends BaseSearchFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its slot in the bindings array. Slots run from 1 to 12, with 0 held for the
    // root, so adding a view needs a new slot number and a matching rise in the count passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.segmentContainer, 1);
    sViewsWithIds.put(R.id.segmentGroup, 2);
    sViewsWithIds.put(R.id.ageRangeText, 3);
    sViewsWithIds.put(R.id.ageRangeBar, 4);
    sViewsWithIds.put(R.id.distanceText, 5);
    sViewsWithIds.put(R.id.distanceBar, 6);
    sViewsWithIds.put(R.id.countryContainer, 7);
    sViewsWithIds.put(R.id.countryButton, 8);
    sViewsWithIds.put(R.id.descriptionText, 9);
    sViewsWithIds.put(R.id.visibilityGroup, 10);
    sViewsWithIds.put(R.id.visibleRadio, 11);
    sViewsWithIds.put(R.id.hiddenRadio, 12);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  public FragmentFeedFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentFeedFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass constructor, not slot order: slot 4 (ageRangeBar) comes
    // first and slot 12 (hiddenRadio) eighth. Each cast throws ClassCastException if the layout
    // puts a different view type under that id.
    super(bindingComponent, root, 0
        , (com.mingle.twine.views.customviews.AgeRangeSeekBar) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (com.mingle.twine.views.customviews.DistanceSeekBar) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RadioButton) bindings[12]
        , (android.widget.LinearLayout) bindings[1]
        , (com.mingle.twine.views.customviews.SegmentedGroup) bindings[2]
        , (android.widget.RadioGroup) bindings[10]
        , (android.widget.RadioButton) bindings[11]);
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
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
