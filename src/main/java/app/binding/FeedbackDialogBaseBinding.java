/*
 * Data binding base for activity_term_conditions that keeps the CoordinatorLayout, a frame for web
 * content, the toolbar and two text views. Both inflate overloads end in inflateInternal with that
 * one layout. The constructor stores the views it is handed, in argument order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the terms page: toolbar, title, version text and web content frame. */
public abstract class FeedbackDialogBaseBinding extends ViewDataBinding {
  /**
   * Kept as a typed CoordinatorLayout field, separate from the untyped root that ViewDataBinding
   * holds.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * A FrameLayout container, and the binding adds nothing to it.
   */
  @NonNull
  public final FrameLayout layoutWebContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionText;

  /**
   * twFeedbackTitle and versionText are both TextViews and come in as the last two constructor
   * arguments, so their order matters.
   */
  @NonNull
  public final TextView twFeedbackTitle;

  /**
   * Five views in field order: layout, frame, toolbar, version text, title text.
   */
  protected FeedbackDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout rootLayout, FrameLayout layoutWebContent, Toolbar toolbar, TextView versionText, TextView twFeedbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.layoutWebContent = layoutWebContent;
    this.toolbar = toolbar;
    this.versionText = versionText;
    this.twFeedbackTitle = twFeedbackTitle;
  }

  @NonNull
  public static FeedbackDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackDialogBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_term_conditions and casts the result to this binding type.
    return ViewDataBinding.<FeedbackDialogBaseBinding>inflateInternal(inflater, R.layout.activity_term_conditions, root, attachToRoot, component);
  }
}
