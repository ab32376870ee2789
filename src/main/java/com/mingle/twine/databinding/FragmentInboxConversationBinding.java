/*
 * Abstract binding type for the fragment_inbox_conversation layout. A subclass resolves the views
 * and passes them to the constructor, which stores each in a public final field, and the inflate
 * overloads create the layout and binding in one call. Alongside plain views it holds bindings of
 * included layouts and ViewStubProxy wrappers for stubs that may not be inflated yet. Its one
 * variable, isLoading, is exposed as the abstract setter setIsLoading and the getter getIsLoading
 * over mIsLoading.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.mingle.sticker.widget.StickersKeyboardLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

public abstract class FragmentInboxConversationBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Buttons and ImageViews are mixed among the btn fields: btnGenerateIcebreaker, btnSayHi,
   * btnUnblock and btnUnlock are Button and the rest are ImageView, so code that sets text must
   * use the Button ones.
   */
  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnCloseIceBreakers;

  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final Button btnGenerateIcebreaker;

  @NonNull
  public final ImageView btnReadReceipt;

  @NonNull
  public final Button btnSayHi;

  @NonNull
  public final ImageView btnScrollToBottom;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final ImageView btnSticker;

  @NonNull
  public final ImageView btnToggleIceBreakers;

  @NonNull
  public final Button btnUnblock;

  @NonNull
  public final Button btnUnlock;

  /**
   * A binding of an included layout, not a View; its views are reached through its own fields and
   * its root through getRoot. The same binding type also types layoutBottomBar and
   * layoutEncounterFooter, giving three fields of that type.
   */
  @NonNull
  public final LayoutInboxEncounterCollapsedBinding collapsedHeader;

  @NonNull
  public final ImageView imgIceBreakerArrow;

  /**
   * ViewStubProxy wraps a ViewStub. Until the stub is inflated, isInflated() is false and
   * getRoot() and getBinding() return null, so callers must check before use. stubInboxReminded
   * works the same way.
   */
  @NonNull
  public final ViewStubProxy inboxSourceStub;

  @NonNull
  public final FrameLayout inputbarHolderFrame;

  @NonNull
  public final StickersKeyboardLayout keyboardLayout;

  @NonNull
  public final LinearLayout layoutBlocked;

  @NonNull
  public final LayoutInboxEncounterCollapsedBinding layoutBottomBar;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutConversation;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LayoutInboxEncounterCollapsedBinding layoutEncounterFooter;

  /**
   * Uses LayoutInboxEncounterBinding, a different included binding type from the collapsed one
   * used by collapsedHeader, layoutBottomBar and layoutEncounterFooter.
   */
  @NonNull
  public final LayoutInboxEncounterBinding layoutEncounterHeader;

  @NonNull
  public final LinearLayout layoutIceBreaker;

  @NonNull
  public final LinearLayout layoutIceBreakerContent;

  @NonNull
  public final LinearLayout layoutIceBreakerList;

  @NonNull
  public final LinearLayout layoutIceBreakers;

  @NonNull
  public final LinearLayout layoutInputPanel;

  @NonNull
  public final LinearLayout layoutMessageLimit;

  @NonNull
  public final LinearLayout layoutNewMessages;

  @NonNull
  public final LinearLayout layoutRemindReceived;

  @NonNull
  public final LinearLayout layoutUpgrade;

  @NonNull
  public final LinearLayout layoutVerifyPhoto;

  @NonNull
  public final ProgressBar loadMoreIndicator;

  @NonNull
  public final FrameLayout photoFragment;

  /**
   * EpoxyRecyclerView is Epoxy's RecyclerView subclass, which can take Epoxy models through
   * withModels or setController instead of a hand-written adapter. rvIceBreakers and rvMessages
   * below are ordinary RecyclerViews.
   */
  @NonNull
  public final EpoxyRecyclerView promptsRecyclerView;

  @NonNull
  public final RecyclerView rvIceBreakers;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final ViewStubProxy stubInboxReminded;

  @NonNull
  public final TextView tvIceBreakerTitle;

  @NonNull
  public final TextView tvPlusPowerAccount;

  @NonNull
  public final TextView tvRemindReceived;

  @NonNull
  public final TextView tvVerifyPhotoTitle;

  /**
   * Arguments follow field declaration order. Several runs share a type (LinearLayout, ImageView,
   * TextView), so swapping two in a subclass call still compiles but binds each field to the wrong
   * view. _localFieldCount goes to ViewDataBinding to size its tracking of observed fields.
   */
  protected FragmentInboxConversationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ImageView btnAudio, ImageView btnCloseIceBreakers, ImageView btnGallery, Button btnGenerateIcebreaker, ImageView btnReadReceipt, Button btnSayHi, ImageView btnScrollToBottom, ImageView btnSend, ImageView btnSticker, ImageView btnToggleIceBreakers, Button btnUnblock, Button btnUnlock, LayoutInboxEncounterCollapsedBinding collapsedHeader, ImageView imgIceBreakerArrow, ViewStubProxy inboxSourceStub, FrameLayout inputbarHolderFrame, StickersKeyboardLayout keyboardLayout, LinearLayout layoutBlocked, LayoutInboxEncounterCollapsedBinding layoutBottomBar, LinearLayout layoutContent, FrameLayout layoutConversation, LinearLayout layoutEmpty, LayoutInboxEncounterCollapsedBinding layoutEncounterFooter, LayoutInboxEncounterBinding layoutEncounterHeader, LinearLayout layoutIceBreaker, LinearLayout layoutIceBreakerContent, LinearLayout layoutIceBreakerList, LinearLayout layoutIceBreakers, LinearLayout layoutInputPanel, LinearLayout layoutMessageLimit, LinearLayout layoutNewMessages, LinearLayout layoutRemindReceived, LinearLayout layoutUpgrade, LinearLayout layoutVerifyPhoto, ProgressBar loadMoreIndicator, FrameLayout photoFragment, EpoxyRecyclerView promptsRecyclerView, RecyclerView rvIceBreakers, RecyclerView rvMessages, ViewStubProxy stubInboxReminded, TextView tvIceBreakerTitle, TextView tvPlusPowerAccount, TextView tvRemindReceived, TextView tvVerifyPhotoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stores references only; no listener, visibility or data is set here, and the included
    // bindings are kept as passed.
    this.appBarLayout = appBarLayout;
    this.btnAudio = btnAudio;
    this.btnCloseIceBreakers = btnCloseIceBreakers;
    this.btnGallery = btnGallery;
    this.btnGenerateIcebreaker = btnGenerateIcebreaker;
    this.btnReadReceipt = btnReadReceipt;
    this.btnSayHi = btnSayHi;
    this.btnScrollToBottom = btnScrollToBottom;
    this.btnSend = btnSend;
    this.btnSticker = btnSticker;
    this.btnToggleIceBreakers = btnToggleIceBreakers;
    this.btnUnblock = btnUnblock;
    this.btnUnlock = btnUnlock;
    this.collapsedHeader = collapsedHeader;
    this.imgIceBreakerArrow = imgIceBreakerArrow;
    this.inboxSourceStub = inboxSourceStub;
    this.inputbarHolderFrame = inputbarHolderFrame;
    this.keyboardLayout = keyboardLayout;
    this.layoutBlocked = layoutBlocked;
    this.layoutBottomBar = layoutBottomBar;
    this.layoutContent = layoutContent;
    this.layoutConversation = layoutConversation;
    this.layoutEmpty = layoutEmpty;
    this.layoutEncounterFooter = layoutEncounterFooter;
    this.layoutEncounterHeader = layoutEncounterHeader;
    this.layoutIceBreaker = layoutIceBreaker;
    this.layoutIceBreakerContent = layoutIceBreakerContent;
    this.layoutIceBreakerList = layoutIceBreakerList;
    this.layoutIceBreakers = layoutIceBreakers;
    this.layoutInputPanel = layoutInputPanel;
    this.layoutMessageLimit = layoutMessageLimit;
    this.layoutNewMessages = layoutNewMessages;
    this.layoutRemindReceived = layoutRemindReceived;
    this.layoutUpgrade = layoutUpgrade;
    this.layoutVerifyPhoto = layoutVerifyPhoto;
    this.loadMoreIndicator = loadMoreIndicator;
    this.photoFragment = photoFragment;
    this.promptsRecyclerView = promptsRecyclerView;
    this.rvIceBreakers = rvIceBreakers;
    this.rvMessages = rvMessages;
    this.stubInboxReminded = stubInboxReminded;
    this.tvIceBreakerTitle = tvIceBreakerTitle;
    this.tvPlusPowerAccount = tvPlusPowerAccount;
    this.tvRemindReceived = tvRemindReceived;
    this.tvVerifyPhotoTitle = tvVerifyPhotoTitle;
  }

  /** Whether older messages are loading; the message list's scroll listener reads it. */
  protected boolean mIsLoading;

  /**
   * Implemented by a subclass; this class does not store the value itself, so getIsLoading
   * reflects it only if that implementation writes mIsLoading.
   */
  public abstract void setIsLoading(boolean isLoading);

  /**
   * Returns false until a value is stored, since a boolean field starts as false.
   */
  public boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentInboxConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInboxConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only lends its
    // layout parameters.
    return ViewDataBinding.<FragmentInboxConversationBinding>inflateInternal(inflater, R.layout.fragment_inbox_conversation, root, attachToRoot, component);
  }
}
