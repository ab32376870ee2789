/*
 * View binding for the report-reason dialog layout: it holds the layout's root and nine child
 * views as final fields and carries no data-binding state. inflate creates the layout and passes
 * its root to bind. bind looks up each required child by id under that root and builds the holder,
 * or throws if any child is absent. getRoot returns the constraint-layout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.HongKongSocial.R;

public final class ReportReasonDialogBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that bind received.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageButton btnBack;

  public final AppCompatButton btnCancel;

  public final AppCompatButton btnSubmit;

  public final LinearLayout buttonContainer;

  public final View buttonDivider;

  public final ProgressBar progressBar;

  public final TextView tvNotify;

  public final TextView tvTitle;

  public final ViewPager2 vpContent;

  private ReportReasonDialogBinding(ConstraintLayout rootView,
      AppCompatImageButton btnBack, AppCompatButton btnCancel,
      AppCompatButton btnSubmit, LinearLayout buttonContainer,
      View buttonDivider, ProgressBar progressBar, TextView tvNotify,
      TextView tvTitle, ViewPager2 vpContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.buttonContainer = buttonContainer;
    this.buttonDivider = buttonDivider;
    this.progressBar = progressBar;
    this.tvNotify = tvNotify;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReportReasonDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent. When attachToParent is true the root is added afterward, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportReasonDialogBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup assigns id first, so at a break id still holds the failing view's id. The checks
    // run from btnBack first to vpContent last, and the block returns only when all nine succeed.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageButton btnBack = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvNotify;
      TextView tvNotify = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 vpContent = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other view type raises
      // ClassCastException even when all children are found.
      return new ReportReasonDialogBinding((ConstraintLayout) rootView, btnBack, btnCancel,
          btnSubmit, buttonContainer, buttonDivider, progressBar, tvNotify, tvTitle, vpContent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
