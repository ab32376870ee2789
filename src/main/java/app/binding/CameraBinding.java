/*
 * Lets the photo-verification screen reach its camera preview and image controls through fields,
 * for the fragment_camera_verify_photo layout. The short inflate supplies the default binding
 * component and defers to the long one, which has the data binding library inflate the layout and
 * construct the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;
import com.otaliastudios.cameraview.CameraView;

/** Views of the verification camera: preview, sample photo, close and capture. */
public abstract class CameraBinding extends ViewDataBinding {
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView captureButton;

  /**
   * cameraView is held as the camera library's own view type, so camera setup is done on it
   * directly. The four views are stored in final fields.
   */
  protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount, CameraView cameraView, ImageView sampleImage, ImageView closeButton, ImageView captureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.sampleImage = sampleImage;
    this.closeButton = closeButton;
    this.captureButton = captureButton;
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraBinding>inflateInternal(inflater, R.layout.fragment_camera_verify_photo, root, attachToRoot, component);
  }
}
