/*
 * Holds typed references to the sale campaign card's views, so callers can fill the countdown,
 * populate the feature list and attach click handlers without lookups. The protected constructor
 * stores the eight views the subclass maps, in a fixed order, into public final fields. The two
 * inflate overloads end in inflateInternal with layout_sale_event_campaign_card.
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
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** Views of the sale campaign card in the meet deck. */
public abstract class LayoutSaleEventCampaignCardBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView rivSaleEvent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvAllAwesomeFeatures;

  /**
   * This is a RecyclerView, so it shows no items until a layout manager and an adapter are
   * attached.
   */
  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final Button btnGetNow;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final ImageView btnClose;

  /**
   * Parameter order must match the casts in the subclass: the rounded image, two TextViews, the
   * RecyclerView, a Button, a TextView, then two ImageViews.
   */
  protected LayoutSaleEventCampaignCardBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundedImageView rivSaleEvent, TextView tvCountDown, TextView tvAllAwesomeFeatures, RecyclerView rvFeatures, Button btnGetNow, TextView tvLater, ImageView btnLike, ImageView btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivSaleEvent = rivSaleEvent;
    this.tvCountDown = tvCountDown;
    this.tvAllAwesomeFeatures = tvAllAwesomeFeatures;
    this.rvFeatures = rvFeatures;
    this.btnGetNow = btnGetNow;
    this.tvLater = tvLater;
    this.btnLike = btnLike;
    this.btnClose = btnClose;
  }

  @NonNull
  public static LayoutSaleEventCampaignCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSaleEventCampaignCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSaleEventCampaignCardBinding>inflateInternal(inflater, R.layout.layout_sale_event_campaign_card, root, attachToRoot, component);
  }
}
