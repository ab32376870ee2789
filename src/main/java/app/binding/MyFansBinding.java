/*
 * Abstract data-binding base storing five toolbar and content views plus a bindable FansViewModel
 * slot. The concrete subclass supplies setViewModel, and no inflate method is declared here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodels.FansViewModel;

/**
 * Base of the fans screen (activity_my_fans): the toolbar with its back button and coins button,
 * and the frame that holds the fans list.
 */
public abstract class MyFansBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout coinsButton;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected FansViewModel mViewModel;

  /**
   * Stores the five views in parameter order; the first three arguments go to ViewDataBinding.
   */
  protected MyFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, LinearLayout coinsButton, TextView coinsText,
      FrameLayout layoutContent, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.coinsButton = coinsButton;
    this.coinsText = coinsText;
    this.layoutContent = layoutContent;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable FansViewModel viewModel);
}
