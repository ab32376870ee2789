package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the plain layout that the app-bar screens include beside their toolbar: only its
 * root is read.
 */
public final class ToolbarIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ToolbarIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarIncludeBinding bind(@NonNull View rootView) {
    return new ToolbarIncludeBinding(rootView);
  }
}
