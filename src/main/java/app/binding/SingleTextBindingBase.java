/*
 * Binds view_ai_suggestion_item, a layout whose only exposed view is one TextView. The
 * three-argument inflate forwards with DataBindingUtil's default component, and the four-argument
 * one asks the data binding library to inflate the layout and return its binding.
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

/** Views of a one-line text item. */
public abstract class SingleTextBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected SingleTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static SingleTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleTextBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this class on return, so the layout must resolve to a binding that
    // extends it or the call throws ClassCastException.
    return ViewDataBinding.<SingleTextBindingBase>inflateInternal(inflater, R.layout.view_ai_suggestion_item, root, attachToRoot, component);
  }
}
