/*
 * Holds the close button of the dialog_random_offer_discount_expired layout and creates the
 * binding by inflating that layout. The three-argument inflate forwards to the four-argument one
 * with DataBindingUtil's default component. That overload calls inflateInternal with the layout id
 * and returns the typed binding.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the offer-expired dialog: its close button. */
public abstract class DialogRandomOfferDiscountExpiredBinding extends ViewDataBinding {
  /**
   * Here btnClose is a Button, while DialogQuestionSelectBinding and
   * DialogQuestionAndAnswerBinding declare a field of the same name as an ImageView.
   */
  @NonNull
  public final Button btnClose;

  protected DialogRandomOfferDiscountExpiredBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
  }

  @NonNull
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRandomOfferDiscountExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRandomOfferDiscountExpiredBinding>inflateInternal(inflater, R.layout.dialog_random_offer_discount_expired, root, attachToRoot, component);
  }
}
