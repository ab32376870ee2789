package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** dialog_confirm's binding base in MessageDialogBinding's argument order: OK confirms, cancel cancels. */
public abstract class DialogConfirmBinding3 extends ConfirmDialogBinding {
  protected DialogConfirmBinding3(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnOk, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount, btnOk, btnCancel, tvTitle, tvMessage);
  }
}
