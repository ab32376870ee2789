package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The text view of the text message layout that TextMessageBinding maps. */
public abstract class TextMessageBindingBase extends ViewDataBinding {
  public final TextView textMessage;

  protected TextMessageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textMessage = textMessage;
  }
}
