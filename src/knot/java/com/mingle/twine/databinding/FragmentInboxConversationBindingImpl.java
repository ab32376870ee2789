package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public class FragmentInboxConversationBindingImpl extends FragmentInboxConversationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(51);
    sIncludes.setIncludes(1,
        new String[] {"layout_inbox_encounter"},
        new int[] {2},
        new int[] {R.layout.layout_inbox_encounter});
    sIncludes.setIncludes(0,
        new String[] {"layout_inbox_encounter_collapsed"},
        new int[] {3},
        new int[] {R.layout.layout_inbox_encounter_collapsed});
    sIncludes.setIncludes(5,
        new String[] {"layout_inbox_encounter_collapsed", "layout_inbox_encounter_collapsed"},
        new int[] {41, 48},
        new int[] {R.layout.layout_inbox_encounter_collapsed, R.layout.layout_inbox_encounter_collapsed});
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
    sViewsWithIds.put(R.id.messagesContainer, 17);
    sViewsWithIds.put(R.id.rvMessages, 18);
    sViewsWithIds.put(R.id.messagesRecyclerView, 19);
    sViewsWithIds.put(R.id.recyclerView, 20);
    sViewsWithIds.put(R.id.loadMoreIndicator, 21);
    sViewsWithIds.put(R.id.layoutEmpty, 22);
    sViewsWithIds.put(R.id.btnSayHi, 23);
    sViewsWithIds.put(R.id.inboxSourceStub, 24);
    sViewsWithIds.put(R.id.btnScrollToBottom, 25);
    sViewsWithIds.put(R.id.layoutNewMessage, 26);
    sViewsWithIds.put(R.id.layoutNewMessages, 27);
    sViewsWithIds.put(R.id.promptsRecyclerView, 28);
    sViewsWithIds.put(R.id.layoutIceBreakers, 29);
    sViewsWithIds.put(R.id.tvIceBreakerTitle, 30);
    sViewsWithIds.put(R.id.btnToggleIceBreakers, 31);
    sViewsWithIds.put(R.id.btnCloseIceBreakers, 32);
    sViewsWithIds.put(R.id.rvIceBreakers, 33);
    sViewsWithIds.put(R.id.layoutIceBreaker, 34);
    sViewsWithIds.put(R.id.layoutIceBreakerContent, 35);
    sViewsWithIds.put(R.id.imgIceBreakerArrow, 36);
    sViewsWithIds.put(R.id.layoutIceBreakerList, 37);
    sViewsWithIds.put(R.id.btnGenerateIcebreaker, 38);
    sViewsWithIds.put(R.id.layoutMessageLimit, 39);
    sViewsWithIds.put(R.id.layoutDisable, 40);
    sViewsWithIds.put(R.id.layoutInputPanel, 42);
    sViewsWithIds.put(R.id.btnGallery, 43);
    sViewsWithIds.put(R.id.btnAudio, 44);
    sViewsWithIds.put(R.id.btnSticker, 45);
    sViewsWithIds.put(R.id.btnSend, 46);
    sViewsWithIds.put(R.id.btnReadReceipt, 47);
    sViewsWithIds.put(R.id.inputbar_holder_frame, 49);
    sViewsWithIds.put(R.id.photo_fragment, 50);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public FragmentInboxConversationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
  }

  private FragmentInboxConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.ImageView) bindings[44]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.ImageView) bindings[43]
        , (android.widget.Button) bindings[38]
        , (android.widget.ImageView) bindings[47]
        , (android.widget.Button) bindings[23]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[46]
        , (android.widget.ImageView) bindings[45]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[14]
        , (LayoutInboxEncounterCollapsedBinding) bindings[3]
        , (android.widget.ImageView) bindings[36]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
        , (android.widget.FrameLayout) bindings[49]
        , (com.mingle.sticker.widget.StickersKeyboardLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[6]
        , (LayoutInboxEncounterCollapsedBinding) bindings[48]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[22]
        , (LayoutInboxEncounterCollapsedBinding) bindings[41]
        , (LayoutInboxEncounterBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[34]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[42]
        , (android.widget.LinearLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ProgressBar) bindings[21]
        , (android.widget.FrameLayout) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[19]
        , (android.widget.FrameLayout) bindings[50]
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[28]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[33]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.appBarLayout.setTag(null);
    setContainedBinding(this.layoutEncounterHeader);
    setContainedBinding(this.collapsedHeader);
    this.layoutContent.setTag(null);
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
      mDirtyFlags = 0x10L;
    }
    layoutEncounterHeader.invalidateAll();
    collapsedHeader.invalidateAll();
    layoutEncounterFooter.invalidateAll();
    layoutBottomBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutEncounterHeader.setLifecycleOwner(lifecycleOwner);
    collapsedHeader.setLifecycleOwner(lifecycleOwner);
    layoutEncounterFooter.setLifecycleOwner(lifecycleOwner);
    layoutBottomBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
      mDirtyFlags = 0;
    }
    if (stubInboxReminded.getBinding() != null) {
      executeBindingsOn(stubInboxReminded.getBinding());
    }
    if (inboxSourceStub.getBinding() != null) {
      executeBindingsOn(inboxSourceStub.getBinding());
    }
    executeBindingsOn(layoutEncounterHeader);
    executeBindingsOn(collapsedHeader);
    executeBindingsOn(layoutEncounterFooter);
    executeBindingsOn(layoutBottomBar);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
