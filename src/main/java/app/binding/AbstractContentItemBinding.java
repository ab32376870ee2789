/*
 * Holds the views of the top banner for data binding: a layout with a circular profile image, two
 * texts and a right-side image. The inflate methods build it from the top_sheet_dialog layout, and
 * a concrete subclass passes the found views to the constructor.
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
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of the top banner: image, texts and a right icon. */
public abstract class AbstractContentItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A CircleImageView from the hdodenhof library, so the image is drawn clipped to a circle.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView rightImage;

  protected AbstractContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, CircleImageView profileImage, TextView contentText, TextView descriptionText, ImageView rightImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.profileImage = profileImage;
    this.contentText = contentText;
    this.descriptionText = descriptionText;
    this.rightImage = rightImage;
  }

  @NonNull
  public static AbstractContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default binding component, which is null when the app sets none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AbstractContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning.
    return ViewDataBinding.<AbstractContentItemBinding>inflateInternal(inflater, R.layout.top_sheet_dialog, root, attachToRoot, component);
  }
}
