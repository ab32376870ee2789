/*
 * Declares the coins screen's views, from its close button and toolbar to the coin count and title
 * texts, which a subclass passes to the constructor; it has no inflate method of its own.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Views of the coins screen that CoinsScreenBinding maps. */
public abstract class AbstractCoinsScreenBinding extends ViewDataBinding {
  public final AppCompatImageView btnClose;

  public final LinearLayout layoutCoins;

  public final FrameLayout layoutContent;

  public final Toolbar toolbar;

  public final TextView tvCoinNumber;

  public final TextView twTitle;

  /**
   * _localFieldCount goes to ViewDataBinding; the six views are stored in the order of the
   * parameters.
   */
  protected AbstractCoinsScreenBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView btnClose, LinearLayout layoutCoins, FrameLayout layoutContent, Toolbar toolbar, TextView tvCoinNumber, TextView twTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.layoutCoins = layoutCoins;
    this.layoutContent = layoutContent;
    this.toolbar = toolbar;
    this.tvCoinNumber = tvCoinNumber;
    this.twTitle = twTitle;
  }
}
