/*
 * Data binding base for dialog_under_maintenance that holds an error text, start and end time
 * texts, and retry and cancel buttons. The constructor stores views found by the data binding
 * runtime, and the shorter inflate adds the default component before delegating.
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

/** Views of the maintenance notice. */
public abstract class DialogUnderMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  /**
   * startTimeText and endTimeText are plain TextViews, so any formatting of the maintenance window
   * is left to the caller.
   */
  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Three TextView parameters and then two Button parameters sit next to each other, so swapping
   * two of the same type compiles but binds the wrong views.
   */
  protected DialogUnderMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView errorText, TextView startTimeText, TextView endTimeText, Button retryButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public static DialogUnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUnderMaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_under_maintenance with the given component.
    return ViewDataBinding.<DialogUnderMaintenanceBinding>inflateInternal(inflater, R.layout.dialog_under_maintenance, root, attachToRoot, component);
  }
}
