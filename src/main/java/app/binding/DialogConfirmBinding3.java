package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** Views of the title, message, cancel and OK dialog that MessageDialogBinding maps. */
public abstract class DialogConfirmBinding3 extends ViewDataBinding {
  public final Button btnCancel;

  public final Button btnOk;

  public final TextView tvMessage;

  public final TextView tvTitle;

  protected DialogConfirmBinding3(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnOk, TextView tvMessage, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }
}
