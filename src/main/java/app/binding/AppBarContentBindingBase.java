/*
 * Holds the included toolbar's own binding next to the content frame and coordinator layout, so a
 * screen reaches toolbar views through toolbarBinding. No inflate factory is declared here, so
 * instances only arise through a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/** Views of a screen with the app bar included above a content frame, in a coordinator layout. */
public abstract class AppBarContentBindingBase extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  protected AppBarContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarBinding, FrameLayout layoutContent, CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.layoutContent = layoutContent;
    this.coordinatorLayout = coordinatorLayout;
  }
}
