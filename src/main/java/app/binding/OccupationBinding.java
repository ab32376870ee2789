/*
 * View binding whose private constructor resolves five child views by id from the inflated root,
 * so each field is set once. Inflate is the only way to obtain an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;

/** View binding of the occupation prompt: the one-field prompt layout it shares with the education dialog. */
public final class OccupationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  private OccupationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The icon field is looked up under the imgClose id; the field and id names differ, so a
    // search by one name does not find the other.
    this.icon = rootView.findViewById(R.id.imgClose);
    this.message = rootView.findViewById(R.id.tvMessage);
    this.input = rootView.findViewById(R.id.etInput);
    this.negativeButton = rootView.findViewById(R.id.btnNegative);
    this.positiveButton = rootView.findViewById(R.id.btnPositive);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OccupationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attach stays false so the inflater returns the
    // inflated view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_require_education, parent, false);
    // With attachToParent true the parent must be non-null, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return new OccupationBinding(root);
  }
}
