/*
 * Data binding base for fragment_ad_overlay_dialog that holds the one text view showing the
 * countdown. Inflation goes through ViewDataBinding.inflateInternal, and the three-argument
 * overload fills in the default component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the overlay that counts down before an ad: its countdown text. */
public abstract class CountdownDialogBinding extends ViewDataBinding {
  /**
   * The caller writes the countdown into this view, and the binding sets no text on it.
   */
  @NonNull
  public final TextView countdownText;

  protected CountdownDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView countdownText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownText = countdownText;
  }

  @NonNull
  public static CountdownDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CountdownDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root is the parent that receives the inflated layout. When it is
    // false, root only supplies layout parameters.
    return ViewDataBinding.<CountdownDialogBinding>inflateInternal(inflater, R.layout.fragment_ad_overlay_dialog, root, attachToRoot, component);
  }
}
