/*
 * Holds the views of a system message row for data binding, a bubble layout with the message and
 * date texts. It can be built by inflating view_system_message_item or by binding a view already
 * inflated from it, and a concrete subclass passes the found views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of a system message row: its bubble, text and date. */
public abstract class AbstractMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView dateText;

  /**
   * _localFieldCount is passed on; the three views are kept in parameter order.
   */
  protected AbstractMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout messageLayout, TextView messageText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.dateText = dateText;
  }

  @NonNull
  public static AbstractMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning.
    return ViewDataBinding.<AbstractMessageItemBinding>inflateInternal(inflater, R.layout.view_system_message_item, root, attachToRoot, component);
  }

  /**
   * Binds an existing view instead of inflating a new one, using the default component.
   */
  public static AbstractMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AbstractMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells data binding which binding to create for the view; the result is cast to
    // this type.
    return (AbstractMessageItemBinding) bind(component, view, R.layout.view_system_message_item);
  }
}
