/*
 * Abstract binding for the view_sale_event_campaign_feature_item layout that holds a single title
 * TextView. Callers attach it to a view that is already inflated through bind, and the
 * one-argument bind supplies the default DataBindingComponent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class SaleEventCampaignFeatureItemBinding extends ViewDataBinding {

  public final TextView titleText;
  protected SaleEventCampaignFeatureItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * Takes a view that is already inflated; nothing is inflated here.
   */
  public static SaleEventCampaignFeatureItemBinding bind(View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static SaleEventCampaignFeatureItemBinding bind(View root,
      Object component) {
    // Binds the root against R.layout.view_sale_event_campaign_feature_item and casts the result
    // to this class.
    return (SaleEventCampaignFeatureItemBinding)bind(component, root, R.layout.view_sale_event_campaign_feature_item);
  }
}
