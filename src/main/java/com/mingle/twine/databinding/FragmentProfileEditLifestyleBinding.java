/*
 * Declares the typed view fields of the lifestyle editor, plus inflate overloads that create it
 * through inflateInternal. The subclass passes the found views to the protected constructor, which
 * only stores them. This class sets no view content itself.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the lifestyle editor sheet: one chip list per habit. */
public abstract class FragmentProfileEditLifestyleBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView ivDrinks;

  @NonNull
  public final RecyclerView rvDrinks;

  @NonNull
  public final ImageView ivSmokes;

  @NonNull
  public final RecyclerView rvSmokes;

  @NonNull
  public final ImageView ivFavouritePets;

  @NonNull
  public final RecyclerView rvFavouritePets;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final RecyclerView rvExercise;

  @NonNull
  public final ImageView ivDietaryPreferences;

  @NonNull
  public final RecyclerView rvDietaryPreferences;

  @NonNull
  public final ImageView ivSleepingHabits;

  @NonNull
  public final RecyclerView rvSleepingHabits;

  /**
   * The argument order must match the order the subclass passes views in. Image views and list
   * views alternate, so swapping two same-typed arguments such as ivDrinks and ivSmokes still
   * compiles but wires the wrong view.
   */
  protected FragmentProfileEditLifestyleBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout header, ImageView btnClose, Button btnSave, NestedScrollView scrollView, ImageView ivDrinks, RecyclerView rvDrinks, ImageView ivSmokes, RecyclerView rvSmokes, ImageView ivFavouritePets, RecyclerView rvFavouritePets, ImageView ivExercise, RecyclerView rvExercise, ImageView ivDietaryPreferences, RecyclerView rvDietaryPreferences, ImageView ivSleepingHabits, RecyclerView rvSleepingHabits) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.scrollView = scrollView;
    this.ivDrinks = ivDrinks;
    this.rvDrinks = rvDrinks;
    this.ivSmokes = ivSmokes;
    this.rvSmokes = rvSmokes;
    this.ivFavouritePets = ivFavouritePets;
    this.rvFavouritePets = rvFavouritePets;
    this.ivExercise = ivExercise;
    this.rvExercise = rvExercise;
    this.ivDietaryPreferences = ivDietaryPreferences;
    this.rvDietaryPreferences = rvDietaryPreferences;
    this.ivSleepingHabits = ivSleepingHabits;
    this.rvSleepingHabits = rvSleepingHabits;
  }

  /**
   * If root is null, the inflated view gets no layout params from a parent and attachToRoot has no
   * effect. The default component may also be null.
   */
  @NonNull
  public static FragmentProfileEditLifestyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null, as the annotation allows, and is handed to inflateInternal unchanged.
   */
  @NonNull
  public static FragmentProfileEditLifestyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileEditLifestyleBinding>inflateInternal(inflater, R.layout.fragment_profile_edit_lifestyle, root, attachToRoot, component);
  }
}
