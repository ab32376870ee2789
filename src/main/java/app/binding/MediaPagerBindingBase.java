/*
 * Abstract data-binding base that stores three views: the pager, its counter text and an options
 * button. It offers a single inflate, which always uses DataBindingUtil's default component
 * because no overload accepts one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.innovate.HongKongSocial.R;

/** Views of a feed user's media pager (activity_feed_profile_medias): the pages, the "n/N" counter and the options button. */
public abstract class MediaPagerBindingBase extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView pageIndicator;

  @NonNull
  public final ImageView optionsButton;

  /**
   * Assigns pager, indicator and options button in that order; the first three arguments pass
   * straight to ViewDataBinding.
   */
  protected MediaPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 viewPager, TextView pageIndicator, ImageView optionsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.optionsButton = optionsButton;
  }

  @NonNull
  public static MediaPagerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // There is no overload taking a component, so a caller that needs a specific one has to
    // inflate through DataBindingUtil directly.
    return ViewDataBinding.<MediaPagerBindingBase>inflateInternal(inflater, R.layout.activity_feed_profile_medias, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
