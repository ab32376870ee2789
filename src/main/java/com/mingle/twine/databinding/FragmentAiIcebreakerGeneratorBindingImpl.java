/*
 * Creates FragmentAiIcebreakerGeneratorBinding for an inflated layout. mapBindings fills a
 * fourteen-slot array: slot 0 holds the LinearLayout root and slots 1 to 13 hold the views listed
 * in sViewsWithIds. The private constructor casts those views and hands them to the superclass.
 * Construction then tags the root, sets mDirtyFlags to 1 and requests a rebind. The later
 * executeBindings pass only zeroes the flags because the layout has no expressions.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentAiIcebreakerGeneratorBindingImpl extends FragmentAiIcebreakerGeneratorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id's slot is its position among the superclass constructor's view parameters;
    // progressBar at 9, for instance, reaches the ninth one.
    sViewsWithIds.put(R.id.icIcebreakerClose, 1);
    sViewsWithIds.put(R.id.mentionText, 2);
    sViewsWithIds.put(R.id.iconAdd, 3);
    sViewsWithIds.put(R.id.iconClear, 4);
    sViewsWithIds.put(R.id.tv5, 5);
    sViewsWithIds.put(R.id.recyclerViewGroupLabel, 6);
    sViewsWithIds.put(R.id.btnGenerate, 7);
    sViewsWithIds.put(R.id.framePlaceHolder, 8);
    sViewsWithIds.put(R.id.progressBar, 9);
    sViewsWithIds.put(R.id.recyclerViewSuggestion, 10);
    sViewsWithIds.put(R.id.btnSelect, 11);
    sViewsWithIds.put(R.id.layoutError, 12);
    sViewsWithIds.put(R.id.btnTryAgain, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentAiIcebreakerGeneratorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root takes slot 0, so thirteen ids need 14 slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentAiIcebreakerGeneratorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.Button) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.Button) bindings[13]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag after lookup frees it for app code. setRootTag then records this
    // binding on the root so it can be looked up from the view.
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
    // Returns true from the constructor's invalidateAll until executeBindings has run and reset
    // the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every id as set even though nothing is stored, since the layout has no variables to
    // receive it.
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
