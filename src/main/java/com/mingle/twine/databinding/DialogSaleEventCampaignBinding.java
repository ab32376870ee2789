/*
 * Keeps the close image, banner image, countdown text, ok button and show-tomorrow text of the
 * sale dialog as final fields, and inflates R.layout.dialog_sale_event_campaign. The
 * three-argument inflate supplies the default component from DataBindingUtil, possibly null, and
 * defers to the four-argument one. Its inflateInternal call returns the concrete binding, whose
 * constructor passes in the five views.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the sale campaign dialog. */
public abstract class DialogSaleEventCampaignBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView textCountdown;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView showTomorrow;

  /**
   * Both image views share a type, so swapping btnClose and ivBanner in a caller would compile and
   * bind the wrong views.
   */
  protected DialogSaleEventCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, ImageView ivBanner, TextView textCountdown, Button btnOk, TextView showTomorrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.ivBanner = ivBanner;
    this.textCountdown = textCountdown;
    this.btnOk = btnOk;
    this.showTomorrow = showTomorrow;
  }

  @NonNull
  public static DialogSaleEventCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSaleEventCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSaleEventCampaignBinding>inflateInternal(inflater, R.layout.dialog_sale_event_campaign, root, attachToRoot, component);
  }
}
