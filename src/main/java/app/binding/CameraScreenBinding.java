/*
 * Abstract binding holding final references to the views of the fragment_camera layout, including
 * a CameraView, a FloatingActionButton, several ImageViews, guidelines, frames, a filter
 * RecyclerView, a timer TextView and a progress bar. Callers start with inflate. The
 * three-argument overload supplies the default DataBindingComponent and delegates to the
 * four-argument one. That overload inflates R.layout.fragment_camera through
 * ViewDataBinding.inflateInternal and returns the result typed as this class, with its view fields
 * already assigned through the protected constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.innovate.HongKongSocial.R;
import com.otaliastudios.cameraview.CameraView;

public abstract class CameraScreenBinding extends ViewDataBinding {

  public final ImageView btnSwitchCamera;
  public final ImageView btnGallery;
  public final CameraView cameraView;
  public final FrameLayout layoutControls;
  public final FloatingActionButton btnCapture;
  public final Guideline guidelineStart;
  public final Guideline guidelineEnd;
  public final ImageView btnClose;
  public final FrameLayout layoutPreview;
  public final ImageView imgThumbnail;
  public final ImageView btnSettings;
  public final FrameLayout layoutBottom;
  public final ConstraintLayout layoutTop;
  public final FrameLayout layoutOverlay;
  public final ConstraintLayout layoutContent;
  public final ProgressBar progressBar;
  public final RecyclerView listFilters;
  public final TextView tvTimer;
  /**
   * Eighteen view arguments follow the three ViewDataBinding arguments. Five are ImageView and
   * four are FrameLayout, so swapping two of the same type would still compile but store the wrong
   * view in a field.
   */
  protected CameraScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnSwitchCamera, ImageView btnGallery, CameraView cameraView,
      FrameLayout layoutControls, FloatingActionButton btnCapture, Guideline guidelineStart,
      Guideline guidelineEnd, ImageView btnClose, FrameLayout layoutPreview, ImageView imgThumbnail,
      ImageView btnSettings, FrameLayout layoutBottom, ConstraintLayout layoutTop,
      FrameLayout layoutOverlay, ConstraintLayout layoutContent, ProgressBar progressBar,
      RecyclerView listFilters, TextView tvTimer) {
    // Must run before the fields are assigned. It records the component, root and observed-field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnGallery = btnGallery;
    this.cameraView = cameraView;
    this.layoutControls = layoutControls;
    this.btnCapture = btnCapture;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.btnClose = btnClose;
    this.layoutPreview = layoutPreview;
    this.imgThumbnail = imgThumbnail;
    this.btnSettings = btnSettings;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.layoutOverlay = layoutOverlay;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.listFilters = listFilters;
    this.tvTimer = tvTimer;
  }

  public static CameraScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CameraScreenBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it. With true, it is added.
    return ViewDataBinding.<CameraScreenBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
  }
}
