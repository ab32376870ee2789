/*
 * Binds the fragment_upload_photo_dialog layout to typed fields: an upload button and a close
 * button (both ImageButtons), an icon, and two text views for the no-photo message and the
 * suggestion. The views reach the final fields only through the protected constructor. Callers
 * obtain an instance through inflate, whose short form passes DataBindingUtil's default component
 * on to the long form.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the dialog that asks for a profile photo. */
public abstract class UploadPhotoDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageButton btnUploadPhotoDialog;

  @NonNull
  public final ImageButton btnUploadPhotoDialogClose;

  @NonNull
  public final ImageView imgUploadPhotoIcon;

  @NonNull
  public final TextView tvUploadPhotoNoPhoto;

  @NonNull
  public final TextView tvUploadPhotoSuggestion;

  protected UploadPhotoDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnUploadPhotoDialog, ImageButton btnUploadPhotoDialogClose, ImageView imgUploadPhotoIcon, TextView tvUploadPhotoNoPhoto, TextView tvUploadPhotoSuggestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUploadPhotoDialog = btnUploadPhotoDialog;
    this.btnUploadPhotoDialogClose = btnUploadPhotoDialogClose;
    this.imgUploadPhotoIcon = imgUploadPhotoIcon;
    this.tvUploadPhotoNoPhoto = tvUploadPhotoNoPhoto;
    this.tvUploadPhotoSuggestion = tvUploadPhotoSuggestion;
  }

  @NonNull
  public static UploadPhotoDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UploadPhotoDialogBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root, if given, only lends layout params, and the caller adds
    // the returned binding's root view itself.
    return ViewDataBinding.<UploadPhotoDialogBindingBase>inflateInternal(inflater, R.layout.fragment_upload_photo_dialog, root, attachToRoot, component);
  }
}
