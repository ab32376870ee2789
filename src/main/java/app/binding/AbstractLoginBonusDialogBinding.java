/*
 * Holds the views of the daily log-in bonus dialog for data binding: title, description, icon and
 * a dismiss control. The inflate methods build it from dialog_login_bonus, and a concrete subclass
 * passes the found views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the daily log-in bonus dialog. */
public abstract class AbstractLoginBonusDialogBinding extends ViewDataBinding {
  /**
   * The dismiss control is a TextView rather than a Button.
   */
  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * The four views are kept in parameter order; _localFieldCount goes to ViewDataBinding.
   */
  protected AbstractLoginBonusDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dismissButton, TextView descriptionText, ImageView iconImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @NonNull
  public static AbstractLoginBonusDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractLoginBonusDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate.
    return ViewDataBinding.<AbstractLoginBonusDialogBinding>inflateInternal(inflater, R.layout.dialog_login_bonus, root, attachToRoot, component);
  }
}
