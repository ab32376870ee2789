/*
 * Maps the inflated inbox conversation layout onto its typed view fields and keeps four included
 * layouts in step with it. The static tables list which views and includes to pull from the view
 * tree. The constructor hands the resulting array to the base class and registers the included and
 * stub bindings as children. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings then pass each call on to those children. Dirty state is one long guarded by
 * this object's lock: it is set by invalidateAll or onFieldChange and cleared at the start of
 * executeBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentInboxConversationBindingImpl extends FragmentInboxConversationBinding {

  /**
   * Tells mapBindings which slots hold include bindings rather than plain views; the 46 slots
   * match the count given to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(46);
    // Read as: the view in slot 1 (the AppBarLayout) contains one include of
    // layout_inbox_encounter, whose binding goes into slot 2.
    sIncludes.setIncludes(1,
        new String[] {"layout_inbox_encounter"},
        new int[] {2},
        new int[] {R.layout.layout_inbox_encounter});
    sIncludes.setIncludes(0,
        new String[] {"layout_inbox_encounter_collapsed"},
        new int[] {3},
        new int[] {R.layout.layout_inbox_encounter_collapsed});
    // The LinearLayout in slot 5 contains the collapsed layout twice, so the same layout is listed
    // twice and its two bindings land in slots 36 and 43.
    sIncludes.setIncludes(5,
        new String[] {"layout_inbox_encounter_collapsed", "layout_inbox_encounter_collapsed"},
        new int[] {36, 43},
        new int[] {R.layout.layout_inbox_encounter_collapsed, R.layout.layout_inbox_encounter_collapsed});
    // Maps a view id to its slot in the bindings array for views found by id. Slots 0, 1, 2, 3, 5,
    // 36 and 43 are absent because they are the root, tagged containers or include bindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.keyboardLayout, 4);
    sViewsWithIds.put(R.id.layoutBlocked, 6);
    sViewsWithIds.put(R.id.btnUnblock, 7);
    sViewsWithIds.put(R.id.layoutVerifyPhoto, 8);
    sViewsWithIds.put(R.id.tvVerifyPhotoTitle, 9);
    sViewsWithIds.put(R.id.layoutRemindReceived, 10);
    sViewsWithIds.put(R.id.tvRemindReceived, 11);
    sViewsWithIds.put(R.id.layoutUpgrade, 12);
    sViewsWithIds.put(R.id.tvPlusPowerAccount, 13);
    sViewsWithIds.put(R.id.btnUnlock, 14);
    sViewsWithIds.put(R.id.stubInboxReminded, 15);
    sViewsWithIds.put(R.id.layoutConversation, 16);
    sViewsWithIds.put(R.id.rvMessages, 17);
    sViewsWithIds.put(R.id.loadMoreIndicator, 18);
    sViewsWithIds.put(R.id.layoutEmpty, 19);
    sViewsWithIds.put(R.id.btnSayHi, 20);
    sViewsWithIds.put(R.id.inboxSourceStub, 21);
    sViewsWithIds.put(R.id.btnScrollToBottom, 22);
    sViewsWithIds.put(R.id.layoutNewMessages, 23);
    sViewsWithIds.put(R.id.promptsRecyclerView, 24);
    sViewsWithIds.put(R.id.layoutIceBreakers, 25);
    sViewsWithIds.put(R.id.tvIceBreakerTitle, 26);
    sViewsWithIds.put(R.id.btnToggleIceBreakers, 27);
    sViewsWithIds.put(R.id.btnCloseIceBreakers, 28);
    sViewsWithIds.put(R.id.rvIceBreakers, 29);
    sViewsWithIds.put(R.id.layoutIceBreaker, 30);
    sViewsWithIds.put(R.id.layoutIceBreakerContent, 31);
    sViewsWithIds.put(R.id.imgIceBreakerArrow, 32);
    sViewsWithIds.put(R.id.layoutIceBreakerList, 33);
    sViewsWithIds.put(R.id.btnGenerateIcebreaker, 34);
    sViewsWithIds.put(R.id.layoutMessageLimit, 35);
    sViewsWithIds.put(R.id.layoutInputPanel, 37);
    sViewsWithIds.put(R.id.btnGallery, 38);
    sViewsWithIds.put(R.id.btnAudio, 39);
    sViewsWithIds.put(R.id.btnSticker, 40);
    sViewsWithIds.put(R.id.btnSend, 41);
    sViewsWithIds.put(R.id.btnReadReceipt, 42);
    sViewsWithIds.put(R.id.inputbar_holder_frame, 44);
    sViewsWithIds.put(R.id.photo_fragment, 45);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentInboxConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Walks the view tree once and fills 46 slots (0 to 45) from the two tables; the private
    // constructor then casts each slot to its field type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
  }

  private FragmentInboxConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 4 is the number of local fields, matching cases 0 to 3 in onFieldChange and dirty bits
    // 0x1 to 0x8. Slots 21 and 15 hold ViewStubs, so they are wrapped in ViewStubProxy to allow
    // inflating them later.
    super(bindingComponent, root, 4
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.ImageView) bindings[39]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[38]
        , (android.widget.Button) bindings[34]
        , (android.widget.ImageView) bindings[42]
        , (android.widget.Button) bindings[20]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[41]
        , (android.widget.ImageView) bindings[40]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[14]
        , (LayoutInboxEncounterCollapsedBinding) bindings[3]
        , (android.widget.ImageView) bindings[32]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[21])
        , (android.widget.FrameLayout) bindings[44]
        , (com.mingle.sticker.widget.StickersKeyboardLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (LayoutInboxEncounterCollapsedBinding) bindings[43]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[19]
        , (LayoutInboxEncounterCollapsedBinding) bindings[36]
        , (LayoutInboxEncounterBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.LinearLayout) bindings[31]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[18]
        , (android.widget.FrameLayout) bindings[45]
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[29]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // The root and the containers in slots 1 and 5 were located through their tags, which are
    // cleared here once they are mapped.
    this.mboundView0.setTag(null);
    this.appBarLayout.setTag(null);
    // Links each include binding to this parent so that rebinding and lifecycle changes can reach
    // it.
    setContainedBinding(this.layoutEncounterHeader);
    setContainedBinding(this.collapsedHeader);
    this.layoutContent.setTag(null);
    // Links both stubs to this binding so that a binding created when a stub inflates belongs to
    // this one.
    this.stubInboxReminded.setContainingBinding(this);
    this.inboxSourceStub.setContainingBinding(this);
    setContainedBinding(this.layoutEncounterFooter);
    setContainedBinding(this.layoutBottomBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the bit just above the four local-field bits and marks a full rebind; it replaces
      // rather than ORs any earlier flags.
      mDirtyFlags = 0x10L;
    }
    // Each of the four include bindings is invalidated as well, so the whole tree is rebound on
    // the next frame.
    layoutEncounterHeader.invalidateAll();
    collapsedHeader.invalidateAll();
    layoutEncounterFooter.invalidateAll();
    layoutBottomBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true if this binding or any of the four includes has work pending. The stub bindings
    // are not checked here.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (layoutEncounterHeader.hasPendingBindings()) {
      return true;
    }
    if (collapsedHeader.hasPendingBindings()) {
      return true;
    }
    if (layoutEncounterFooter.hasPendingBindings()) {
      return true;
    }
    if (layoutBottomBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setIsLoading(boolean isLoading) {
    this.mIsLoading = isLoading;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // Passes the owner on to each include so that their observers follow the same lifecycle as
    // this binding.
    super.setLifecycleOwner(lifecycleOwner);
    layoutEncounterHeader.setLifecycleOwner(lifecycleOwner);
    collapsedHeader.setLifecycleOwner(lifecycleOwner);
    layoutEncounterFooter.setLifecycleOwner(lifecycleOwner);
    layoutBottomBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id from 0 to 3 sets its own bit; for example, id 2 with BR._all ORs in 0x4.
    // A change to one named property, or an id outside 0 to 3, returns false and sets nothing.
    switch (localFieldId) {
      case 0:
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 2:
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      case 3:
        if (fieldId == com.mingle.twine.BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x8L;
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
      // The flags are cleared before any child runs, so a change that arrives during the pass
      // marks the binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    // getBinding stays null until the stub has been inflated, so an uninflated stub is skipped.
    if (stubInboxReminded.getBinding() != null) {
      executeBindingsOn(stubInboxReminded.getBinding());
    }
    if (inboxSourceStub.getBinding() != null) {
      executeBindingsOn(inboxSourceStub.getBinding());
    }
    // These four always run, because include bindings exist from the moment of inflation.
    executeBindingsOn(layoutEncounterHeader);
    executeBindingsOn(collapsedHeader);
    executeBindingsOn(layoutEncounterFooter);
    executeBindingsOn(layoutBottomBar);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to the single
   * full-rebind bit 0x10.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
