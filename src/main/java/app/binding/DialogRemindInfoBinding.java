/*
 * Data binding base for dialog_remind_info that exposes its title, the remind check box, its
 * separate label text and the OK button. The views arrive already found through the constructor,
 * and both inflate overloads resolve to inflateInternal with the same layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the remind-me dialog. */
public abstract class DialogRemindInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * The checked state lives in the view itself, and the binding keeps no copy of it.
   */
  @NonNull
  public final CheckBox remindCheckBox;

  @NonNull
  public final TextView remindLabel;

  @NonNull
  public final Button okButton;

  /**
   * Argument order must match the field order: title, check box, label, then button.
   */
  protected DialogRemindInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, CheckBox remindCheckBox, TextView remindLabel, Button okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.remindCheckBox = remindCheckBox;
    this.remindLabel = remindLabel;
    this.okButton = okButton;
  }

  @NonNull
  public static DialogRemindInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRemindInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_remind_info and casts the result to this binding type.
    return ViewDataBinding.<DialogRemindInfoBinding>inflateInternal(inflater, R.layout.dialog_remind_info, root, attachToRoot, component);
  }
}
