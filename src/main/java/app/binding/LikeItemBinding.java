/*
 * Holds an image view and a rounded image view for a like item, and inflates that item's layout
 * through the data binding library. The three-argument inflate takes the default binding component
 * and delegates to the four-argument form, which inflates the layout and returns its binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.innovate.HongKongSocial.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class LikeItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final RoundedImageView roundedImage;

  protected LikeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RoundedImageView roundedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.roundedImage = roundedImage;
  }

  public static LikeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LikeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object component) {
    // The result is cast to the caller's type, so the binding this layout produces must be a
    // LikeItemBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.view_daily_set_of_like_item, parent, attachToParent, component);
  }
}
