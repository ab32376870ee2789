/*
 * Plain view binding for dialog_multi_say_hi that inflates the layout and keeps its root and the
 * button found by R.id.btn_ok. getRoot hands that root to whatever displays the dialog.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;

/** View binding of dialog_multi_say_hi (the multi say-hi notice) for CloseableDialogFragment: its button closes it. */
public final class CloseableDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button closeButton;

  private CloseableDialogBinding(@NonNull View rootView, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloseableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root and not the
    // parent, then attaches it by hand below.
    View root = inflater.inflate(R.layout.dialog_multi_say_hi, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    // The button is looked up once here, and later callers read the stored field.
    return new CloseableDialogBinding(root, root.findViewById(R.id.btn_ok));
  }
}
