/*
 * Plain view binding for fragment_report_free_text, whose FrameLayout root holds one EditText.
 * inflate builds the view and passes it to bind, which casts the root and finds the field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.HongKongSocial.R;

/** View binding of fragment_report_free_text (the report dialog's free-text page). */
public final class FreeTextBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etFreeText;

  private FreeTextBinding(@NonNull FrameLayout rootView, @NonNull EditText etFreeText) {
    this.rootView = rootView;
    this.etFreeText = etFreeText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added only when attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_report_free_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can also be used on its own for a view inflated elsewhere from this layout.
    return bind(root);
  }

  @NonNull
  public static FreeTextBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws, and a missing etFreeText id leaves the
    // field null.
    return new FreeTextBinding((FrameLayout) rootView, rootView.findViewById(R.id.etFreeText));
  }
}
