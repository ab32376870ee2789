package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base holding an icon image and a Lottie animation. Each is set once, in constructor parameter
 * order.
 */
public abstract class LottieIconBinding extends ViewDataBinding {

  public final AppCompatImageView iconImage;
  public final LottieAnimationView lottieView;
  protected LottieIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.lottieView = lottieView;
  }
}
