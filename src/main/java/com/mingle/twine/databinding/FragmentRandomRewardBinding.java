/*
 * Abstract binding for fragment_random_reward that holds one TextView, set once by the protected
 * constructor. Callers inflate through either static inflate method. Both reach inflateInternal
 * with the layout id and return the concrete subclass built for it.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the random reward message. */
public abstract class FragmentRandomRewardBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRewardMessage;

  protected FragmentRandomRewardBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRewardMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRewardMessage = tvRewardMessage;
  }

  @NonNull
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRandomRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentRandomRewardBinding>inflateInternal(inflater, R.layout.fragment_random_reward, root, attachToRoot, component);
  }
}
