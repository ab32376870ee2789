/*
 * Exposes the basics editor's views as final fields, each set once by the protected constructor,
 * and inflates R.layout.fragment_profile_edit_basics through two overloads. The fields run in
 * order: a header with cancel and save texts, a scroll view, a height block of title, icon, value
 * text and SeekBar, then ImageView and RecyclerView pairs for each basic. A concrete subclass
 * finds the views and must pass them in exactly the declared order.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the basics editor sheet: height and one chip list per basic. */
public abstract class FragmentProfileEditBasicsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvHeightTitle;

  /**
   * ivHeight is the icon of the height block, which uses a SeekBar where each basic below uses a
   * RecyclerView.
   */
  @NonNull
  public final ImageView ivHeight;

  @NonNull
  public final TextView tvHeightValue;

  /**
   * Nothing in this class links sbHeight to tvHeightValue, so code that moves the SeekBar must
   * update the text itself.
   */
  @NonNull
  public final SeekBar sbHeight;

  /**
   * From here each basic is an icon followed by its list, in the same order as the constructor
   * parameters.
   */
  @NonNull
  public final ImageView ivBodyType;

  @NonNull
  public final RecyclerView rvBodyType;

  @NonNull
  public final ImageView ivEthnicity;

  @NonNull
  public final RecyclerView rvEthnicity;

  @NonNull
  public final ImageView ivMaritalStatus;

  @NonNull
  public final RecyclerView rvMaritalStatus;

  @NonNull
  public final ImageView ivHaveChildren;

  @NonNull
  public final RecyclerView rvHaveChildren;

  @NonNull
  public final ImageView ivWantChildren;

  @NonNull
  public final RecyclerView rvWantChildren;

  @NonNull
  public final ImageView ivProfession;

  @NonNull
  public final RecyclerView rvProfession;

  @NonNull
  public final ImageView ivEducation;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final ImageView ivZodiac;

  @NonNull
  public final RecyclerView rvZodiac;

  @NonNull
  public final ImageView ivPersonalityType;

  @NonNull
  public final RecyclerView rvPersonalityType;

  @NonNull
  public final ImageView ivLoveLanguages;

  @NonNull
  public final RecyclerView rvLoveLanguages;

  /**
   * Every argument is positional, and there are eleven ImageViews and ten RecyclerViews, so
   * swapping two still compiles but binds a field to another basic's view. The subclass casts
   * bindings[1] to bindings[28] in this same order, so both lists must change together.
   */
  protected FragmentProfileEditBasicsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerContainer, TextView tvCancel, TextView tvSave, NestedScrollView scrollView, TextView tvHeightTitle, ImageView ivHeight, TextView tvHeightValue, SeekBar sbHeight, ImageView ivBodyType, RecyclerView rvBodyType, ImageView ivEthnicity, RecyclerView rvEthnicity, ImageView ivMaritalStatus, RecyclerView rvMaritalStatus, ImageView ivHaveChildren, RecyclerView rvHaveChildren, ImageView ivWantChildren, RecyclerView rvWantChildren, ImageView ivProfession, RecyclerView rvProfession, ImageView ivEducation, RecyclerView rvEducation, ImageView ivZodiac, RecyclerView rvZodiac, ImageView ivPersonalityType, RecyclerView rvPersonalityType, ImageView ivLoveLanguages, RecyclerView rvLoveLanguages) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observed-field tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.scrollView = scrollView;
    this.tvHeightTitle = tvHeightTitle;
    this.ivHeight = ivHeight;
    this.tvHeightValue = tvHeightValue;
    this.sbHeight = sbHeight;
    this.ivBodyType = ivBodyType;
    this.rvBodyType = rvBodyType;
    this.ivEthnicity = ivEthnicity;
    this.rvEthnicity = rvEthnicity;
    this.ivMaritalStatus = ivMaritalStatus;
    this.rvMaritalStatus = rvMaritalStatus;
    this.ivHaveChildren = ivHaveChildren;
    this.rvHaveChildren = rvHaveChildren;
    this.ivWantChildren = ivWantChildren;
    this.rvWantChildren = rvWantChildren;
    this.ivProfession = ivProfession;
    this.rvProfession = rvProfession;
    this.ivEducation = ivEducation;
    this.rvEducation = rvEducation;
    this.ivZodiac = ivZodiac;
    this.rvZodiac = rvZodiac;
    this.ivPersonalityType = ivPersonalityType;
    this.rvPersonalityType = rvPersonalityType;
    this.ivLoveLanguages = ivLoveLanguages;
    this.rvLoveLanguages = rvLoveLanguages;
  }

  @NonNull
  public static FragmentProfileEditBasicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileEditBasicsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given component, attaching it to root only when
    // attachToRoot is true, and casts the binding to this type.
    return ViewDataBinding.<FragmentProfileEditBasicsBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_basics, root, attachToRoot, component);
  }
}
