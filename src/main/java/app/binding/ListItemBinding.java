/*
 * Abstract binding that holds final references to an icon, a title, a subtitle and a divider,
 * which the protected constructor stores for a subclass to supply.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {

  public final ImageView iconImage;
  public final TextView titleText;
  public final TextView subtitleText;
  public final View divider;
  /**
   * The divider is typed as a plain View, so any kind of view fits that slot.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
