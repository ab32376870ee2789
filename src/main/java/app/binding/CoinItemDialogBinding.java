/*
 * Abstract binding for the view_coin_item_dialog layout. It keeps final references to an icon, a
 * root ConstraintLayout, an options row, a details row and five TextView labels. Callers get an
 * instance through inflate: the short overload supplies the default DataBindingComponent, and the
 * long one inflates the layout resource and returns it typed as this class with its view fields
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;

public abstract class CoinItemDialogBinding extends ViewDataBinding {

  public final ImageView iconImage;
  public final ConstraintLayout layoutRoot;
  public final LinearLayoutCompat layoutOptions;
  public final LinearLayout layoutDetails;
  public final TextView labelFirst;
  public final TextView labelSecond;
  public final TextView labelThird;
  public final TextView labelFourth;
  public final TextView labelFifth;
  /**
   * The five TextView arguments come one after another, so only their positions decide which label
   * field each view lands in.
   */
  protected CoinItemDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, ConstraintLayout layoutRoot, LinearLayoutCompat layoutOptions,
      LinearLayout layoutDetails, TextView labelFirst, TextView labelSecond, TextView labelThird,
      TextView labelFourth, TextView labelFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.layoutRoot = layoutRoot;
    this.layoutOptions = layoutOptions;
    this.layoutDetails = layoutDetails;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
  }

  public static CoinItemDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CoinItemDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The result is cast to CoinItemDialogBinding through the type argument, so a mismatch would
    // only surface when the value is used.
    return ViewDataBinding.<CoinItemDialogBinding>inflateInternal(inflater, R.layout.view_coin_item_dialog, root, attachToRoot, component);
  }
}
