/*
 * Exposes the confirm button of the dialog_change_password_success layout so a dialog can attach
 * its confirm action. The short inflate supplies the default binding component and defers to the
 * long one, which has the data binding library inflate the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the one-button message dialog (dialog_change_password_success). */
public abstract class BaseDialogMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  /**
   * The button is the only view held; the component and local field count pass to the superclass
   * as given.
   */
  protected BaseDialogMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static BaseDialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseDialogMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseDialogMessageBinding>inflateInternal(inflater, R.layout.dialog_change_password_success, root, attachToRoot, component);
  }
}
