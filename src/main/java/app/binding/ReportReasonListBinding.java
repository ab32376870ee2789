/*
 * Inflates or wraps a layout whose root is itself the recycler view, so rootView and recyclerView
 * are the same object. inflate never attaches while inflating; it adds the view to parent
 * afterwards only when asked. bind just casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.HongKongSocial.R;
import com.mingle.twine.views.recyclerview.CustomEpoxyRecyclerView;

import java.util.Objects;

public final class ReportReasonListBinding {
  @NonNull
  private final CustomEpoxyRecyclerView rootView;

  @NonNull
  public final CustomEpoxyRecyclerView recyclerView;

  private ReportReasonListBinding(@NonNull CustomEpoxyRecyclerView rootView,
      @NonNull CustomEpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public CustomEpoxyRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportReasonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the inflater still takes layout params from it, even though the
    // view is attached later through addView.
    View root = inflater.inflate(R.layout.dialog_report_reason_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportReasonListBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The cast throws ClassCastException if the root is any other type of view.
    CustomEpoxyRecyclerView recyclerView = (CustomEpoxyRecyclerView) rootView;

    return new ReportReasonListBinding((CustomEpoxyRecyclerView) rootView, recyclerView);
  }
}
