/*
 * Binds the inbox source layout. mapBindings fills eight slots: the LinearLayout root in 0, the
 * included inbox encounter layout in 1, and six id-tagged views in 2 to 7. The included binding is
 * registered as contained. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each handle this binding's own state and then layoutSourceHeader. There are no
 * variables, and the single observed field slot is the one onFieldChange handles.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class LayoutInboxSourceBindingImpl extends LayoutInboxSourceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight slots, matching the count passed to mapBindings; the include is a child of the root in
    // slot 0 and is bound into slot 1 from R.layout.layout_inbox_encounter.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0,
        new String[] {"layout_inbox_encounter"},
        new int[] {1},
        new int[] {R.layout.layout_inbox_encounter});
    // Ids map to slots 2 to 7 and must match the constructor's casts; for example, ivUserAvatar in
    // slot 6 is cast to CircleImageView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.viewSourceHi, 2);
    sViewsWithIds.put(R.id.viewSourceLike, 3);
    sViewsWithIds.put(R.id.viewSourceHotPick, 4);
    sViewsWithIds.put(R.id.viewSourceMatch, 5);
    sViewsWithIds.put(R.id.ivUserAvatar, 6);
    sViewsWithIds.put(R.id.ivFeedUserMedia, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutInboxSourceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutInboxSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the slot onFieldChange handles as localFieldId 0.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
        , (LayoutInboxEncounterBinding) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[5]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes this binding the container of the header binding, so the header's rebinds go through
    // this one.
    setContainedBinding(this.layoutSourceHeader);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full invalidation, distinct from the 0x1 set by onFieldChange.
      mDirtyFlags = 0x2L;
    }
    // Invalidated together, so the header rebinds in the same pass.
    layoutSourceHeader.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending here, even when this object's own flags are
    // clear.
    if (layoutSourceHeader.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true for every variable id without storing the value.
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the header on the same lifecycle owner.
    layoutSourceHeader.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A BR._all change on field 0 sets bit 0x1 and returns true, asking for a rebind; anything
    // else returns false.
    switch (localFieldId) {
      case 0:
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
      // Cleared under the lock first, so changes arriving during the pass set bits for the next
      // pass.
      mDirtyFlags = 0;
    }
    // Flushes the header's pending bindings; this layout binds no values of its own.
    executeBindingsOn(layoutSourceHeader);
  }

  /**
   * All bits start set until the constructor's invalidateAll narrows them to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
