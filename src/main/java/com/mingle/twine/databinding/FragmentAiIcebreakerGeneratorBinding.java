/*
 * Exposes the thirteen views of the AI icebreaker generator layout as final fields. These include
 * the close, add and clear icons, the mention text field, the label and suggestion lists, the
 * generate, select and try-again buttons, a placeholder frame, a progress bar and an error area.
 * Also offers inflate overloads that return a concrete binding. The subclass fills every field
 * once through the constructor.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.innovate.HongKongSocial.R;

/** Views of the AI icebreaker generator sheet. */
public abstract class FragmentAiIcebreakerGeneratorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icIcebreakerClose;

  @NonNull
  public final EditText mentionText;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final ImageView iconClear;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final RecyclerView recyclerViewGroupLabel;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final FrameLayout framePlaceHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewSuggestion;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final Button btnTryAgain;

  /**
   * Arguments arrive in slot order 1 to 13 from the subclass's bindings array. The three
   * ImageView, two RecyclerView and three Button parameters can be swapped without a compile
   * error, so their order must match the slot map.
   */
  protected FragmentAiIcebreakerGeneratorBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icIcebreakerClose, EditText mentionText, ImageView iconAdd, ImageView iconClear, TextView tv5, RecyclerView recyclerViewGroupLabel, Button btnGenerate, FrameLayout framePlaceHolder, ProgressBar progressBar, RecyclerView recyclerViewSuggestion, Button btnSelect, LinearLayout layoutError, Button btnTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icIcebreakerClose = icIcebreakerClose;
    this.mentionText = mentionText;
    this.iconAdd = iconAdd;
    this.iconClear = iconClear;
    this.tv5 = tv5;
    this.recyclerViewGroupLabel = recyclerViewGroupLabel;
    this.btnGenerate = btnGenerate;
    this.framePlaceHolder = framePlaceHolder;
    this.progressBar = progressBar;
    this.recyclerViewSuggestion = recyclerViewSuggestion;
    this.btnSelect = btnSelect;
    this.layoutError = layoutError;
    this.btnTryAgain = btnTryAgain;
  }

  @NonNull
  public static FragmentAiIcebreakerGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent(), which stays null unless the app has set a
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAiIcebreakerGeneratorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. The returned binding is
    // tied to the new layout's root view.
    return ViewDataBinding.<FragmentAiIcebreakerGeneratorBinding>inflateInternal(inflater, R.layout.fragment_ai_icebreaker_generator, root, attachToRoot, component);
  }
}
