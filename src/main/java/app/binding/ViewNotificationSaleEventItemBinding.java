/*
 * Binds the view_notification_sale_event_item layout: a get-now button, a rounded banner image, a
 * countdown text and a show-tomorrow text, each stored once by the protected constructor in a
 * final field. Callers create it through inflate. The three-argument form passes the default
 * binding component to the four-argument one, which delegates to ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

/** Views of the sale event banner in the notification list. */
public abstract class ViewNotificationSaleEventItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetNow;

  /**
   * An ImageView subclass from the roundedimageview library that draws its image with rounded
   * corners.
   */
  @NonNull
  public final RoundedImageView rivSaleEvent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvShowTomorrow;

  protected ViewNotificationSaleEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnGetNow, RoundedImageView rivSaleEvent, TextView tvCountDown, TextView tvShowTomorrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetNow = btnGetNow;
    this.rivSaleEvent = rivSaleEvent;
    this.tvCountDown = tvCountDown;
    this.tvShowTomorrow = tvShowTomorrow;
  }

  @NonNull
  public static ViewNotificationSaleEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewNotificationSaleEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewNotificationSaleEventItemBinding>inflateInternal(inflater, R.layout.view_notification_sale_event_item, root, attachToRoot, component);
  }
}
