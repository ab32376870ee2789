/*
 * Gives typed access to the eight views of the free chat confirm dialog and inflates its layout
 * through the data binding library. The concrete binding returned by inflateInternal supplies the
 * views, and the constructor stores them without further work.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the dialog that offers a chat through an ad or the power account. */
public abstract class DialogFreeChatConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvChatByPaTitle;

  /**
   * The group for a direct chat through the power account, which holds btnGetPowerAccount.
   */
  @NonNull
  public final LinearLayout layoutDirectChat;

  @NonNull
  public final Button btnGetPowerAccount;

  /**
   * The group for a direct chat after watching an ad, which holds btnWatchAds.
   */
  @NonNull
  public final LinearLayout layoutDirectChatByAd;

  @NonNull
  public final Button btnWatchAds;

  /**
   * The group shown when no direct chat is offered, which holds btnCancel.
   */
  @NonNull
  public final LinearLayout groupNoDirectChat;

  @NonNull
  public final Button btnCancel;

  /**
   * The eight views arrive in the order the subclass reads them from slots 1 to 8, from btnClose
   * through btnCancel.
   */
  protected DialogFreeChatConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, TextView tvChatByPaTitle, LinearLayout layoutDirectChat, Button btnGetPowerAccount, LinearLayout layoutDirectChatByAd, Button btnWatchAds, LinearLayout groupNoDirectChat, Button btnCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.tvChatByPaTitle = tvChatByPaTitle;
    this.layoutDirectChat = layoutDirectChat;
    this.btnGetPowerAccount = btnGetPowerAccount;
    this.layoutDirectChatByAd = layoutDirectChatByAd;
    this.btnWatchAds = btnWatchAds;
    this.groupNoDirectChat = groupNoDirectChat;
    this.btnCancel = btnCancel;
  }

  @NonNull
  public static DialogFreeChatConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFreeChatConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<DialogFreeChatConfirmBinding>inflateInternal(inflater, R.layout.dialog_free_chat_confirm, root, attachToRoot, component);
  }
}
