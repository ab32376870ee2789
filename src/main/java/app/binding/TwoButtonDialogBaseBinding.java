/*
 * Binds dialog_simple: a title text with a cancel button and an ok button. Nothing here sets
 * listeners, so callers attach them after inflating. The three-argument inflate passes
 * DataBindingUtil's default component on to the four-argument one, which inflates the layout
 * through the data binding library.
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

/** Views of a simple dialog: a title and two buttons. */
public abstract class TwoButtonDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * btnCancel and btnOk share a type and sit side by side, so a swapped pair compiles but reverses
   * the roles of the two buttons.
   */
  protected TwoButtonDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnOk, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TwoButtonDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TwoButtonDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TwoButtonDialogBaseBinding>inflateInternal(inflater, R.layout.dialog_simple, root, attachToRoot, component);
  }
}
