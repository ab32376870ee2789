/*
 * Holds the close image and upgrade button of layout_upgrade_account_looking_for_countries and
 * inflates that layout through data binding. The three-argument inflate supplies the default
 * binding component and forwards to the four-argument one, which does the inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the upgrade offer: close and upgrade buttons. */
public abstract class ChoiceDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnUpgrade;

  /**
   * Stores the views it is given without looking any of them up, and passes _localFieldCount
   * unchanged to ViewDataBinding.
   */
  protected ChoiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, Button btnUpgrade) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnUpgrade = btnUpgrade;
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChoiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout resource picks what is inflated, not the class name, and the result is cast to
    // this binding type.
    return ViewDataBinding.<ChoiceDialogBinding>inflateInternal(inflater, R.layout.layout_upgrade_account_looking_for_countries, root, attachToRoot, component);
  }
}
