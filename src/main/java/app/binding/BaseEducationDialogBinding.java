/*
 * Gives typed access to the icon, message, text input and the negative and positive buttons of the
 * dialog_require_education layout, letting a dialog read the entered text and react to either
 * button. The short inflate adds the default binding component and defers to the long one, where
 * the data binding library inflates the layout and creates the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the dialog that asks for the education. */
public abstract class BaseEducationDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * All five views are stored in final fields once the superclass has the component and local
   * field count.
   */
  protected BaseEducationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView message, EditText input, Button negativeButton, Button positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.message = message;
    this.input = input;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @NonNull
  public static BaseEducationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseEducationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseEducationDialogBinding>inflateInternal(inflater, R.layout.dialog_require_education, root, attachToRoot, component);
  }
}
