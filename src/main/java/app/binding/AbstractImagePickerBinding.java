/*
 * Holds the views of the media options sheet for data binding, built from the
 * fragment_profile_medias_action layout. Each option is a LinearLayout with an icon and a label,
 * and a concrete subclass passes all six views to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the media options sheet: two options, each an icon and a label. */
public abstract class AbstractImagePickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView galleryIcon;

  /**
   * The second option button is declared before the first, and the constructor takes them in that
   * same order, so callers must pass secondOptionButton before firstOptionButton.
   */
  @NonNull
  public final LinearLayout secondOptionButton;

  @NonNull
  public final LinearLayout firstOptionButton;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final TextView galleryText;

  protected AbstractImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cameraIcon, ImageView galleryIcon, LinearLayout secondOptionButton, LinearLayout firstOptionButton, TextView cameraText, TextView galleryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraIcon = cameraIcon;
    this.galleryIcon = galleryIcon;
    this.secondOptionButton = secondOptionButton;
    this.firstOptionButton = firstOptionButton;
    this.cameraText = cameraText;
    this.galleryText = galleryText;
  }

  @NonNull
  public static AbstractImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractImagePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root lends layout parameters; attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<AbstractImagePickerBinding>inflateInternal(inflater, R.layout.fragment_profile_medias_action, root, attachToRoot, component);
  }
}
