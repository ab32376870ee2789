/*
 * inflate inflates the row detached, attaches it itself when asked, then looks up the three text
 * views by id. container and getRoot both return the same root LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.innovate.HongKongSocial.R;

/**
 * View binding of view_spend_rule_item, one unlock offer of the fans screen: its duration and its
 * price (the original one, and the discounted one when there is a discount).
 */
public final class SpendRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView discountedPriceText;

  private SpendRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView durationText,
      @NonNull TextView originalPriceText, @NonNull TextView discountedPriceText) {
    this.rootView = rootView;
    // An alias of the root view, not a separate child.
    this.container = rootView;
    this.durationText = durationText;
    this.originalPriceText = originalPriceText;
    this.discountedPriceText = discountedPriceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpendRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the row itself rather than the parent, while the parent
    // still supplies its layout params.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_spend_rule_item, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The three ids must exist in view_spend_rule_item for the fields to hold views.
    return new SpendRuleBinding(root, root.findViewById(R.id.durationText),
        root.findViewById(R.id.originalPriceText), root.findViewById(R.id.discountedPriceText));
  }
}
