/*
 * Holds typed references to the views of the daily set of likes layout and creates them by
 * inflating that layout. Both inflate overloads end in inflateInternal with
 * R.layout.activity_daily_set_of_likes; the three-argument form only supplies the default binding
 * component. The protected constructor is filled by a subclass that has already located each view,
 * and each field is final.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the daily set of likes screen. */
public abstract class ActivityDailySetOfLikesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout groupSetOfLikes;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final CheckBox checkboxSetting;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnMoreLikes;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * The argument order must match the order in which the subclass casts its mapped views; swapping
   * two views of the same type, such as the three buttons, would still compile but store the wrong
   * view in each field.
   */
  protected ActivityDailySetOfLikesBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnClose, LinearLayout groupSetOfLikes, RecyclerView rvUsers, CheckBox checkboxSetting, Button btnSend, Button btnMoreLikes, Button btnUpgrade, LinearLayout layoutEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.groupSetOfLikes = groupSetOfLikes;
    this.rvUsers = rvUsers;
    this.checkboxSetting = checkboxSetting;
    this.btnSend = btnSend;
    this.btnMoreLikes = btnMoreLikes;
    this.btnUpgrade = btnUpgrade;
    this.layoutEmpty = layoutEmpty;
  }

  @NonNull
  public static ActivityDailySetOfLikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent returns the component set app-wide, or null when none has been set; the
    // four-argument overload accepts either.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDailySetOfLikesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDailySetOfLikesBinding>inflateInternal(inflater, R.layout.activity_daily_set_of_likes, root, attachToRoot, component);
  }
}
