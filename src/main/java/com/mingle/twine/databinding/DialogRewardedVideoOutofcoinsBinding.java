/*
 * Holds the primary and secondary buttons of the out-of-coins offer and inflates
 * R.layout.dialog_rewarded_video_outofcoins into its binding. The shorter inflate fills in the
 * default component from DataBindingUtil. The longer one passes the layout id and the given
 * component to inflateInternal, which returns the concrete binding whose constructor sets both
 * fields.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.innovate.HongKongSocial.R;

/** Views of the rewarded-video offer shown when coins run out. */
public abstract class DialogRewardedVideoOutofcoinsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  /**
   * The two buttons must be passed in primary, secondary order, matching the field assignments.
   */
  protected DialogRewardedVideoOutofcoinsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPrimary, Button btnSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
  }

  @NonNull
  public static DialogRewardedVideoOutofcoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRewardedVideoOutofcoinsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRewardedVideoOutofcoinsBinding>inflateInternal(inflater, R.layout.dialog_rewarded_video_outofcoins, root, attachToRoot, component);
  }
}
