/*
 * Gives typed, final access to the six views of an app bar layout: an app bar, a button, an image,
 * a frame, a coordinator and a toolbar. Subclasses pass in views they have already mapped through
 * the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final Button button;

  public final ImageView image;

  public final FrameLayout frame;

  public final CoordinatorLayout coordinator;

  public final Toolbar toolbar;

  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button button, ImageView image, FrameLayout frame,
      CoordinatorLayout coordinator, Toolbar toolbar) {
    // The base class is set up first, and then each view field is stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.image = image;
    this.frame = frame;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }
}
