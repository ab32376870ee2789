/*
 * Data binding base for fragment_meet that keeps searchHeader, the animated tab indicator, a badge
 * TextView and a ViewPager2. Its single inflate always uses the default component, and the
 * constructor stores the four values in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.HongKongSocial.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;

/**
 * Base of the meet tabs layout (fragment_meet): the hidden-profile overlay, the tab bar, the
 * viewed-me badge and the pager.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * This is the only field not typed as a plain widget, and it is stored exactly as passed in.
   */
  @NonNull
  public final BlurryProfileBinding searchHeader;

  @NonNull
  public final AnimatedTabBarIndicator tabIndicator;

  @NonNull
  public final TextView viewedMeBadge;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor takes four values in the same order as the fields.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlurryProfileBinding searchHeader, AnimatedTabBarIndicator tabIndicator, TextView viewedMeBadge,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchHeader = searchHeader;
    this.tabIndicator = tabIndicator;
    this.viewedMeBadge = viewedMeBadge;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // ViewPager2 shows no pages until the caller sets an adapter, and the binding sets none.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_meet, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
